/*
 * Implements StatusBarStyler for one activity's window. It sets the status bar colour and the
 * bar's light appearance through WindowInsetsControllerCompat. The appearance follows the current
 * night mode: outside dark mode the light appearance is applied, and applyStatusBarStyle can leave
 * dark mode untouched. Scrim colours come from a theme attribute passed through ColorScrim.
 */
package app.statusbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import colors.ColorScrim;

import java.util.Objects;

public class ActivityStatusBarStyler implements StatusBarStyler {
    private final Activity activity;

    public ActivityStatusBarStyler(Activity activity) {
        this.activity = Objects.requireNonNull(activity);
    }

    private boolean isDarkMode() {
        // Only the night bits of uiMode are compared, so an undefined night mode counts as not
        // dark.
        int nightModeFlags = activity.getResources().getConfiguration().uiMode &
            Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    private void applyLightStatusIcons(boolean useLightIcons) {
        WindowInsetsControllerCompat windowInsetsController =
            new WindowInsetsControllerCompat(activity.getWindow(),
                activity.getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(useLightIcons);
    }

    @Override
    public void setStatusBarColor2(int color) {
        // The light appearance is on only outside dark mode, whatever colour is passed.
        applyLightStatusIcons(!isDarkMode());
        activity.getWindow().setStatusBarColor(color);
    }

    @Override
    public void applyStatusBarStyle(boolean lightIcons, boolean adaptToDarkMode) {
        if (adaptToDarkMode) {
            // With adaptation on, dark mode leaves the current appearance unchanged.
            if (!isDarkMode()) {
                applyLightStatusIcons(lightIcons);
            }
        } else {
            applyLightStatusIcons(lightIcons);
        }
    }

    @Override
    public void setStatusBarScrim(float alpha) {
        TypedValue typedValue = new TypedValue();
        // The theme must define this attribute as a colour resource reference, because its
        // resourceId is passed to getColor.
        activity.getTheme().resolveAttribute(app.resources.AttrIds.statusBarScrim,
            typedValue, true);
        setStatusBarColor2(new ColorScrim(activity)
            .withAlpha(ContextCompat.getColor(activity, typedValue.resourceId), alpha));
    }

    @Override
    public void setStatusBarTransparent(boolean transparent) {
        if (transparent) {
            setStatusBarColor2(ContextCompat.getColor(activity,
                android.R.color.transparent));
        } else {
            // An alpha of 0 goes through the same scrim path.
            setStatusBarScrim(0);
        }
    }
}
