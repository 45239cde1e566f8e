package app.workout.share;

public abstract class ShareViewModelNames {
  /**
   * Fully qualified view model class name as a string, which ViewModelClassResolver passes to
   * Preconditions.checkNotNullFromProvides.
   */
  public static String getViewModelClassName() {
    return "org.brimeria.basic.workout.share.WorkoutShareViewModel";
  }
}
