package app.workout.share;

import naming.NameResolver;
import sources.ClassNameSource;

public abstract class ViewModelClassResolver implements ClassNameSource {
  /**
   * Passes the view model class name through NameResolver.resolve and casts the result to String.
   */
  public static String resolveViewModelClassName() {
    return (String) NameResolver.resolve(app.workout.share.ShareViewModelNames.getViewModelClassName());
  }
}
