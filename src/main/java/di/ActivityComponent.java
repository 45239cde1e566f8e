package di;

import org.brimeria.MainActivity;

/**
 * Injector of the main activity (the generated MainActivity_GeneratedInjector); the activity component implements it.
 */
public interface ActivityComponent {
    void inject(MainActivity activity);
}
