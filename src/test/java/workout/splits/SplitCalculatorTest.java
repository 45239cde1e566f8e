package workout.splits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.R;
import org.brimeria.core.domain.model.workout.GpsData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.units.UnitFormatterImpl;
import state.LoadState;

/**
 * Split rules: a new split starts at each full interval of distance or time, the last split is labelled with the
 * total, each split keeps its own pace and climb, and the bar percent scales the paces between 0 and 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitCalculatorTest {
    private static final double METRES_PER_DEGREE = 111_195.0;

    /** 31 points 105 m apart: the first 10 steps take 40 s, the rest 30 s; the first 10 steps climb 1 m each. */
    private static List<GpsData> route() {
        List<GpsData> points = new ArrayList<>();
        long ts = 1_700_000_000_000L;
        double alt = 100;
        for (int i = 0; i <= 30; i++) {
            points.add(new GpsData(new GeoPoint(45.0 + i * 105 / METRES_PER_DEGREE, 7.0), alt, ts, 3f, 1));
            ts += i < 10 ? 40_000 : 30_000;
            alt += i < 10 ? 1 : 0;
        }
        return points;
    }

    private static List<SplitItem> await(LiveData result) throws InterruptedException {
        result.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LoadState state = (LoadState) result.getValue();
            if (state != null && state.status == 2) {
                return (List<SplitItem>) state.getData().get();
            }
            if (state != null && state.status == 0) {
                throw new AssertionError((Throwable) state.getError().get());
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no splits");
    }

    private static SplitCalculator metricCalculator() {
        Context context = RuntimeEnvironment.getApplication();
        UnitFormatterImpl units = new UnitFormatterImpl(context);
        units.setUnitSystem(context.getString(R.string.unit_system_metric));
        return new SplitCalculator(context, units);
    }

    @Test
    public void distanceSplitsEveryKilometre() throws InterruptedException {
        SplitCalculator calculator = metricCalculator();
        calculator.calculateDistanceSplits(route(), 1);
        List<SplitItem> splits = await(calculator.getResult());

        assertEquals(4, splits.size());
        assertEquals("1.0 ", splits.get(0).getLabel());
        assertEquals("2.0 ", splits.get(1).getLabel());
        assertEquals("3.0 ", splits.get(2).getLabel());
        // The last split is labelled with the total distance, 30 x 105 m, cut to whole metres and tenths.
        assertEquals("3.1 ", splits.get(3).getLabel());
        // The slow first kilometre climbs 10 m and has the highest pace value (seconds per metre).
        assertEquals(10f, splits.get(0).getElevationGain(), 0.01f);
        assertEquals(0f, splits.get(1).getElevationGain(), 0.01f);
        assertEquals(40f / 105f, splits.get(0).getPace(), 0.002f);
        assertEquals(30f / 105f, splits.get(1).getPace(), 0.002f);
        assertEquals(1f, splits.get(0).getPercent(), 0.001f);
        assertEquals(0f, splits.get(2).getPercent(), 0.02f);
    }

    @Test
    public void evenPacedSplitsGetEqualBars() throws InterruptedException {
        // Back and forth between two points 100 m apart, 30 s a step: every five-minute split has the same pace.
        List<GpsData> points = new ArrayList<>();
        long ts = 1_700_000_000_000L;
        for (int i = 0; i <= 30; i++) {
            points.add(new GpsData(new GeoPoint(45.0 + (i % 2) * 100 / METRES_PER_DEGREE, 7.0), 100, ts, 3f, 1));
            ts += 30_000;
        }
        SplitCalculator calculator = metricCalculator();
        calculator.calculateTimeSplits(points, 0);
        List<SplitItem> splits = await(calculator.getResult());

        assertEquals(3, splits.size());
        for (SplitItem split : splits) {
            assertEquals(splits.get(0).getPercent(), split.getPercent(), 0.001f);
        }
    }

    @Test
    public void timeSplitsEveryFiveMinutes() throws InterruptedException {
        SplitCalculator calculator = metricCalculator();
        calculator.calculateTimeSplits(route(), 0);
        List<SplitItem> splits = await(calculator.getResult());

        // 400 s + 600 s = 1000 s of running: splits open at 0, 300, 600 and 900 s.
        assertEquals(4, splits.size());
        assertEquals(app.ui.helpers.TrainingUtils.formatDuration(300), splits.get(0).getLabel());
        assertEquals(app.ui.helpers.TrainingUtils.formatDuration(1000), splits.get(3).getLabel());
    }
}
