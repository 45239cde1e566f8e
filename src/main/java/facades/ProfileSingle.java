/*
 * Holds a UserRepository and returns the Single from its fetchHistory call unchanged, so
 * loadProfile's result comes entirely from the repository.
 */
package facades;

import io.reactivex.rxjava3.core.Single;

import repository.api.UserRepository;

public class ProfileSingle {

    private final UserRepository repository;

    public ProfileSingle(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Delega en el repository.
     */
    public Single loadProfile() {
        return repository.fetchHistory();
    }
}
