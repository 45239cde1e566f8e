/*
 * Holds one split row's views and fills them from a SplitItem. The row shows the label, the pace
 * formatted by the UnitFormatter, and the elevation gain converted to the display unit with an up,
 * down or flat icon. It also draws a bar whose width is the split's percent of the track view's
 * width, set after layout.
 */
package workout.splits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui.helpers.UnitConverter;
import app.units.UnitFormatter;

public class SplitViewHolder extends RecyclerView.ViewHolder {

  private final TextView labelText;

  private final TextView paceText;

  private final TextView elevationText;

  private final UnitFormatter units;

  private final ImageView barView;

  private final ImageView trackView;

  private final ImageView arrowIcon;

  public SplitViewHolder(@NonNull View v, UnitFormatter units) {
    super(v);
    this.units = units;
    labelText = v.findViewById(ViewIds.splitLabelText);
    paceText = v.findViewById(ViewIds.splitPaceText);
    elevationText = v.findViewById(ViewIds.splitElevationText);
    barView = v.findViewById(ViewIds.splitBar);
    trackView = v.findViewById(ViewIds.splitTrack);
    arrowIcon = v.findViewById(ViewIds.splitElevationIcon);
  }

  /**
   * Inflates the row without attaching it, leaving the RecyclerView to add it.
   */
  public static SplitViewHolder create(final ViewGroup parent, UnitFormatter units) {
    final View v = LayoutInflater.from(parent.getContext())
            .inflate(LayoutIds.itemSplit, parent, false);

    return new SplitViewHolder(v, units);
  }

  /**
   * For example, a 400 px track and a percent of 0.25 give a 100 px bar; requestLayout applies the
   * changed layout params.
   */
  private void updateBarWidth(SplitItem split) {
    int newWidth = (int) ((trackView.getWidth() * split.getPercent()));
    barView.getLayoutParams().width = newWidth;
    barView.requestLayout();
  }

  void bind(Context ctx, SplitItem split) {
    labelText.setText(split.getLabel());
    String pace = units.formatPace(split.getPace(), false);
    paceText.setText(pace);
    // The gain is truncated to whole meters, converted, then truncated again, and shown as the
    // number, a space and the unit.
    int convertedElevation = (int) UnitConverter.metersToElevationUnit(ctx, units.getUnitSystem(), (int) split.getElevationGain());
    String arrow = ((convertedElevation) + (" ") + (units.getElevationUnit()));
    elevationText.setText(arrow);

    // The icon follows the sign of the raw gain in meters, not the converted value.
    if (split.getElevationGain() > 0) {
      arrowIcon.setBackgroundResource(DrawableIds.elevationUp);
    }
    else if (split.getElevationGain() < 0) {
      arrowIcon.setBackgroundResource(DrawableIds.elevationDown);
    }
    else {
      arrowIcon.setBackgroundResource(DrawableIds.elevationFlat);
    }
    // Width depends on the track view's measured size.
    barView.post(() -> updateBarWidth(split));
  }
}
