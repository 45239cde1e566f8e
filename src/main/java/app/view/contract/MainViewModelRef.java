/*
 * Returns a fixed, fully qualified name that MainViewModelKeyProvider hands out.
 */
package app.view.contract;

public abstract class MainViewModelRef {
    public static String mainViewModelClassName() {
        return "org.brimeria.core.shared.MainViewModel";
    }
}
