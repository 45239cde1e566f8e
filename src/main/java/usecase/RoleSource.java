package usecase;

import androidx.lifecycle.LiveData;

import repository.api.PlanListRepository;

public class RoleSource {

    private final PlanListRepository repository;

    public RoleSource(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * The user's roles as a Result, passed through from the repository.
     */
    public LiveData observeRoles() {
        return repository.observeError();
    }
}
