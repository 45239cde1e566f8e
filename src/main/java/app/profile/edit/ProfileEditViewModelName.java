/*
 * Supplies one fixed, fully qualified class name string through a static getter.
 */
package app.profile.edit;

public abstract class ProfileEditViewModelName {
    public static String getClassName() {
        return "org.brimeria.basic.profile.edit.ProfileEditViewModel";
    }
}
