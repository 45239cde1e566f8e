package app.excluded;

/**
 * Injects the fields of a {@link ProfileBestsExcludedFragment}.
 */
public interface Injector {

    /**
     * BaseHiltFragment calls this at most once per fragment instance.
     */
    void inject(ProfileBestsExcludedFragment fragment);
}
