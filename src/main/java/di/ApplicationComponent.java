package di;

import org.brimeria.BrimeRiaApplication;

/**
 * Injector of the application (the generated BrimeRiaApplication_GeneratedInjector); the singleton component
 * implements it.
 */
public interface ApplicationComponent {
    void inject(BrimeRiaApplication application);
}
