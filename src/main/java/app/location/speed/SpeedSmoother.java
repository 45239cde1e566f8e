/*
 * Exponentially smooths successive speeds. The weight on the previous value starts at 0.75 and
 * grows by 0.01 per call up to 0.98. Example: starting from 0, speeds of 4 and then 4 give 1.0 and
 * then 1.72. A zero speed returns 0 and resets the weight but keeps smoothedSpeed.
 */
package app.location.speed;

import android.location.Location;

import logging.Logger;

public class SpeedSmoother {
    private final Logger logger;
    private float smoothedSpeed;
    private int smoothingFactor = 75;

    public SpeedSmoother(Logger logger) {
        this.logger = logger;
    }

    public float smoothSpeed(Location location) {
        if (location.getSpeed() == 0.0F) {
            smoothingFactor = 75;
            logger.log("7", "getSmoothedSpeed: Location speed=0. Resetting filter");
            return 0.0F;
        }

        final var weight = smoothingFactor / 100.0F;
        smoothedSpeed = weight * smoothedSpeed + ((1.0F - weight) * location.getSpeed());
        logger.log("7", "getSmoothedSpeed: Speed=" + smoothedSpeed + ". Factor=" + smoothingFactor);
        if (smoothingFactor < 98) {
            smoothingFactor++;
        }

        return smoothedSpeed;
    }

}
