/*
 * Builds exponentially smoothed heart-rate chart entries keyed by seconds since startTime. The
 * smoothing factor is clamped, and a lazy Maybe runs the computation, completing empty for null or
 * empty input.
 */
package chart2;

import com.github.mikephil.charting.data.Entry;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.HrData;

public class HeartRateChart {
    /**
     * 將心跳資料轉換為具平滑效果的數據點列表
     * @param hrData 心跳資料列表
     * @param startTime 開始時間戳(毫秒)
     * @param smoothing 平滑係數 (0.0-0.99)，值越大平滑效果越強
     * @return 延遲計算平滑處理後 MPAndroidChart Entry 數據點的資料來源；若無資料，計算結果為 null
     */
    public Maybe heartRateObservable(List<HrData> hrData, long startTime, float smoothing) {
        // Limiting the factor to 0.99 ensures each reading still moves the curve, while 0 disables
        // smoothing.
        smoothing = smoothing > 0.99f ? 0.99f : smoothing < 0 ? 0f : smoothing; // clamp smoothing to [0, 0.99]
        // Copied into an effectively final local so the lambda can capture it.
        float finalSmoothing = smoothing;
        return Maybe.fromCallable(() -> smoothHeartRateEntries(hrData, startTime, finalSmoothing));
    }

    /**
     * 實際執行心跳平滑化處理
     */
    private static List<Entry> smoothHeartRateEntries(
            List<HrData> hrData,
            long startTime,
            float smoothing
    ) {
        if (hrData == null || hrData.isEmpty()) {
            return null;
        }

        var entries = new ArrayList<Entry>();
        // Starts at zero so the first valid reading seeds the value directly. Afterwards each
        // reading blends in, for example 0.5 with 120 then 130 gives 125.
        float smoothedHr = 0;

        // 遍歷所有心跳資料點
        for (var data : hrData) {
            // 計算相對開始時間的秒數
            var relativeSeconds = (data.getTs() - startTime) / 1000f;

            // 只處理有效數據點 (時間大於 0 且心率大於 0)
            if (relativeSeconds > 0 && data.getHr() > 0) {
                // 初始化或應用平滑算法
                smoothedHr = smoothedHr == 0
                        ? data.getHr()
                        : smoothedHr * smoothing + data.getHr() * (1 - smoothing);

                // Readings at or before startTime, or with a non-positive rate, are skipped, so
                // all-invalid input returns an empty list.
                entries.add(new Entry(relativeSeconds, smoothedHr));
            }
        }

        return entries;
    }
}
