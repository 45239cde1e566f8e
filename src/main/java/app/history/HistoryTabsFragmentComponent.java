/*
 * Injection entry point that the generated component is cast to for HistoryTabsFragment.
 */
package app.history;

public interface HistoryTabsFragmentComponent {
    void inject(HistoryTabsFragment fragment);
}
