package app.excluded;

public abstract class ProfileBestsExcludedViewModelProvider implements oj.a_2 {

    public static String getViewModelName() {
        // The result is cast, so the call must return a String here or this throws
        // ClassCastException.
        return (String) ci.b_2.d(ViewModelNames.getClassName());
    }
}
