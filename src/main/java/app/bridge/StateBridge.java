/*
 * Returns the summary repository's stats stream as untyped LiveData, without changing it or
 * keeping any state.
 */
package app.bridge;

import androidx.lifecycle.LiveData;

import repository.api.SummaryRepository;

public class StateBridge {
    private final SummaryRepository statusRepository;

    public StateBridge(SummaryRepository statusRepository) {
        this.statusRepository = statusRepository;
    }

    public LiveData observeState() {
        return statusRepository.observeStats();
    }
}
