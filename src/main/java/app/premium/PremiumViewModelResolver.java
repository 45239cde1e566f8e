package app.premium;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class PremiumViewModelResolver implements Factory<String> {
  /**
   * Passes the premium view model's class name through Preconditions.checkNotNullFromProvides.
   */
  public static String resolveViewModelClass() {
    return Preconditions.checkNotNullFromProvides(PremiumViewModelName.getClassName());
  }
}
