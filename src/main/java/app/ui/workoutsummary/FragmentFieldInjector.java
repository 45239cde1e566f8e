/*
 * Static helpers that assign WorkoutSummaryFragment's package-visible fields one at a time; each
 * assigns only the single value it is given.
 */
package app.ui.workoutsummary;

import analytics.AnalyticsTracker;

import java.util.concurrent.ExecutorService;

public abstract class FragmentFieldInjector {
    public static void injectProcessor(WorkoutSummaryFragment fragment, AnalyticsTracker analytics) {
        // Stores the AnalyticsTracker despite the method name; nothing else is set.
        fragment.analytics = analytics;
    }

    public static void injectExecutor(WorkoutSummaryFragment fragment, ExecutorService executor) {
        fragment.executor = executor;
    }

    public static void injectViewModelFactory(WorkoutSummaryFragment fragment, WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
