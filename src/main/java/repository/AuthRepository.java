package repository;

import androidx.lifecycle.LiveData;

import repository.api.PlanListRepository;

public class AuthRepository {

    private final PlanListRepository repository;

    public AuthRepository(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * Signed-in state as a Boolean, passed through from the repository.
     */
    public LiveData getAuthState() {
        return repository.observeList();
    }
}
