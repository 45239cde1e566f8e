/*
 * Injection entry point that HiltFragment.inject reaches by casting its generated component.
 */
package app.history.ui;

public interface HistoryComponent {
  void injectFragment(HistoryFragment historyFragment);
}
