/*
 * Gathers the colour resources for history bars, workout markers, metric lines, the zones
 * background and the active heart-rate tint, under the names the code uses.
 */
package app.res;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class ColorIds {
  public static final int distanceBar = R.color.history_distance_bar;
  public static final int workoutsBar = R.color.history_workouts_bar;
  public static final int paceBar = R.color.history_pace_bar;
  public static final int caloriesBar = R.color.history_calories_bar;
  public static final int markerStart = R.color.workout_marker_start;
  public static final int markerEnd = R.color.workout_marker_end;
  /**
   * Route ends reuse the start and end marker colours, so changing either resource changes both
   * the markers and the route.
   */
  public static final int routeStartColor = R.color.workout_marker_start;
  public static final int routeEndColor = R.color.workout_marker_end;
  public static final int heartRateColor = R.color.workout_heart_rate;
  public static final int altitudeColor = R.color.workout_altitude;
  public static final int cadenceColor = R.color.workout_cadence;
    public static final int emptyZonesBackground = R.color.empty_zones_background;
  public static final int color_primary = R.color.color_primary;
  public static final int hrActiveTint = R.color.rn_hr_active;
}
