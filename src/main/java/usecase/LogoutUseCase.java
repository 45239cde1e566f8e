/*
 * Wraps a PlanListRepository with a single action, logout, which calls only the repository's
 * refresh.
 */
package usecase;

import repository.api.PlanListRepository;

public class LogoutUseCase {

    private final PlanListRepository repository;

    public LogoutUseCase(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * Signs the current user out.
     */
    public void logout() {
        repository.refresh();
    }
}
