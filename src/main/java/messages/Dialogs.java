package messages;

import android.content.Context;
import android.widget.Toast;

/**
 * Error messages of a string resource, shown long; callers pass the application context, so no window is needed.
 */
public final class Dialogs {
    private Dialogs() {
    }

    public static Toast create(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_LONG);
    }
}
