/*
 * Exposes UserPlanRepository data without change: observeUserPlans as LiveData through
 * getPlanLiveData, and fetchCurrent as a Maybe through getPlanFlowable.
 */
package app.plan;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Maybe;

import repository.api.UserPlanRepository;

public class PlanStateSource {

    private final UserPlanRepository planService;
    public PlanStateSource(UserPlanRepository planService) {
        this.planService = planService;
    }

    public LiveData getPlanLiveData() {
        return planService.observeUserPlans();
    }
    public Maybe getPlanFlowable() {
        return planService.fetchCurrent();
    }

}
