/*
 * Binds a ZoneAdapter.ZoneItem into one zone row: a color bar and a title with the zone name and
 * its duration in words, then the pace range and an estimated distance. A max limit of 0 marks an
 * open range shown as "+min", and the distance is the zone time divided by a representative pace,
 * formatted by the shared unit formatter.
 */
package training.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;
import app.units.UnitFormatter;

import com.google.android.material.imageview.ShapeableImageView;

/** View holder for Training Zones. This contains the zone name, bar, and zones pace */
public class ZoneViewHolder extends RecyclerView.ViewHolder {
  private final ShapeableImageView zoneImage;
  private final TextView zoneNameView;
  private final TextView valueView;
  private final TextView paceView;
  private final UnitFormatter formatter;

  public ZoneViewHolder(@NonNull View itemView,
      UnitFormatter formatter) {
    super(itemView);
    this.formatter = formatter;
    // The row's views are found once here and reused on every bind.
    zoneImage = itemView.findViewById(ViewResources.zoneColorBar);
    zoneNameView = itemView.findViewById(ViewResources.zoneNameText);
    valueView = itemView.findViewById(ViewResources.zoneValueText);
    paceView = itemView.findViewById(ViewResources.zoneDistanceText);
  }

  @NonNull
  public static ZoneViewHolder create(ViewGroup parent, UnitFormatter formatter) {
    final var itemView = LayoutInflater
        .from(parent.getContext())
        .inflate(LayoutIds.zoneItem, parent, false);
    return new ZoneViewHolder(itemView, formatter);
  }

  public void bind(ZoneAdapter.ZoneItem item) {
    zoneImage.setBackgroundColor(
        ZoneChartUtils.zoneColor(zoneImage.getContext(), item.getZone2().getZone()));
    final var zoneText = ZoneChartUtils
        .zoneName(zoneNameView.getContext(), item.getZone2().getZone());
    final var formattedDuration = TrainingUtils.formatDurationWords(item.getZone2().getTime());
    zoneNameView.setText(zoneNameView
        .getContext()
        .getString(StringResources.zoneTitleFormat, zoneText, formattedDuration));
    final String elevation;
    // A max of 0 means the zone has no upper limit, so only the lower limit is shown, prefixed
    // with "+".
    if (item.getMaxValue() == 0) {
      final var minText = formatter.formatPace(item.getMinValue(), false);
      elevation = "+" + minText;
      valueView.setText(valueView.getContext()
          .getString(StringResources.openRangeFormat, elevation, formatter.getPaceUnit()));
    } else {
      final var maxText = formatter.formatPace(item.getMaxValue(), false);
      final var minText = formatter.formatPace(item.getMinValue(), false);
      // The range string is given the max first and then the min, plus the pace unit.
      elevation = valueView.getContext().getString(StringResources.rangeFormat,
          maxText,
          minText,
          formatter.getPaceUnit());
      valueView.setText(elevation);
    }
    final double pace;
    if(item.getMaxValue() == 0){
      pace = item.getMinValue();
    }else{
      // For a bounded zone the pace is the midpoint, e.g. min 300 and max 360 give 330; an open
      // zone uses its min.
      pace = (item.getMinValue() + item.getMaxValue()) / 2;
    }
    // Zone time over that pace, rounded, e.g. 1650 over 330 gives 5, which is then formatted as a
    // distance.
    final var paceInSeconds = (int) Math.round(item.getZone2().getTime() / pace);
    paceView.setText(paceView
        .getContext()
        .getString(StringResources.zoneDistanceFormat, formatter.formatDistance(paceInSeconds, true)));
  }
}
