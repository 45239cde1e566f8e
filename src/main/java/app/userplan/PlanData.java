/*
 * Immutable holder that keeps a user plan, its trainings and a count together as one value.
 * UserPlanFragment checks it for missing parts before binding it to the calendar and header.
 */
package app.userplan;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;

public class PlanData {
    private final UserPlan plan;
    private final UserTrainings trainings;
    private final int count;
    public PlanData(UserPlan plan, UserTrainings trainings, int count) {
        this.plan = plan;
        this.trainings = trainings;
        this.count = count;
    }
    public int getCount() {
        return count;
    }
    public UserPlan getPlan() {
        return plan;
    }
    public UserTrainings getTrainings() {
        return trainings;
    }
}
