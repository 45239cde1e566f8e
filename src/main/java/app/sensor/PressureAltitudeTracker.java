/*
 * Tracks relative altitude change from the device barometer. start registers for the default
 * pressure sensor and clears the reference. While registered, only high-accuracy readings are
 * accepted; the first becomes the reference and later ones are exponentially smoothed.
 * calculateAltitudeChange turns the reference and the smoothed pressure into altitudes and reports
 * their difference once it reaches 2 m, then moves the reference forward. stop unregisters and
 * makes later calculations return 0.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class PressureAltitudeTracker implements SensorEventListener {

    private final Context context;
    /**
     * True only when registerListener succeeded; it gates both accepted readings and calculations.
     */
    private boolean sensorRegistered;
    /**
     * NaN after start means no accepted reading yet.
     */
    private float referencePressure;
    private float smoothedPressure;

    public PressureAltitudeTracker(Context context) {
        this.context = context;
    }

    /**
     * Exponential smoothing: with old 1000 and new 1010, the result is 0.8·1000 + 0.2·1010 = 1002,
     * so a single spike moves the value by only a fifth.
     */
    private float smooth(float oldValue, float newValue) {
        float alpha = 0.80f; // Smoothing factor (0 to 1)
        return alpha * oldValue + (1 - alpha) * newValue;
    }

    private void updatePressure(final float newPascalValue) {
        if (Float.isNaN(referencePressure)) {
            // First reading becomes the reference
            referencePressure = newPascalValue;
            smoothedPressure = newPascalValue;
        } else {
            smoothedPressure = smooth(smoothedPressure, newPascalValue);
        }
    }

    public float calculateAltitudeChange() {
        // No reference yet until the first accepted reading arrives
        if (!sensorRegistered || Float.isNaN(referencePressure)) {
            return 0;
        }

        // Both altitudes use the standard sea-level pressure, so their absolute values may be off,
        // but their difference still gives the relative climb or descent.
        float referenceAltitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, referencePressure);
        float currentAltitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, smoothedPressure);
        float altitudeChangeMeters = currentAltitude - referenceAltitude;

        // Changes under 2 m in either direction return 0 and leave the reference untouched, so
        // slow drift adds up: 1.5 m now and 1.0 m more later report 2.5 m.
        if (Math.abs(altitudeChangeMeters) < 2.0f) {
            // Too small change, skipped from processing
            return 0;
        }

        // The reference advances only after a reported change, so the same climb is never returned
        // twice.
        referencePressure = smoothedPressure;

        return altitudeChangeMeters;
    }

    public boolean isEnabled() {
        return sensorRegistered;
    }

    public void start() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Check if pressure sensor (barometer) is present
        Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (pressureSensor != null) {
            sensorRegistered = sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorRegistered = false;
        }
        // Resetting here makes the first accepted reading after each start the new baseline.
        referencePressure = Float.NaN;
    }

    public void stop() {
        // Cleared first, so any event still arriving is ignored and calculateAltitudeChange
        // returns 0.
        sensorRegistered = false;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy is checked per reading in onSensorChanged
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!sensorRegistered) {
            // Sensor not enabled, reading skipped from processing
        } else if (event.accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            // Accuracy too low, reading skipped from processing
        } else {
            float newPascalValue = event.values[0]; // Pressure in hPa
            updatePressure(newPascalValue);
        }

    }
}
