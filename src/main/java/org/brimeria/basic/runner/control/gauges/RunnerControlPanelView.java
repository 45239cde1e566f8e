/*
 * Drives a start and pause control made of an extendable primary button and two side buttons, and
 * reports taps to a listener as int actions. updateStatus maps the runner status to enabled states
 * and the left button label, and moves clickState out of 0 once the run is started or paused.
 * After that, primary taps toggle clickState between 1 and 2 while the side buttons' widths
 * animate open or closed. The side buttons and the first primary tap call the listener directly,
 * so setListener has to come before them.
 */
package org.brimeria.basic.runner.control.gauges;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.runner.RunnerStatus;

public class RunnerControlPanelView extends ConstraintLayout {

    private ExtendedFloatingActionButton primaryButton;
    private MaterialButton leftButton;
    private MaterialButton rightButton;

    /**
     * 0 means not yet started, 1 side buttons collapsed and 2 expanded, as the tap handling below
     * uses them.
     */
    private int clickState = 0;
    /**
     * Left button text for the current status, reused when the expand animation restores the text.
     */
    private String label;

    private RunnerControlPanelListener listener;

    public interface RunnerControlPanelListener {
        void onAction(int action);
    }

    public RunnerControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater =
            (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(LayoutIds.layoutRunnerPanel, this, true);

        primaryButton = view.findViewById(ViewIds.viewIdPanelPrimaryButton);
        leftButton = view.findViewById(ViewIds.viewIdPanelLeftButton);
        rightButton = view.findViewById(ViewIds.viewIdPanelRightButton);

        setupClickListeners();
    }

    private void setupClickListeners() {
        primaryButton.setOnClickListener(this::onPrimaryClick);
        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    private void onPrimaryClick(View v) {
        switch(clickState) {
            // The first tap disables every button and sends action 4; they stay disabled until
            // updateStatus enables them again.
            case 0:
                // Before the first start
                setPrimaryEnabled(false);
                setButtonsEnabled(false);
                listener.onAction(4);
                break;
            case 1:
                // Buttons collapsed
                expandButtons();
                clickState = 2;
                break;
            // State and icon change at once, while the width animation keeps running for 500 ms.
            case 2:
                // Buttons expanded
                showPlayIcon();
                clickState = 1;
                break;
        }
    }

    /**
     * The side buttons send fixed actions 5 and 6 whatever clickState is.
     */
    private void onLeftClick(View v) {
        listener.onAction(5);
    }

    private void onRightClick(View v) {
        listener.onAction(6);
    }

    private void showPlayIcon() {
        // Shrinks from the left button's measured width down to 1 pixel; both side buttons get the
        // same width on each frame.
        animateWidth(leftButton.getMeasuredWidth(), 1, false);
        primaryButton.setIcon(ContextCompat.getDrawable(getContext(), DrawableIds.drawablePlay));
    }

    private void expandButtons() {
        leftButton.setVisibility(VISIBLE);
        rightButton.setVisibility(VISIBLE);
        // Each side button aims at just under half the panel width, e.g. a measured width of 720
        // gives 359.
        int width = getMeasuredWidth() / 2 - 1;

        animateWidth(1, width, true);

        primaryButton.setIcon(ContextCompat.getDrawable(getContext(), DrawableIds.drawablePause));
    }

    private void extendPrimaryButton() {
        // These checks keep extend and shrink from running again when the button is already in
        // that state.
        if (!primaryButton.isExtended()) {
            primaryButton.extend();
        }
    }

    private void shrinkPrimaryButton() {
        if (primaryButton.isExtended()) {
            primaryButton.setIcon(ContextCompat.getDrawable(getContext(), DrawableIds.drawablePlay));
            primaryButton.shrink();
        }
    }

    private void setPrimaryEnabled(boolean enabled) {
        primaryButton.setEnabled(enabled);
    }

    private void setButtonsEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
        rightButton.setEnabled(enabled);
    }

    public void updateStatus(RunnerStatus state) {
        switch(state) {
            case NOT_STARTED:
                extendPrimaryButton();
                setPrimaryEnabled(true);
                setButtonsEnabled(false);
                break;
            case STARTED:
                // Only leaves state 0, so a status update while expanded (2) keeps the panel
                // expanded.
                if (clickState == 0) {
                    clickState = 1;
                }
                setPrimaryEnabled(true);
                setButtonsEnabled(true);
                shrinkPrimaryButton();
                label = getContext().getString(StringIds2.RES_PANEL_STARTED);
                break;
            case PAUSED:
                if (clickState == 0) {
                    clickState = 1;
                }
                setPrimaryEnabled(true);
                setButtonsEnabled(true);
                shrinkPrimaryButton();
                label = getContext().getString(StringIds2.RES_PANEL_PAUSED);
                break;
            // Any other status disables every button and blanks the label.
            default:
                setPrimaryEnabled(false);
                setButtonsEnabled(false);
                shrinkPrimaryButton();
                label = "";
                break;
        }
        // The label is also set on the left button right away, not only saved for the next expand.
        leftButton.setText(label);
    }

    public void setListener(RunnerControlPanelListener listener) {
        this.listener = listener;
    }

    private void onAnimationUpdate(boolean isExpanding, ValueAnimator animation) {
        int val = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams lp = leftButton.getLayoutParams();
        lp.width = val;
        leftButton.setLayoutParams(lp);

        lp = rightButton.getLayoutParams();
        lp.width = val;
        rightButton.setLayoutParams(lp);

        if (!isExpanding) {
            // Fractions are interpolated by DecelerateInterpolator, so these thresholds come
            // earlier than their share of the 500 ms; text clears past half and the buttons hide
            // past 0.9.
            if (animation.getAnimatedFraction() > 0.5f) {
                leftButton.setText("");
                rightButton.setText("");
            }
            if (animation.getAnimatedFraction() > 0.9f) {
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(GONE);
            }
        }
        else {
            if (animation.getAnimatedFraction() > 0.5f) {
                leftButton.setText(label);
                // setText with a resource id loads that string from resources.
                rightButton.setText(StringIds2.RES_PANEL_RIGHT_BUTTON);
            }
            if (animation.getAnimatedFraction() > 0.1f) {
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
            }
        }
    }

    private void animateWidth(int start, int end, boolean isExpanding) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> onAnimationUpdate(isExpanding, animation));
        // Lasts 500 ms with deceleration; each update rewrites the layout width of both side
        // buttons.
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
