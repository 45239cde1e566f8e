/*
 * Wraps a PlanRepository; fetchByName passes the plan name straight to the repository's deletePlan
 * and returns the resulting Single to the caller.
 */
package app.facade2;

import io.reactivex.rxjava3.core.Single;

import repository.api.PlanRepository;

public class ItemFetcherByName {
    private final PlanRepository repository;

    public ItemFetcherByName(PlanRepository repository) {
        this.repository = repository;
    }

    public Single fetchByName(String planName) {
        return repository.deletePlan(planName);
    }
}
