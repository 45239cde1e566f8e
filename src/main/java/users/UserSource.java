package users;

import io.reactivex.rxjava3.core.Maybe;

import org.brimeria.core.domain.model.auth.UserRoles;

import repository.api.PlanListRepository;

public class UserSource {

    private final PlanListRepository repository;

    public UserSource(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * One read of the signed-in user's roles; empty when the document is missing.
     */
    public Maybe<UserRoles> fetchUser() {
        return repository.fetchPlanList();
    }
}
