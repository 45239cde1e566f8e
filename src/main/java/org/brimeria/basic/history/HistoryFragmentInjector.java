/*
 * Static setter that assigns the AnalyticsTracker to a HistoryFragment's package-visible analytics
 * field.
 */
package org.brimeria.basic.history;

import analytics.AnalyticsTracker;

public abstract class HistoryFragmentInjector {
    public static void injectAnalytics(HistoryFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
