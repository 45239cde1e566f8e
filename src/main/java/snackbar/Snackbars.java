package snackbar;

import android.content.Context;
import android.widget.Toast;

/**
 * Transient messages by severity; they are shown as toasts because callers may hold only the application context.
 * Errors and warnings stay longer than plain and info messages.
 */
public final class Snackbars {
    private Snackbars() {
    }

    public static Toast make(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeInfo(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }

    public static Toast makeWarning(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_LONG);
    }

    public static Toast makeError(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_LONG);
    }
}
