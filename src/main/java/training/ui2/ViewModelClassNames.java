/*
 * Supplies the view model's fully qualified class name as a fixed string.
 */
package training.ui2;

public abstract class ViewModelClassNames {

  public static String getClassName() {
    return "org.brimeria.plan.user.training.UserTrainingDayViewModel";
  }

}
