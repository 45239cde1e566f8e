/*
 * Delegates to the PlanRepository for two LiveData views: observePage forwards a page number
 * together with the executor, and observeAllOn forwards only the executor. Neither method checks
 * its arguments, so the repository alone decides what a page number means.
 */
package app.facade2;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

import repository.api.PlanRepository;

public class PagedItemsProvider {
    private final PlanRepository repository;

    public PagedItemsProvider(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData observePage(int page, Executor executor) {
        return repository.observeByPage(page, executor);
    }

    public LiveData observeAllOn(Executor executor) {
        return repository.observeAll(executor);
    }
}
