/*
 * Maps each GPS sample to its seconds since the fixed startTime, delegating to AltitudeChart so
 * both code paths share one conversion.
 */
package chart2;

import java.util.function.Function;

import org.brimeria.core.domain.model.workout.GpsData;

public final class ElapsedSecondsMapper implements Function<GpsData, Float> {
    public ElapsedSecondsMapper(long startTime) {
        this.startTime = startTime;
    }
    
    @Override
    public final Float apply(GpsData data) {
        return AltitudeChart.elapsedSeconds(this.startTime, data);
    }
    
    public final long startTime;
}
