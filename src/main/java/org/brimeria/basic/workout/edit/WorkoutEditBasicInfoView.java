/*
 * A compound form view for a workout's basic info: calories, distance, duration and notes rows,
 * plus a checkbox row for bests. It inflates its layout into itself and fills fixed headers from
 * string resources once. After that it only forwards text, color, checked state and click
 * listeners to the matching row, so the owning screen decides what each tap does.
 */
package org.brimeria.basic.workout.edit;

import app.res.StringIds2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.EditItemsFormBinding;

public class WorkoutEditBasicInfoView extends ConstraintLayout {

    private final EditItemsFormBinding binding;

    /**
     * This two-argument constructor is the one Android uses when the view is declared in an XML
     * layout.
     */
    public WorkoutEditBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as parent, so the rows become its own children.
        binding = EditItemsFormBinding.inflate(LayoutInflater.from(context), this);
        bindHeaders();
    }

    private void bindHeaders() {
        // Every setter below uses this row mapping: first is calories, second distance, third
        // duration and fourth notes.
        binding.secondEditItem.setItemHeader(getResources().getString(StringIds2.DISTANCE_HEADER));
        binding.thirdEditItem.setItemHeader(getResources().getString(StringIds2.DURATION_HEADER));
        binding.firstEditItem.setItemHeader(getResources().getString(StringIds2.CALORIES_HEADER));
        binding.fourthEditItem.setItemHeader(getResources().getString(StringIds2.NOTES_HEADER));
        binding.checkboxItem.setItemHeader(getResources().getString(StringIds2.BESTS_HEADER));
        // The checkbox row gets a fixed label text as well as a header; the other rows get their
        // text from the setters.
        binding.checkboxItem.setItemText(getResources().getString(StringIds2.BESTS_TEXT));
    }

    public void setCalories(@Nullable String text) {
        binding.firstEditItem.setItemText(text);
    }

    public void setDistance(String text) {
        binding.secondEditItem.setItemText(text);
    }

    public void setDuration(String text) {
        binding.thirdEditItem.setItemText(text);
    }

    public void setNotes(String text) {
        binding.fourthEditItem.setItemText(text);
    }

    public void setNotesTextColor(int color) {
        binding.fourthEditItem.setItemTextColor(color);
    }

    public boolean isBestsChecked() {
        return binding.checkboxItem.isChecked();
    }

    public void setWorkoutBestsChecked(boolean checked) {
        binding.checkboxItem.setChecked(checked);
    }

    public void setOnBestsClickListener(OnClickListener listener) {
        binding.checkboxItem.setOnClickListener(listener);
    }

    public void setOnCaloriesClickListener(OnClickListener listener) {
        binding.firstEditItem.setOnClickListener(listener);
    }

    public void setOnDistanceClickListener(OnClickListener listener) {
        binding.secondEditItem.setOnClickListener(listener);
    }

    public void setOnDurationClickListener(OnClickListener listener) {
        binding.thirdEditItem.setOnClickListener(listener);
    }

    public void setOnNotesClickListener(OnClickListener listener) {
        binding.fourthEditItem.setOnClickListener(listener);
    }
}
