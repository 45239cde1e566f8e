/*
 * Passes a PlanReview to PlanRepository and returns the LiveData it gives back, keeping no state
 * or logic of its own.
 */
package viewmodel.source;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import org.brimeria.core.domain.model.planReview.PlanReview;

import repository.api.PlanRepository;

public class PlanReviewLiveDataSource {
    private final PlanRepository repository;

    public PlanReviewLiveDataSource(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData observeReview(@NonNull final PlanReview review) {
        return repository.observeReview(review);
    }
}
