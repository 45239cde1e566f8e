/*
 * Holds a UserRepository given at construction and returns the LiveData from its observeUser call,
 * adding no state or transformation.
 */
package facades;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class HistoryLiveData {

    private final UserRepository repository;

    public HistoryLiveData(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Expone el LiveData que entrega el repository.
     */
    public LiveData loadHistory() {
        return repository.observeUser();
    }
}
