package profile;

import checks.NameResolver;

import factories.ClassNameSource;

/**
 * A ClassNameSource that only offers a static lookup of the profile view model name.
 */
public abstract class ProfileModelResolver implements ClassNameSource {

  /**
   * Returns the profile view model's class name after NameResolver.checkProvided has checked it.
   */
  public static String resolveModelName() {
    return (String) NameResolver.checkProvided(ProfileModelNames.profileModelClassName());
  }
}
