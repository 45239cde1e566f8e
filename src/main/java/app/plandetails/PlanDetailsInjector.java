/*
 * Static setters that put the two injected services into a PlanDetailsFragment's package-visible
 * fields.
 */
package app.plandetails;

import analytics.AnalyticsTracker;

import app.plan2.PlanViewModel;

public abstract class PlanDetailsInjector {
    public static void setViewModelFactory(PlanDetailsFragment fragment, PlanViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setAnalytics(PlanDetailsFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }
}
