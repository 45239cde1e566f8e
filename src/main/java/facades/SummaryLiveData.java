/*
 * Holds a UserRepository and returns the LiveData from its observeHistory call as is, asking the
 * repository again on each loadSummary call.
 */
package facades;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class SummaryLiveData {

    private final UserRepository repository;

    public SummaryLiveData(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Expone el LiveData que entrega el repository.
     */
    public LiveData loadSummary() {
        return repository.observeHistory();
    }
}
