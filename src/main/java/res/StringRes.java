package res;

import org.brimeria.R;

/** Resource ids asked under this name, as aliases of the app's R. */
public abstract class StringRes {
    public static final int finish = R.string.plansb_finish;
    public static final int next = R.string.plansb_next;
}
