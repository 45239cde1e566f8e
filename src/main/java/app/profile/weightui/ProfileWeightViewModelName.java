/*
 * Supplies one fixed, fully qualified class name as a String.
 */
package app.profile.weightui;

public abstract class ProfileWeightViewModelName {
    public static String viewModelClassName() {
        return "org.brimeria.basic.profile.weight.ProfileWeightViewModel";
    }
}
