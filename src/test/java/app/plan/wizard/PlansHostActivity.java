package app.plan.wizard;

import org.brimeria.basic.ScreenHostActivity;

/**
 * Test host for the plan screens: records the navigation calls that end the wizard (open the saved plan) and the
 * start-plan flow (open the user's plan).
 */
public class PlansHostActivity extends ScreenHostActivity {

    @Override
    public void setItemPinned(String id, boolean pinned, boolean animate) {
        calls.add("setItemPinned " + id);
    }

    @Override
    public void setSwipeEnabled(boolean isEnabled, boolean swipeEnabled) {
        calls.add("setSwipeEnabled");
    }
}
