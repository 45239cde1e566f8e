/*
 * Holds the views of one training zone row and fills them from a TrainingZone. The zone number
 * picks the icon's accessibility label and background color, and the time is shown as words. The
 * owner registers click listeners on the zone and time controls and uses the drag handle to start
 * drags.
 */
package io;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import org.brimeria.core.domain.model.zone.TrainingZone;

public class ZoneViewHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up once in the constructor, so bind does no view lookups.
     */
    private final ShapeableImageView zoneIcon;
    private final ImageView zoneButton;
    private final TextView timeButton;
    private final ImageView dragHandle;

    public ZoneViewHolder(View itemView) {
        super(itemView);

        // Bind views
        zoneIcon = (ShapeableImageView) itemView.findViewById(ViewResources.zoneIcon);
        zoneButton = (ImageView) itemView.findViewById(ViewResources.zoneButton);
        timeButton = (TextView) itemView.findViewById(ViewResources.zoneTime);
        dragHandle = (ImageView) itemView.findViewById(ViewResources.dragHandle);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches rows itself.
     */
    public static ZoneViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutIds.itemTrainingZone, parent, false);
        return new ZoneViewHolder(itemView);
    }

    /**
     * Only zones 1 to 4 set a content description; any other value leaves the text from the last
     * zone this recycled view showed. The color and time are set for every zone.
     */
    public void bind(TrainingZone zone) {
        Objects.requireNonNull(zone);

        switch (zone.getZone()) {
            case 1:
                zoneIcon.setContentDescription(itemView.getContext().getString(StringResources.zoneOne));
                break;
            case 2:
                zoneIcon.setContentDescription(itemView.getContext().getString(StringResources.zoneTwo));
                break;
            case 3:
                zoneIcon.setContentDescription(itemView.getContext().getString(StringResources.zoneThree));
                break;
            case 4:
                zoneIcon.setContentDescription(itemView.getContext().getString(StringResources.zoneFour));
                break;
        }
        zoneIcon.setBackgroundColor(
                ZoneChartUtils.zoneColor(zoneIcon.getContext(), zone.getZone()));
        timeButton.setText(TrainingUtils.formatDurationWords(zone.getTime()));
    }

    public ImageView getDragHandle() {
        return dragHandle;
    }

    public void setOnZoneClickListener(View.OnClickListener listener) {
        zoneButton.setOnClickListener(listener);
    }

    public void setOnTimeClickListener(View.OnClickListener listener) {
        timeButton.setOnClickListener(listener);
    }

}
