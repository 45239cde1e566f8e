/*
 * Supplies the fully qualified profile view model class name as a string.
 */
package profile;

public abstract class ProfileModelNames {

  public static String profileModelClassName() {
    return "org.brimeria.basic.profile.ProfileViewModel";
  }
}
