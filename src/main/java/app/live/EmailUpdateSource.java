package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class EmailUpdateSource {

    private final UserRepository repository;

    public EmailUpdateSource(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Each call asks the repository anew, and nothing is cached per email here.
     */
    public LiveData updateEmail(String email) {
        return repository.updateEmail(email);
    }
}
