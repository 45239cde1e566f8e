/*
 * Holds the views of one workout row, found once in the inflated layout, and fills them from a
 * WorkoutItem. It writes a localized date title and a three-pair header of distance, duration and
 * pace. It also sets the route on the map view. The adapter reads the map view to forward
 * lifecycle calls and attaches the row click to the button.
 */
package workout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds2;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.brimeria.core.shared.views.BasicDataHeaderView;
import org.brimeria.core.shared.views.map.WorkoutMapView;

public class WorkoutViewHolder extends RecyclerView.ViewHolder {

    private final Button clickButton;
    private final TextView dateView;
    private final BasicDataHeaderView headerView;
    private final WorkoutMapView mapView;
    private final UnitFormatter formatter;

    public WorkoutViewHolder(@NonNull View itemView, UnitFormatter formatter) {
        super(itemView);
        this.formatter = formatter;
        clickButton = itemView.findViewById(ViewIds.workoutOpenButton);
        dateView = itemView.findViewById(ViewIds.workoutDateText);
        headerView = itemView.findViewById(ViewIds.workoutDataHeader);
        mapView = itemView.findViewById(ViewIds.workoutMap);
    }

    public static WorkoutViewHolder create(ViewGroup parent, UnitFormatter formatter) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.workoutItem, parent, false);
        return new WorkoutViewHolder(itemView, formatter);
    }

    public void bind(WorkoutItem w) {
        // The date is converted in the device's current time zone, so the shown day can differ
        // between zones near midnight.
        LocalDateTime date = LocalDateTime.ofInstant(w.getWorkout().getDate().toInstant(), ZoneId.systemDefault());
        // "d MMMM" gives an unpadded day and the full month name in the default locale, for
        // example "5 March" in English.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("d MMMM", Locale.getDefault());
        String formatted = date.toLocalDate().format(dateFormatter);
        // The formatted date is passed as the format argument of the string resource.
        dateView.setText(itemView.getContext().getString(StringIds.workoutDateTitle, formatted));

        String representationDistance = formatter.formatDistance(w.getWorkout().getUserOrRealDistance(), true);
        String title1 = itemView.getContext().getString(StringIds.distanceLabel);
        headerView.setFirstPair(representationDistance, title1);

        String representationDuration = TrainingUtils.formatHms(w.getWorkout().getUserOrRealDuration());
        String title2 = itemView.getContext().getString(StringIds.durationLabel);
        headerView.setSecondPair(representationDuration, title2);

        float speedMsec;
        // A zero distance gives 0 rather than dividing, which in float arithmetic would yield
        // Infinity or NaN.
        if (w.getWorkout().getUserOrRealDistance() == 0) {
            speedMsec = 0.0f;
        } else {
            // The cast applies before the division, so integral values are not truncated. For
            // example, 1800 and 5000 give 0.36.
            speedMsec = (float) w.getWorkout().getUserOrRealDuration() / w.getWorkout().getUserOrRealDistance();
        }
        // This duration-per-distance value goes to formatPace unchanged, and the formatter decides
        // how it is shown.
        String representationHeight = formatter.formatPace(speedMsec, true);
        String title3 = itemView.getContext().getString(StringIds.paceLabel);
        headerView.setThirdPair(representationHeight, title3);

        // Only the bounds and segments reach the map; the item's points are not used here.
        mapView.setRoute(w.getBounds(), w.getSegments());
    }

    public WorkoutMapView getMapView() {
        return mapView;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickButton.setOnClickListener(listener);
    }
}
