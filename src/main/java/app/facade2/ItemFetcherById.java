/*
 * Wraps a PlanRepository and exposes one call, fetchById, which passes the given id to the
 * repository's importPlan and returns its Single unchanged.
 */
package app.facade2;

import io.reactivex.rxjava3.core.Single;

import repository.api.PlanRepository;

public class ItemFetcherById {
    private final PlanRepository repository;

    public ItemFetcherById(PlanRepository repository) {
        this.repository = repository;
    }

    public Single fetchById(String importedId) {
        return repository.importPlan(importedId);
    }
}
