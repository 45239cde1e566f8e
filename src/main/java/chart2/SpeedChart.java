/*
 * Builds exponentially smoothed speed chart entries keyed by seconds since startTime. The
 * smoothing factor is clamped, and a lazy Maybe runs the computation, completing empty when the
 * track is null or empty.
 */
package chart2;

import com.github.mikephil.charting.data.Entry;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.GpsData;

public class SpeedChart {
    /**
     * 將 GPS 速度資料轉換為具平滑效果的數據點列表
     * @param trackData GPS 軌跡資料列表
     * @param startTime 開始時間戳(毫秒)
     * @param smoothing 平滑係數 (0.0-0.99)，值越大平滑效果越強
     * @return 延遲計算平滑處理後 MPAndroidChart Entry 數據點的資料來源；若無資料，計算結果為 null
     */
    public Maybe speedObservable(List<GpsData> trackData, long startTime, float smoothing) {
        // Capping at 0.99 keeps every new speed sample contributing at least 1%, and 0 yields
        // unsmoothed speeds.
        smoothing = smoothing > 0.99f ? 0.99f : smoothing < 0 ? 0f : smoothing; // clamp smoothing to [0, 0.99]
        // The parameter was reassigned, so the lambda captures this final copy.
        float finalSmoothing = smoothing;
        return Maybe.fromCallable(()->smoothSpeedEntries(trackData, startTime, finalSmoothing));
    }
    /**
     * 實際執行速度平滑化處理
     */
    private static List<Entry> smoothSpeedEntries(
            List<GpsData> trackData,
            long startTime,
            float smoothing
    ) {
        if (trackData == null || trackData.isEmpty()) {
            return null;
        }

        var entries = new ArrayList<Entry>();
        // Zero marks the unseeded state; the first positive speed is used as is, then each one
        // blends in, for example 0.9 with 3.0 then 4.0 gives 3.1.
        float smoothedSpeed = 0;

        // 遍歷所有 GPS 資料點
        for (var data : trackData) {
            // 計算相對開始時間的秒數
            var relativeSeconds = (data.getTs() - startTime) / 1000f;

            // 只處理有效數據點 (時間大於 0 且速度大於 0)
            if (relativeSeconds > 0 && data.getSpd() > 0) {
                // 初始化或應用平滑算法
                smoothedSpeed = smoothedSpeed == 0
                        ? data.getSpd()
                        : smoothedSpeed * smoothing + data.getSpd() * (1 - smoothing);

                // Samples at or before startTime, or with no positive speed, add nothing, so input
                // with no valid samples returns an empty list.
                entries.add(new Entry(relativeSeconds, smoothedSpeed));
            }
        }

        return entries;
    }
}
