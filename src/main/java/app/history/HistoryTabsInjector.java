/*
 * Injection method for the HistoryFragment from the org.brimeria.basic.history package.
 */
package app.history;

import org.brimeria.basic.history.HistoryFragment;

public interface HistoryTabsInjector {
    void inject(HistoryFragment fragment);
}
