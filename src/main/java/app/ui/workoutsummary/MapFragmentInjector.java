package app.ui.workoutsummary;

import analytics.AnalyticsTracker;

import java.util.concurrent.ExecutorService;

/**
 * Assigns the injected dependencies of {@link WorkoutMapFragment} to its fields.
 */
public abstract class MapFragmentInjector {

    /**
     * Assigns the {@link AnalyticsTracker} instance to the fragment for event reporting.
     *
     * @param instance        The target map fragment.
     * @param analyticsTracker The tracker provided by the system.
     */
    public static void setAnalytics(WorkoutMapFragment instance, AnalyticsTracker analyticsTracker){
        // Must be set before the map switches to saved, because that change reports an analytics
        // event.
        instance.analytics = analyticsTracker;
    }

    /**
     * Assigns the {@link ExecutorService} to be used for background GPS calculations.
     *
     * @param instance        The target map fragment.
     * @param executorService The background thread pool service.
     */
    public static void setExecutor(WorkoutMapFragment instance,ExecutorService executorService){
        // Must be set before summary data arrives. processTrackPoints hands this executor to the
        // track smoothing.
        instance.executor = executorService;
    }
}
