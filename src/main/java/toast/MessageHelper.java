package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Long toasts of a string resource (messages the user should have time to read).
 */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static Toast makeText(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_LONG);
    }
}
