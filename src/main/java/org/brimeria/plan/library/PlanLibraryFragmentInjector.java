package org.brimeria.plan.library;

import analytics.AnalyticsTracker;

/**
 * Sets the fragment's package-private analytics field during Hilt's member injection.
 */
public abstract class PlanLibraryFragmentInjector {
    public static void injectAnalytics(PlanLibraryFragment target, AnalyticsTracker analytics) {
        target.analytics = analytics;
    }
}
