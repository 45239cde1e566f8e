package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class PasswordUpdateSource {

    private final UserRepository repository;

    public PasswordUpdateSource(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Forwards password unchanged. The repository alone decides what the stream contains.
     */
    public LiveData updatePassword(String password) {
        return repository.updatePassword(password);
    }

}
