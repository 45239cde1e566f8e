package app.facade2;

import io.reactivex.rxjava3.core.v_2;

import repository.api.PlanRepository;

public class ItemFetcherById {
    private final PlanRepository repository;

    public ItemFetcherById(PlanRepository repository) {
        this.repository = repository;
    }

    /**
     * Forwards importedId unchanged to repository.importPlan.
     */
    public v_2 fetchById(String importedId) {
        return repository.importPlan(importedId);
    }
}
