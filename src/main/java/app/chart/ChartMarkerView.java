/*
 * A chart marker that shows the highlighted entry's Y value as a weight and the date attached to
 * the entry in medium localized form. The chart library calls refreshContent with the highlighted
 * entry before drawing and getOffset to place the marker; the offset is computed once from the
 * measured size and then reused.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import app.resources.ViewResources;

import app.units.UnitFormatter;

public class ChartMarkerView extends MarkerView {
    private final UnitFormatter valueFormatter;
    private final TextView dateText;
    private final TextView valueText;

    /**
     * Computed lazily on the first getOffset call and then cached, so later size changes of the
     * marker do not move it.
     */
    private MPPointF offset;


    public ChartMarkerView(Context context, int layoutResource, UnitFormatter valueFormatter) {
        super(context, layoutResource);
        this.valueFormatter = valueFormatter;

        valueText = findViewById(ViewResources.markerValueText);
        dateText = findViewById(ViewResources.markerDateText);
    }

    @Override
    public MPPointF getOffset() {

        // Example: a marker 200 wide and 80 high gets offset (-100, -80), so its bottom centre
        // sits on the entry.
        if (offset == null) {
            // center the marker horizontally above the entry
            offset = new MPPointF(-(getWidth() / 2.0f), -getHeight());
        }

        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        valueText.setText(valueFormatter.formatWeight(e.getY(), true));
        // The date comes from the entry's data object. Null data, data that is not a LocalDate, or
        // a date the formatter rejects leaves the date line blank.
        try {
            LocalDate date = (LocalDate)e.getData();
            String d = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
            dateText.setText(d);
        } catch (DateTimeException | NullPointerException | ClassCastException exc) {
            dateText.setText("");
        }

        // The base implementation measures and lays out the view, so it runs after both texts are
        // set.
        super.refreshContent(e, highlight);
    }
}
