/*
 * Forwards a name query and a callback executor unchanged to PlanRepository and returns the
 * LiveData it produces, keeping no state of its own.
 */
package viewmodel.source;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

import repository.api.PlanRepository;

public class SearchLiveDataSource {
    private final PlanRepository repository;

    public SearchLiveDataSource(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData search(@NonNull final String query,
                           @NonNull final Executor callbackExecutor) {
        return repository.observeByName(query, callbackExecutor);
    }
}
