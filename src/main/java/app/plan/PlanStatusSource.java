/*
 * Exposes UserPlanRepository data without change: observeCurrent as LiveData through
 * getStatusLiveData, and fetchPlans as a Maybe through getStatusFlowable.
 */
package app.plan;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Maybe;

import repository.api.UserPlanRepository;

public class PlanStatusSource {

    private final UserPlanRepository planService;
    public PlanStatusSource(UserPlanRepository planService) {
        this.planService = planService;
    }

    public LiveData getStatusLiveData() {
        return planService.observeCurrent();
    }
    public Maybe getStatusFlowable() {
        return planService.fetchPlans();
    }

}
