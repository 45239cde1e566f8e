package app.workout.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelClassResolver implements Factory<String> {
  /**
   * Passes the view model class name through Preconditions.checkNotNullFromProvides and casts the result to String.
   */
  public static String resolveViewModelClassName() {
    return (String) Preconditions.checkNotNullFromProvides(app.workout.share.ShareViewModelNames.getViewModelClassName());
  }
}
