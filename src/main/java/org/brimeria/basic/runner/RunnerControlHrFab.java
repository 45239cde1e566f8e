/*
 * Floating action button, built with the AppColors.hrFabStyle default style, whose icon and tint
 * toggle between an active and an inactive look.
 */
package org.brimeria.basic.runner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.AppColors;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.ui.helpers.UiUtils;

public class RunnerControlHrFab extends FloatingActionButton {

    public RunnerControlHrFab(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, AppColors.hrFabStyle);
    }

    /**
     * The active state uses a color state list resource; the inactive state wraps one resolved
     * theme color in a single-state list via ColorStateList.valueOf.
     */
    public void setActiveStateIcon(boolean isActive) {
        if (isActive) {
            setImageResource(DrawableIds.hrActiveIcon);
            setImageTintList(ContextCompat.getColorStateList(getContext(), ColorIds.hrActiveTint));
        } else {
            setImageResource(DrawableIds.hrInactiveIcon);
            // Tint is resolved from a theme attribute
            setImageTintList(ColorStateList.valueOf(UiUtils.getThemeColor(getContext(), AppColors.hrFabTint)));
        }
    }
}
