/*
 * Static setters that write PlanDetailsFragment's package-private injected fields. They rely on
 * being in the same package and are meant for the injection component.
 */
package planDetails;

import analytics.AnalyticsTracker;
import app.plan2.PlanViewModel;
import app.units.UnitFormatter;

public abstract class PlanDetailsFieldSetters {
    public static void setAnalytics(PlanDetailsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
    public static void setFormatter(PlanDetailsFragment instance, UnitFormatter formatter) {
        instance.formatter = formatter;
    }
    public static void setViewModelFactory(PlanDetailsFragment instance,
                                           PlanViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
