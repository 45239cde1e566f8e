package app.excluded;

/**
 * Holds the class name of the excluded bests view model.
 */
public abstract class ViewModelNames {

    public static String getClassName() {
        // Returned as a plain string, so it must match the view model's fully qualified name.
        return "org.brimeria.basic.profile.bests.excluded.ProfileBestsExcludedViewModel";
    }
}
