/*
 * Saves a user plan with its trainings and zones by passing all three unchanged to
 * UserPlanRepository.savePlan.
 */
package app.plan;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;

import repository.api.UserPlanRepository;

public class PlanGenerator {

    private final UserPlanRepository planService;
    public PlanGenerator(UserPlanRepository planService) {
        this.planService = planService;
    }

    /**
     * Returns the repository's Completable as is, so completion and errors come straight from the
     * repository.
     */
    public io.reactivex.rxjava3.core.Completable generatePlan(UserPlan plan, UserTrainings trainings, StandardZones zones) {
        return planService.savePlan(plan, trainings, zones);
    }

}
