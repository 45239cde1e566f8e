/*
 * Builds a WorkoutFeedbackConfig from six values by position: the String first, then the Integer,
 * then four Booleans in argument order.
 */
package app.feedback;

import io.reactivex.rxjava3.functions.Function6;

public final class SixWayStateCombiner implements Function6 {
  @Override
  public final Object apply(Object distanceUnit, Object distanceGoal, Object soundEnabled, Object workoutReminders, Object remindersEnabled, Object useMetricUnits) {
    return new WorkoutFeedback.WorkoutFeedbackConfig((String) distanceUnit, (Integer) distanceGoal, (Boolean) soundEnabled, (Boolean) workoutReminders, (Boolean) remindersEnabled, (Boolean) useMetricUnits);
  }
}
