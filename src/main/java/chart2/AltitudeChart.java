/*
 * Turns GPS samples into altitude chart entries keyed by seconds since startTime. Samples with a
 * positive elapsed time and a nonzero altitude are thinned into fit points, and an interpolating
 * curve is built through them. That curve is then evaluated at the elapsed time of every original
 * sample. The work runs lazily inside a Maybe on subscription, and a null, empty or too-sparse
 * track ends as an empty Maybe.
 */
package chart2;

import androidx.core.util.Pair;

import com.github.mikephil.charting.data.Entry;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.math3.exception.OutOfRangeException;
import org.brimeria.core.domain.model.workout.GpsData;

import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

import org.apache.commons.math3.analysis.interpolation.LinearInterpolator;
import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;

public class AltitudeChart {
    /**
     * 將軌跡資料轉換為高程圖資料來源
     * @param trackData 軌跡資料列表
     * @param startTime 開始時間戳 (毫秒)
     * @param minIntervalSeconds 資料點之間的最小間隔時間(秒)
     */
    public Maybe createAltitudeObservable(List<GpsData> trackData, long startTime, long minIntervalSeconds) {
        // fromCallable defers all work until subscription. A null result completes the Maybe
        // without a value, and an exception thrown by the interpolators becomes an error signal.
        return Maybe.fromCallable(() -> buildAltitudeEntries(trackData, startTime, minIntervalSeconds));
    }

    private List<Entry> buildAltitudeEntries(List<GpsData> trackData, long startTime, long minIntervalSeconds) {
        if (trackData == null || trackData.isEmpty()) return null;

        // 擷取有效高度點
        var altitudePoints = collectAltitudePoints(trackData, startTime, minIntervalSeconds);
        // 擬合曲線
        var splineFunction = fitCurve(altitudePoints);
        // 若成功建立曲線，回傳所有時間點的插值
        if (splineFunction != null) {
            // Times are taken from every sample, including ones skipped while collecting fit
            // points, so the result has one entry per input sample.
            var rawTimes = trackData.stream()
                    .map(new ElapsedSecondsMapper(startTime))
                    .collect(Collectors.toList());
            return interpolateEntries(rawTimes, splineFunction);
        }
        return null;
    }

    // 將每筆 GPS 資料轉成「從開始算起的秒數」
    public static Float elapsedSeconds(long startTime, GpsData data) {
        return secondsSince(startTime, data);
    }

    private static Float secondsSince(long startTime, GpsData data) {
        return (data.getTs() - startTime) / 1000f;
    }

    // 以擬合曲線插值輸出高程點
    private List<Entry> interpolateEntries(List<Float> timeList, PolynomialSplineFunction spline) {
        List<Entry> entries = new ArrayList<>();
        for (float x : timeList) {
            try {
                // The curve is defined only between the first and last fit point. For example,
                // with fit points spanning 5 s to 100 s, a sample at 0 s throws here and is
                // plotted at altitude 0.
                float y = (float) spline.value(x);
                entries.add(new Entry(x, y));
            } catch (OutOfRangeException ignored) {
                // 若超出範圍，補 0
                entries.add(new Entry(x, 0));
            }
        }
        return entries;
    }

    // 從 GPS 資料抽出有效高度點（跳過無效或重複高度）
    private List<Pair<Float, Double>> collectAltitudePoints(List<GpsData> trackData, long startTime, long minIntervalSeconds) {
        List<Pair<Float, Double>> points = new ArrayList<>();
        double lastAlt = 0;
        float lastTime = 0;

        for (GpsData data : trackData) {
            float seconds = elapsedSeconds(startTime, data);
            // Samples at or before startTime are ignored and update neither lastAlt nor lastTime.
            if (seconds <= 0) continue;

            // 設定最小時間間隔：高度未變動時，超過 minIntervalSeconds 秒仍取一個點
            if (data.getAlt() != 0 && (data.getAlt() != lastAlt || seconds - lastTime > minIntervalSeconds)) {
                points.add(new Pair<>(seconds, data.getAlt()));
            }
            lastAlt = data.getAlt();
            lastTime = seconds;
        }

        // Closes the curve at the last positive time so that interpolation reaches the end of the
        // track. If the last sample's altitude is 0, the previous kept altitude is reused.
        if (!points.isEmpty() &&
                points.get(points.size() - 1).first != lastTime) {
            double closingAlt = trackData.get(trackData.size() - 1).getAlt();
            points.add(new Pair<>(lastTime, closingAlt != 0 ? closingAlt : points.get(points.size() - 1).second));
        }

        return points;
    }

    private PolynomialSplineFunction fitCurve(List<Pair<Float, Double>> points) {
        List<Float> xValues = new ArrayList<>();
        List<Double> yValues = new ArrayList<>();
        for (var pair : points) {
            xValues.add(pair.first);
            yValues.add(pair.second);
        }
        // Both interpolators need at least two points with strictly increasing x values, and
        // repeated timestamps make them throw.
        if (xValues.size() >= 7) {
            // Spline Fitter（七點以上可用）
            SplineInterpolator fitter = new SplineInterpolator();
            return fitter.interpolate(
                    xValues.stream().mapToDouble(v -> v).toArray(),
                    yValues.stream().mapToDouble(v -> v).toArray()
            );
        } else if (xValues.size() >= 2) {
            // 不足七點，改用線性 fitter
            LinearInterpolator fitter = new LinearInterpolator();
            return fitter.interpolate(
                    xValues.stream().mapToDouble(v -> v).toArray(),
                    yValues.stream().mapToDouble(v -> v).toArray()
            );
        }
        // 點數過少無法擬合
        return null;
    }
}
