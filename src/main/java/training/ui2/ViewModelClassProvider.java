package training.ui2;

import lookup.NameResolver;
import provider.ClassNameSource;

/**
 * Delegates {@link ClassNameSource} to {@link ViewModelClassNames}.
 */
public abstract class ViewModelClassProvider implements ClassNameSource {

  /**
   * Runs the view model class name through NameResolver and returns the result as a String.
   */
  public static String getClassName() {
    return (String) NameResolver.resolve(ViewModelClassNames.getClassName());
  }
}
