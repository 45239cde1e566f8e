/*
 * A card that wraps a mood picker for rating how a workout felt; it inflates the picker into
 * itself and passes the feel value and the listener straight to it.
 */
package org.brimeria.basic.workout.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.MoodPickerBinding;

import com.google.android.material.card.MaterialCardView;

import org.brimeria.core.shared.views.pickers.MoodPickerView;

public class WorkoutFeelCard extends MaterialCardView {

    private final MoodPickerBinding binding;

    public WorkoutFeelCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The picker is inflated with the card as parent, so it becomes the card's child.
        binding = MoodPickerBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setFeel(int feel) {
        // The feel value is handed on unchanged, with no range check here.
        binding.moodPicker.setMood(feel);
    }

    public int getFeel() {
        return binding.moodPicker.getMood();
    }

    public void setFeelPickerListener(MoodPickerView.MoodListener listener) {
        binding.moodPicker.setFeelPickerListener(listener);
    }
}
