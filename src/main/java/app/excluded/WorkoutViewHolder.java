/*
 * Workout row: create inflates a ProfileHeaderBinding, and bind fills its four text views. They
 * show the workout's day of month, its short month name, its formatted distance, and a duration
 * and pace line built from a string resource. Distance and pace formatting go through the
 * UnitFormatter that WorkoutAdapter passes in.
 */
package app.excluded;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.StringIds2;
import app.ui.binding.ProfileHeaderBinding;
import app.units.UnitFormatter;
import app.ui.helpers.TrainingUtils;

import java.time.MonthDay;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

import org.brimeria.core.domain.model.workout.Workout;

/**
 * ViewHolder for a Workout in the Workout list.
 */
public class WorkoutViewHolder extends RecyclerView.ViewHolder {

    private final ProfileHeaderBinding binding;
    private final UnitFormatter unitFormatter;

    public WorkoutViewHolder(ProfileHeaderBinding binding, UnitFormatter unitFormatter) {
        super(binding.getRoot());
        this.binding = binding;
        this.unitFormatter = unitFormatter;
    }

    public static WorkoutViewHolder create(ViewGroup parent, UnitFormatter unitFormatter) {
        ProfileHeaderBinding binding =
            ProfileHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WorkoutViewHolder(binding, unitFormatter);
    }

    void bind(Workout workout) {
        // The date is read in the device's default time zone, the same zone the fragment uses to
        // group rows by month, so a row's day and month agree with its header.
        ZonedDateTime workoutDate = workout.getDate().toInstant()
                                               .atZone(ZoneId.systemDefault());
        MonthDay monthDay = MonthDay.from(workoutDate);
        binding.nameText.setText(String.valueOf(monthDay.getDayOfMonth()));
        // The month name is the default locale's short form.
        binding.emailText.setText(monthDay.getMonth().getDisplayName(TextStyle.SHORT,
                                                                     Locale.getDefault()));
        binding.phoneText.setText(unitFormatter.formatDistance(workout.getUserOrRealDistance(), true));
        String duration = TrainingUtils.formatHms(workout.getUserOrRealDuration());
        // A zero distance gives pace 0 instead of dividing by zero. Otherwise pace is duration
        // over distance in float, so duration 1800 and distance 6000 give 0.3.
        float pace = workout.getUserOrRealDistance() == 0 ?
            0
            : (float) workout.getUserOrRealDuration() / workout.getUserOrRealDistance();
        // The pace is formatted through formatPace and shown with the pace unit.
        String paceValue = unitFormatter.formatPace(pace, false);
        String paceUnit = unitFormatter.getPaceUnit();
        // durationPaceFormat receives three arguments in order: duration, pace value and pace
        // unit.
        binding.addressText.setText(itemView.getContext().getString(StringIds2.durationPaceFormat,
                                                                    duration, paceValue, paceUnit));
    }
}
