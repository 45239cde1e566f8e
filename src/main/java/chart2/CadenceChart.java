/*
 * Builds exponentially smoothed cadence chart entries keyed by seconds since startTime. The
 * smoothing factor is clamped first, and the computation then runs lazily in a Maybe that
 * completes empty for null or empty input.
 */
package chart2;

import com.github.mikephil.charting.data.Entry;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.CadenceData;

public class CadenceChart {
    /**
     * 將步頻資料轉換為具平滑效果的數據點列表
     * @param cadenceData 步頻資料列表
     * @param startTime 開始時間戳(毫秒)
     * @param smoothing 平滑係數 (0.0-0.99)，值越大平滑效果越強
     * @return 延遲計算平滑處理後 MPAndroidChart Entry 數據點的資料來源；若無資料，計算結果為 null
     */
    public Maybe cadenceObservable(List<CadenceData> cadenceData, long startTime, float smoothing) {
        // The 0.99 cap keeps each new sample weighted by at least 1%, and a factor of 0 plots the
        // raw values.
        smoothing = smoothing > 0.99f ? 0.99f : smoothing < 0 ? 0f : smoothing; // clamp smoothing to [0, 0.99]
        // The lambda needs an effectively final copy because the parameter was reassigned.
        float finalSmoothing = smoothing;
        return Maybe.fromCallable(() -> smoothCadenceEntries(cadenceData, startTime, finalSmoothing));
    }

    /**
     * 實際執行步頻平滑化處理
     */
    private static List<Entry> smoothCadenceEntries(
            List<CadenceData> cadenceData,
            long startTime,
            float smoothing
    ) {
        if (cadenceData == null || cadenceData.isEmpty()) {
            return null;
        }

        var entries = new ArrayList<Entry>();
        // Zero means "not yet seeded", so the first valid sample is taken as is. Valid cadences
        // are positive, so the value never returns to zero, and later samples blend as
        // old*smoothing + new*(1-smoothing). For example, a factor of 0.8 with 150 then 160 gives
        // 152.
        float smoothedCadence = 0;

        // 遍歷所有步頻資料點
        for (var data : cadenceData) {
            // 計算相對開始時間的秒數
            var relativeSeconds = (data.getTs() - startTime) / 1000f;

            // 只處理有效數據點 (時間大於 0 且步頻大於 0)
            if (relativeSeconds > 0 && data.getCadence() > 0) {
                // 初始化或應用平滑算法
                smoothedCadence = smoothedCadence == 0
                        ? data.getCadence()
                        : smoothedCadence * smoothing + data.getCadence() * (1 - smoothing);

                // Only samples after startTime with a positive cadence produce an entry, so a list
                // with no valid samples yields an empty list rather than null.
                entries.add(new Entry(relativeSeconds, smoothedCadence));
            }
        }

        return entries;
    }
}
