package roles;

import io.reactivex.rxjava3.core.Maybe;

import org.brimeria.core.domain.model.auth.UserRoles;

import repository.api.PlanListRepository;

public class RoleRepository {

    private final PlanListRepository repository;

    public RoleRepository(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * One read of the signed-in user's roles; empty when the document is missing.
     */
    public Maybe<UserRoles> getUserRoles() {
        return repository.fetchPlanList();
    }
}
