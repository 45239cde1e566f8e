package app.premium;

import providers.NameResolver;

import modules.ClassNameSource;

public abstract class PremiumViewModelResolver implements ClassNameSource {
  /**
   * Passes the premium view model's class name through NameResolver.resolve.
   */
  public static String resolveViewModelClass() {
    return NameResolver.resolve(PremiumViewModelName.getClassName());
  }
}
