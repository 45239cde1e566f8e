/*
 * Static setters assign the fragment's package-private formatter and analytics fields, one
 * dependency per method, without checking the values.
 */
package history.ui;

import analytics.AnalyticsTracker;

import app.units.UnitFormatter;

public abstract class HistoryFragmentMembersInjector {

    public static void setAnalytics(
            HistoryFragment fragment,
            AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

    public static void setFormatter(
            HistoryFragment fragment,
            UnitFormatter formatter) {
        fragment.formatter = formatter;
    }

}
