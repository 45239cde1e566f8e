/*
 * Plurals resource ids under the names the code uses, as aliases of the app's R; pass them with a
 * count to a quantity-string lookup.
 */
package app.res;

import org.brimeria.R;

/**
 * Plurals resource identifiers.
 */
public abstract class PluralIds {
  public static final int workoutsPlural = R.plurals.profile_workouts;
  public static final int distanceKmPlural = R.plurals.profile_distance_km;
  public static final int distanceMilesPlural = R.plurals.profile_distance_miles;
  public static final int caloriesPlural = R.plurals.profile_calories;
  public static final int trainings = R.plurals.plan_trainings;
}
