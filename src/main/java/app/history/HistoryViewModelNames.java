/*
 * Supplies the fully qualified HistoryTabsViewModel class name as a constant string.
 */
package app.history;

public abstract class HistoryViewModelNames {
    public static String viewModelClassName() {
        return "org.brimeria.basic.history.HistoryTabsViewModel";
    }
}
