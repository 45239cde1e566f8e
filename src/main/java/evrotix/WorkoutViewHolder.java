/*
 * Holds one training row and fills its title, formatted duration and zone bar image from a
 * UserTraining. create inflates the row layout, and the constructor looks up the three views once.
 * bind then repeats all three fill steps each time the holder is reused.
 */
package evrotix;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public class WorkoutViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView durationView;
    private final ImageView zonesImageView;

    public WorkoutViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ViewIds.workoutTitle);
        durationView = itemView.findViewById(ViewIds.workoutDuration);
        zonesImageView = itemView.findViewById(ViewIds.workoutZones);
    }

    @NonNull
    public static WorkoutViewHolder create(@Nullable ViewGroup parent) {

        // Inflation needs the parent's context, so parent must be non-null here. attachToRoot is
        // false because RecyclerView adds the row view itself.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(LayoutIds.evroTixItem, parent, false);
        return new WorkoutViewHolder(itemView);
    }

    private void bindDuration(@NonNull UserTraining userTraining) {
        // The duration value is formatted by TrainingUtils, and the result is written to the
        // duration text view.
        final String formattedDuration = TrainingUtils.formatDuration(userTraining.getTrainingDuration());
        durationView.setText(formattedDuration);
    }

    private void bindTitle(@NonNull UserTraining userTraining) {
        titleView.setText(userTraining.getRunTypeName(itemView.getContext()));
    }

    private void bindZonesImage(@NonNull UserTraining userTraining) {
        // A zero or negative duration skips building a bitmap. The image is cleared and a plain
        // empty-zones background is painted instead.
        if (userTraining.getTrainingDuration() > 0) {
            final Bitmap bitmap =
                    ZoneChartUtils.zoneBarBitmap(itemView.getContext(),
                            userTraining.getZones());
            zonesImageView.setImageBitmap(bitmap);
            // FIT_XY stretches the bar bitmap to fill the whole view, regardless of the bitmap's
            // own aspect ratio.
            zonesImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // The image is cleared explicitly because holders are recycled. Without this, a reused
            // row would keep the previous training's zone bars.
            zonesImageView.setImageDrawable(null);
            zonesImageView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.emptyZonesBackground));
        }
    }

    public void bind(@NonNull UserTraining userTraining) {
        // Fails fast on a null item before any view is touched, so a row is never left partly
        // bound.
        Objects.requireNonNull(userTraining);
        bindTitle(userTraining);
        bindDuration(userTraining);
        bindZonesImage(userTraining);
    }
}
