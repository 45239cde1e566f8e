package app.ui.helpers;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.resources.ColorIds;

public abstract class StatusBarHelper {

    /**
     * Manually change status bar dims / lights based on use case
     * @param context the activity
     * @param requestedStyle 1 for light status bar icons, 0 for dark status bar icons
     */
    public static void applyStatusBarStyle(Activity context, int requestedStyle) {
        // The old flags are kept so that only the light-status-bar bit changes and other system UI
        // flags stay as they were.
        int oldFlags = context.getWindow().getDecorView().getSystemUiVisibility();
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // An undefined night mode, or a requestedStyle other than 0 or 1, leaves the window
        // unchanged.
        switch (currentNightMode) {
            // In the light theme, style 1 clears the light flag so light icons sit on the
            // statusBar color. Style 0 sets the flag for dark icons over a transparent bar (color
            // 0).
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                if(requestedStyle == 1) {
                    context.getWindow().getDecorView().setSystemUiVisibility(oldFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    context.getWindow().setStatusBarColor(ContextCompat.getColor(context, ColorIds.statusBar));
                }
                else if(requestedStyle == 0) {
                    context.getWindow().getDecorView().setSystemUiVisibility(oldFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    context.getWindow().setStatusBarColor(0);
                }
                break;
            // In the dark theme the flags are left alone and only the bar color changes.
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                if(requestedStyle == 1) {
                    context.getWindow().setStatusBarColor(ContextCompat.getColor(context, ColorIds.statusBar));
                }
                else if(requestedStyle == 0) {
                    context.getWindow().setStatusBarColor(0);
                }
                break;
        }
    }
}
