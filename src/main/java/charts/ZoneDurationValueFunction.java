package charts;

import com.github.mikephil.charting.data.BarEntry;

import java.util.function.Function;

/**
 * Reads the seconds spent in a zone from its bar entry.
 */
public final class ZoneDurationValueFunction implements Function<BarEntry, Float> {
    @Override
    public Float apply(BarEntry entry) {
        return entry.getY();
    }
}
