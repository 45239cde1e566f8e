package usecases;

import androidx.lifecycle.LiveData;

import repository.api.PlanListRepository;

public class UserRolesSource {

    private final PlanListRepository repository;

    public UserRolesSource(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * The user's roles as a Result, passed through from the repository.
     */
    public LiveData loadRoles() {
        return repository.observeError();
    }
}
