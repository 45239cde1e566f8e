/*
 * Setter that writes the tracker into a PlanLibraryFragment's package-private analytics field.
 */
package plancategory;

import analytics.AnalyticsTracker;

public abstract class AnalyticsInjector {
    public static void setAnalytics(PlanLibraryFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
