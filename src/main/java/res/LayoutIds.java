package res;

import org.brimeria.R;

/** Resource ids asked under this name, as aliases of the app's R. */
public abstract class LayoutIds {
    public static final int userTrainingDay = R.layout.plansb_user_training_day;
}
