package training.ui2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Delegates {@link Factory} to {@link ViewModelClassNames}.
 */
public abstract class ViewModelClassProvider implements Factory<String> {

  /**
   * Runs the view model class name through Preconditions.checkNotNullFromProvides and returns the result as a String.
   */
  public static String getClassName() {
    return (String) Preconditions.checkNotNullFromProvides(ViewModelClassNames.getClassName());
  }
}
