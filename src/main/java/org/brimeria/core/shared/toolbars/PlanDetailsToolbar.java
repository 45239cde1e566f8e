/*
 * Toolbar for plan details with a back button, a more button and a title, switchable between two
 * color modes. setToolbarMode picks the mode and calls setButtonsOnTransparentBackground only when
 * the mode actually changes. That method resolves a theme color for the current day or night
 * setting, tints both buttons with it, and shows or hides the matching icon views. Construction
 * inflates the layout and applies mode 1.
 */
package org.brimeria.core.shared.toolbars;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class PlanDetailsToolbar extends ConstraintLayout {
    private final Context context;
    /**
     * Starts at 0, which is neither mode, so the setToolbarMode(1) call during construction always
     * applies its styling.
     */
    private int toolbarMode;
    private ImageButton backButton;
    private ImageButton moreButton;
    private ImageView backIcon;
    private ImageView moreIcon;
    private TextView titleView;

    public PlanDetailsToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(LayoutIds.plan_details_toolbar, this, true);

        // Init member views
        backButton = rootView.findViewById(ViewResources.plan_details_back_button);
        backIcon = rootView.findViewById(ViewResources.plan_details_back_icon);
        moreButton = rootView.findViewById(ViewResources.plan_details_more_button);
        moreIcon = rootView.findViewById(ViewResources.plan_details_more_icon);
        titleView = rootView.findViewById(ViewResources.plan_details_title);

        // Set default mode
        setToolbarMode(1);
    }

    private void setButtonsOnTransparentBackground(boolean transparentBackground) {
        // Night bits of the current configuration; only the explicit NO and YES values choose a
        // color in the transparent branch.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        TypedValue typedValue = new TypedValue();
        // Mode 1 takes the icon color from transparentToolbarIconColor in light theme and from
        // textColorPrimary in night theme, and shows the icon views; mode 2 always uses
        // textColorPrimary and hides them.
        if (transparentBackground) {
            if (mode == Configuration.UI_MODE_NIGHT_NO) {
                context.getTheme().resolveAttribute(AttrIds.transparentToolbarIconColor, typedValue, true);
            } else if (mode == Configuration.UI_MODE_NIGHT_YES) {
                context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            }

            backIcon.setVisibility(VISIBLE);
            moreIcon.setVisibility(VISIBLE);
        } else {
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

            backIcon.setVisibility(GONE);
            moreIcon.setVisibility(GONE);
        }
        // The attribute must resolve to a color resource; its id is turned into a color on the
        // next line.
        int onToolbarRes = typedValue.resourceId;

        int backgroundColor = ContextCompat.getColor(context, onToolbarRes);
        // SRC_IN repaints the button image in the resolved color while keeping its shape.
        backButton.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        moreButton.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
    }

    public void setMoreButtonVisibility(boolean visible) {
        moreButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setToolbarMode(int mode) {
        // Values other than 1 and 2 are ignored, and repeating the current mode does nothing.
        switch (mode) {
            case 1:
                if (toolbarMode != 1) {
                    setButtonsOnTransparentBackground(true);
                    toolbarMode = 1;
                }
                break;
            case 2:
                if (toolbarMode != 2) {
                    setButtonsOnTransparentBackground(false);
                    toolbarMode = 2;
                }
                break;
        }
    }
}
