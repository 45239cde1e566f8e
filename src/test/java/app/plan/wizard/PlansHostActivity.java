package app.plan.wizard;

import org.brimeria.basic.ScreenHostActivity;

/**
 * Test host for the plan screens: records the navigation calls that end the wizard (open the saved plan) and the
 * start-plan flow (open the user's plan).
 */
public class PlansHostActivity extends ScreenHostActivity {

    @Override
    public void showPlanDetails(String id, boolean pinned, boolean animate) {
        calls.add("showPlanDetails " + id);
    }

    @Override
    public void showUserPlan(boolean isEnabled, boolean swipeEnabled) {
        calls.add("showUserPlan");
    }
}
