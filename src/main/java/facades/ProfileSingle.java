package facades;

import io.reactivex.rxjava3.core.v_2;

import repository.api.UserRepository;

/**
 * Thin wrapper that returns the repository's stream unchanged.
 */
public class ProfileSingle {

    private final UserRepository repository;

    public ProfileSingle(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Delega en el repository.
     */
    public v_2 loadProfile() {
        return repository.fetchHistory();
    }
}
