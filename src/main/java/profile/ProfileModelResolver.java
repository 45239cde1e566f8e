package profile;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * A Factory<String> that only offers a static lookup of the profile view model name.
 */
public abstract class ProfileModelResolver implements Factory<String> {

  /**
   * Returns the profile view model's class name after Preconditions.checkNotNullFromProvides has checked it.
   */
  public static String resolveModelName() {
    return (String) Preconditions.checkNotNullFromProvides(ProfileModelNames.profileModelClassName());
  }
}
