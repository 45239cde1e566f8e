/*
 * Fills one workout row with the date split into day and month, the formatted distance, and a line
 * combining duration, average pace and pace unit. The views are looked up once in the constructor.
 * bind only sets texts, so each bind overwrites everything a recycled holder showed.
 */
package history.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.brimeria.core.domain.model.workout.Workout;

import app.res.StringIds2;
import app.res.ViewIds;

import app.units.UnitFormatter;

import app.ui.helpers.TrainingUtils;

public class WorkoutViewHolder
        extends RecyclerView.ViewHolder {

    private final TextView dayView;
    private final TextView monthView;
    private final TextView distanceView;
    private final TextView durationView;

    private final UnitFormatter formatter;

    public WorkoutViewHolder(
            View itemView,
            UnitFormatter formatter) {

        super(itemView);

        this.formatter = formatter;

        this.dayView =
                itemView.findViewById(ViewIds.workoutDay);

        this.monthView =
                itemView.findViewById(ViewIds.workoutMonth);

        this.distanceView =
                itemView.findViewById(ViewIds.workoutDistance);

        // The workoutDetails view holds the whole duration and pace line, not only the duration.
        this.durationView =
                itemView.findViewById(ViewIds.workoutDetails);
    }

    void bind(Workout workout) {

        // A null item clears the row's previous contents.
        if (workout == null) {
            this.dayView.setText("");
            this.monthView.setText("");
            this.distanceView.setText("");
            this.durationView.setText("");
            return;
        }

        // New formatters are made on each bind in the current default locale. "dd" gives a
        // two-digit day such as 05, and "MMM" gives the short month name.
        DateFormat sdfDay =
                new SimpleDateFormat("dd", Locale.getDefault());
        DateFormat sdfMonth =
                new SimpleDateFormat("MMM", Locale.getDefault());

        this.dayView.setText(sdfDay.format(workout.getDate()));
        this.monthView.setText(sdfMonth.format(workout.getDate()));

        this.distanceView.setText(
                this.formatter
                        .formatDistance(
                                workout.getUserOrRealDistance(),
                                true)
        );

        String duration = TrainingUtils.formatHms(
                workout.getUserOrRealDuration()
        );
        // Uses the same pace rule as the yearly summary: duration over distance, or 0 when the
        // distance is 0. For example, 1200 over 4000 gives 0.3.
        float avgPace =
                workout.getUserOrRealDistance() == 0 ? 0 :
                        (float) workout.getUserOrRealDuration()
                                / workout.getUserOrRealDistance();
        String pace =
                this.formatter
                        .formatPace(avgPace, false);

        // The format string takes the duration, the pace and the pace unit in that order.
        this.durationView.setText(
                itemView.getContext()
                        .getString(
                                StringIds2.workoutSummaryFormat,
                                duration,
                                pace,
                                this.formatter
                                        .getPaceUnit()
                )
        );
    }

}
