/*
 * Shows five mood buttons and keeps one selected mood as an int from 1 to 5. A tap calls setMood
 * with that button's number. setMood animates the new button's tint to the theme's selected color
 * and the previous one back to the primary text color, stores the value and notifies the
 * MoodListener on every call.
 */
package org.brimeria.core.shared.views.pickers;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class MoodPickerView extends ConstraintLayout {
    private final Context context;
    /**
     * Index 0 holds null so that a button's list index equals its mood number, 1 to 5; every loop
     * over this list starts at 1.
     */
    private final List<ImageButton> buttons = new ArrayList<>();
    private MoodListener moodListener;
    private int mood;

    public MoodPickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * from and to are color resource ids, resolved to ARGB here; the animator blends them over 300
     * ms and each frame re-tints the button through tintButton.
     */
    private void animateColor(ImageButton view, int from, int to) {
        int colorFrom = ContextCompat.getColor(context, from);
        int colorTo = ContextCompat.getColor(context, to);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);

        colorAnimation.setDuration(300); // milliseconds

        colorAnimation.addUpdateListener(animator -> MoodPickerView.tintButton(view, animator));
        colorAnimation.start();

    }

    private void attachClickListeners() {
        for (int i = 1; i < buttons.size(); i++) {
            int finalI = i;
            buttons.get(i).setOnClickListener(view -> onButtonClicked(finalI, view));
        }
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(LayoutIds.moodPickerView, this, true); // attaches the custom layout to this view

        // The order of these adds fixes the numbering: moodButton1 lands at index 1 and so means
        // mood 1.
        buttons.add(null);
        buttons.add(v.findViewById(ViewResources.moodButton1));
        buttons.add(v.findViewById(ViewResources.moodButton2));
        buttons.add(v.findViewById(ViewResources.moodButton3));
        buttons.add(v.findViewById(ViewResources.moodButton4));
        buttons.add(v.findViewById(ViewResources.moodButton5));

        attachClickListeners();
    }

    private static void tintButton(ImageButton button, ValueAnimator animator) {
        int color = (Integer) animator.getAnimatedValue();
        button.setColorFilter(color);
    }

    @SuppressWarnings("unused")
    private void onButtonClicked(int newMood, View origin) {
        setMood(newMood);
    }

    public void setMood(int newMood) {

        TypedValue cyan = new TypedValue();
        TypedValue defaultColor = new TypedValue();
        // Both attributes must resolve to color resources, since their resourceId, not the raw
        // data, is passed on to ContextCompat.getColor.
        context.getTheme().resolveAttribute(AttrIds.moodSelectedColor, cyan, true);
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, defaultColor, true);
        // Start from 1, the 0 button is a placeholder
        for (int index = 1; index < buttons.size(); index++) {
            // The new mood is checked first: with mood 2 and newMood 4, button 4 fades in and
            // button 2 fades out; with newMood equal to mood the button only replays its fade-in;
            // a value outside 1 to 5 highlights nothing but still fades the old button.
            if (index == newMood) {
                animateColor(buttons.get(index), defaultColor.resourceId, cyan.resourceId);
            } else if (index == mood) {
                animateColor(buttons.get(index), cyan.resourceId, defaultColor.resourceId);
            }
        }
        mood = newMood;

        final MoodListener listener = moodListener;
        if (null != listener) {
            listener.onMoodChanged(newMood);
        }
    }

    public int getMood() {
        return mood;
    }

    public void setFeelPickerListener(MoodListener moodListener) {
        this.moodListener = moodListener;
    }

    public interface MoodListener {
        void onMoodChanged(int mood);
    }
}
