/*
 * Generic toolbar with a configurable back button, a title and a next action that shows either as
 * a text button or as an icon button. Callers choose each button's form with integer type codes.
 * setNextButtonType remembers its code so that setOnNextClickListener can attach the listener to
 * whichever next view is active, which means the type must be set before the listener.
 */
package org.brimeria.core.shared.toolbars;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;

public class StandardToolbar extends ConstraintLayout {
    private final Context context;
    private ImageButton backButton;
    private TextView titleView;
    private Button nextButton;
    private ImageButton nextIconButton;
    private View rootView;
    /**
     * Last code given to setNextButtonType; it stays 0 until that call, and then
     * setOnNextClickListener attaches nothing.
     */
    private int nextButtonType;

    public StandardToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(LayoutIds.standard_toolbar, this, true);

        backButton = rootView.findViewById(ViewResources.standard_toolbar_back_button);
        titleView = rootView.findViewById(ViewResources.standard_toolbar_title);
        nextButton = rootView.findViewById(ViewResources.standard_toolbar_next_button);
        nextIconButton = rootView.findViewById(ViewResources.standard_toolbar_next_icon_button);
    }

    public void setBackButtonType(int type) {
        // Type 1 shows the standard back icon, 2 the alternate icon with its own description, 0
        // hides the button; any other value leaves the button as it was.
        switch (type) {
            case 1: {
                backButton.setVisibility(VISIBLE);
                backButton.setImageResource(DrawableIds.back_icon);
                backButton.setContentDescription(context.getString(StringResources.back_description));
                break;
            }
            case 2: {
                backButton.setVisibility(VISIBLE);
                backButton.setImageResource(DrawableIds.back_alternate_icon);
                backButton.setContentDescription(context.getString(StringResources.back_alternate_description));
                break;
            }
            case 0: {
                backButton.setVisibility(GONE);
            }
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setNextButtonTitle(String title) {
        nextButton.setText(title);
    }

    public void setNextButtonType(int type) {
        // Type 1 shows the text button, 2 the icon button, 0 hides both; with 0 the icon button is
        // INVISIBLE rather than GONE, so it still takes its layout space.
        switch (type) {
            case 1: {
                nextButton.setVisibility(VISIBLE);
                nextIconButton.setVisibility(GONE);
                break;
            }
            case 2: {
                nextButton.setVisibility(GONE);
                nextIconButton.setVisibility(VISIBLE);
                nextIconButton.setImageResource(DrawableIds.next_icon);
                nextIconButton.setContentDescription(context.getString(StringResources.next_description));
                break;
            }
            case 0: {
                nextButton.setVisibility(GONE);
                nextIconButton.setVisibility(INVISIBLE);
                break;
            }
        }
        // Stored even for an unrecognised code, which then makes setOnNextClickListener do
        // nothing.
        nextButtonType = type;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setOnNextClickListener(OnClickListener listener) {
        // The listener goes only to the view active now; changing the type afterwards does not
        // move it.
        if (nextButtonType == 1) {
            nextButton.setOnClickListener(listener);
        } else if (nextButtonType == 2) {
            nextIconButton.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(boolean visible) {
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        titleView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Deprecated()
    public void setToolbarElevation(boolean show) {
        // Animates only from exactly 0 to 16 or from exactly 16 to 0; while an animation is still
        // running the elevation is in between, so a call made then does nothing.
        if (show && rootView.getElevation() == 0.0F) {
            // Apply animation to show the elevation
            ObjectAnimator.ofFloat(rootView, "elevation", rootView.getElevation(), 16.0f).start();
        } else if (!show && rootView.getElevation() == 16.0F) {
            // Apply animation to hide the elevation
            ObjectAnimator.ofFloat(rootView, "elevation", rootView.getElevation(), 0.0f).start();
        }
    }
}
