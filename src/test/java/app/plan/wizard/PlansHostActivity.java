package app.plan.wizard;

import org.brimeria.basic.ScreenHostActivity;

/**
 * Test host for the plan screens: records the navigation calls that end the wizard (open the saved plan) and the
 * start-plan flow (open the user's plan).
 */
public class PlansHostActivity extends ScreenHostActivity {

    @Override
    public void showPlanDetails(String planId, boolean goBack, boolean clear) {
        calls.add("showPlanDetails " + planId);
    }

    @Override
    public void showUserPlan(boolean goBack, boolean clear) {
        calls.add("showUserPlan");
    }
}
