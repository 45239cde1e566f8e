package facades;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

/**
 * Thin wrapper; the position is passed to the repository without any check.
 */
public class IndexedLiveData {

    private final UserRepository repository;

    public IndexedLiveData(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Expone el LiveData del repository para la posicion indicada.
     */
    public LiveData loadIndexed(int position) {
        return repository.observeAvatar(position);
    }
}
