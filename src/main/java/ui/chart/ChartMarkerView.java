/*
 * Chart marker that shows a label and an icon taken from an entry's MarkerData, placed so it stays
 * inside the chart. getOffsetForDrawingAtPoint keeps the marker at least 16 dp from the chart's
 * left and right edges and from its top. refreshContent fills the views before the superclass
 * measures and lays them out, so the width used for the offset matches the new text.
 */
package ui.chart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.resources.LayoutIds;
import app.resources.ViewResources;

import app.ui.helpers.UiUtils;

public class ChartMarkerView extends MarkerView {
    private final TextView labelView;
    private final ImageView iconView;
    /**
     * Reused between draws so no point is allocated per frame.
     */
    private MPPointF offset;

    public static class MarkerData {
        private final String label;
        private final int icon;

        public MarkerData(final String label,
                          @DrawableRes final int icon) {
            this.label = label;
            this.icon = icon;
        }

        static int getIcon(@NonNull final MarkerData data) {
            return data.icon;
        }

        static String getLabel(@NonNull final MarkerData data) {
            return data.label;
        }
    }

    public ChartMarkerView(@NonNull final Context context,
                           @NonNull final Chart<?> chart) {
        super(context, LayoutIds.chartMarker);
        labelView = findViewById(ViewResources.markerLabel);
        iconView = findViewById(ViewResources.markerIcon);
        this.setChartView(chart);
    }

    @NonNull
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        final float clipDistance = UiUtils.dpToPx(getContext(), 16);
        final float halfWidth = getWidth() / 2f;
        final float offsetX;
        // With a clip of 16 px, width 100 and chart width 400: posX 30 gives offset -14 (left edge
        // at 16), posX 380 gives -96 (right edge at 384), and otherwise -50 centres the marker.
        if (posX - halfWidth < clipDistance) {
            offsetX = -posX + clipDistance;
        } else if (posX + halfWidth > getChartView().getWidth() - clipDistance) {
            offsetX = getChartView().getWidth() - posX - getWidth() - clipDistance;
        } else {
            offsetX = -halfWidth;
        }
        if (offset == null) {
            offset = new MPPointF(offsetX, -posY + clipDistance);
        } else {
            offset.x = offsetX;
            // The vertical offset ignores the point's height: the marker's top always sits
            // clipDistance below the chart's top.
            offset.y = -posY + clipDistance;
        }

        return offset;
    }

    @Override
    public void refreshContent(@NonNull final Entry e,
                               @NonNull final Highlight highlight) {
        MarkerData data = null;
        try {
            // An entry carrying another data type is reported and then skipped like an entry
            // without data.
            data = e.getData() != null ? (MarkerData) e.getData() : null;
        } catch (final ClassCastException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        // Without data the views keep their previous content and super is not called.
        if (data == null) return;
        if (MarkerData.getLabel(data) == null || MarkerData.getLabel(data).isEmpty()) {
            labelView.setText("N/A");
            // Resource 0 clears the icon background.
            iconView.setBackgroundResource(0);
        } else {
            labelView.setText(MarkerData.getLabel(data));
            iconView.setBackgroundResource(MarkerData.getIcon(data));
        }
        super.refreshContent(e, highlight);
    }
}
