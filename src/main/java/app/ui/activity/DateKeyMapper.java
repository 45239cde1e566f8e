package app.ui.activity;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Function;

/**
 * Key of the bests chart's label map: the entry's x value, which the date axis formatter looks up.
 */
public final class DateKeyMapper implements Function<Entry, Float> {
    @Override
    public Float apply(Entry entry) {
        return entry.getX();
    }
}
