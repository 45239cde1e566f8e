package gpsstats;

import java.util.List;

import org.brimeria.core.domain.model.workout.GpsData;

/**
 * Statistics computed from a workout's recorded GPS points.
 */
public final class GpsStatsCalculator {
    private GpsStatsCalculator() {
    }

    /**
     * Total climb and total descent in metres, as {gain, loss} (both positive), summed over
     * consecutive points of the same track.
     */
    public static Float[] elevationGainAndLoss(List<GpsData> gpsData) {
        float gain = 0f;
        float loss = 0f;
        GpsData previous = null;
        for (GpsData current : gpsData) {
            if (previous != null && previous.getTrk() == current.getTrk()) {
                double delta = current.getAlt() - previous.getAlt();
                if (delta > 0) {
                    gain += (float) delta;
                } else {
                    loss -= (float) delta;
                }
            }
            previous = current;
        }
        return new Float[]{gain, loss};
    }
}
