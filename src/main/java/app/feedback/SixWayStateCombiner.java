package app.feedback;

import io.reactivex.rxjava3.functions.j_2;

/**
 * Arguments map to the config by position. Their order must match the sources passed in
 * WorkoutFeedback.combineSettings.
 */
public final class SixWayStateCombiner implements j_2 {
  @Override
  public final Object a(Object distanceUnit, Object distanceGoal, Object soundEnabled, Object workoutReminders, Object remindersEnabled, Object useMetricUnits) {
    return new WorkoutFeedback.WorkoutFeedbackConfig((String) distanceUnit, (Integer) distanceGoal, (Boolean) soundEnabled, (Boolean) workoutReminders, (Boolean) remindersEnabled, (Boolean) useMetricUnits);
  }
}
