/*
 * Lists the four workout measures: speed, heart rate, altitude and cadence.
 */
package app.workout.chart;

public enum WorkoutMetric
{
    SPEED,
    HEART_RATE,
    ALTITUDE,
    CADENCE
}
