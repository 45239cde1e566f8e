/*
 * Fills one workout row: day and month in the default locale, distance and pace from the
 * UnitFormatter, and a summary string built from duration, pace and pace unit.
 */
package app.history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.brimeria.core.domain.model.workout.Workout;

public class WorkoutViewHolder extends RecyclerView.ViewHolder {

    private final TextView dayText;
    private final TextView monthText;
    private final TextView distanceText;
    private final TextView summaryText;
    private final UnitFormatter formatter;

    public WorkoutViewHolder(View itemView, UnitFormatter formatter) {
        super(itemView);
        this.formatter = formatter;
        this.dayText = itemView.findViewById(ViewIds.workoutDay);
        this.monthText = itemView.findViewById(ViewIds.workoutMonth);
        this.distanceText = itemView.findViewById(ViewIds.workoutDistance);
        this.summaryText = itemView.findViewById(ViewIds.workoutSummary);
    }

    public static WorkoutViewHolder create(ViewGroup parent, UnitFormatter formatter) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemWorkout, parent, false);
        return new WorkoutViewHolder(view, formatter);
    }

    void bind(Workout workout) {
        // A null item returns early, leaving the views with whatever the holder showed before.
        if (workout == null) {
            return;
        }

        // Formatters are created on every bind; "dd" gives the two-digit day and "MMM" the short
        // month name for the current locale.
        DateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());

        dayText.setText(dayFormat.format(workout.getDate()));
        monthText.setText(monthFormat.format(workout.getDate()));

        distanceText.setText(formatter.formatDistance(workout.getUserOrRealDistance(), true));

        String duration = TrainingUtils.formatHms(workout.getUserOrRealDuration());
        // Pace is duration per unit of distance, with zero distance giving 0 instead of dividing
        // by zero. Example: duration 1800 over distance 5 gives 360; the float cast keeps
        // fractions, so 7 over 2 gives 3.5.
        float pace = workout.getUserOrRealDistance() == 0 ? 0 : ((float) workout.getUserOrRealDuration() / workout.getUserOrRealDistance());
        String paceText = formatter.formatPace(pace, false);
        String paceUnit = formatter.getPaceUnit();
        String summary = itemView.getContext().getString(StringIds2.workoutSummaryFormat, duration, paceText, paceUnit);
        summaryText.setText(summary);
    }
}
