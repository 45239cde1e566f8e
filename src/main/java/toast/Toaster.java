/*
 * Static factories that each return a Toast that is not yet shown, so the caller must call show().
 * The plain, resource and success variants use the short duration. The error text, error resource
 * and warning resource variants use the long duration.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the outcome of an action: errors and warnings stay longer than successes.
 */
public final class Toaster {
    private Toaster() {
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeResourceToast(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }

    public static Toast showSuccess(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast showError(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static Toast showErrorRes(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_LONG);
    }

    public static Toast showWarningRes(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_LONG);
    }
}
