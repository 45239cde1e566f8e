/*
 * Supplies the fully qualified runner view model class name that RunnerViewModelLookup checks and
 * returns.
 */
package app.runner.ui;

public abstract class RunnerViewModelName {
    public static String getName() {
        return "org.brimeria.basic.runner.RunnerViewModel";
    }
}
