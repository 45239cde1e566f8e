package app.feedback;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of a string resource.
 */
public final class Toasts {
    private Toasts() {
    }

    public static Toast make(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }
}
