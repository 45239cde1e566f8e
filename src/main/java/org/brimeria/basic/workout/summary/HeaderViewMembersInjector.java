/*
 * Assigns the given formatter to a header view's package-visible presenter field, so callers must
 * share this package.
 */
package org.brimeria.basic.workout.summary;

import app.units.UnitFormatter;

public abstract class HeaderViewMembersInjector {
    public static void injectPresenter(
            WorkoutSummaryHeaderView instance,
            UnitFormatter workoutSummaryPresenter) {
        instance.presenter = workoutSummaryPresenter;
    }
}
