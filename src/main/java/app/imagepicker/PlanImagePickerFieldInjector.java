/*
 * Writes the given analytics tracker into PlanImagePickerFragment's package-private analytics
 * field.
 */
package app.imagepicker;

import analytics.AnalyticsTracker;

public abstract class PlanImagePickerFieldInjector {

    public static void setAnalytics(PlanImagePickerFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }
}
