/*
 * Maps each element, cast to UserBest, to the value ProfileBestsChart.workoutEpochMillisOf returns
 * for it; elements of any other type throw ClassCastException.
 */
package app.ui.activity;

import java.util.function.Function;

import org.brimeria.basic.profile.bests.chart.ProfileBestsChart;
import org.brimeria.core.domain.model.user.UserBest;

public final class UserChartMapper implements Function {
    @Override
    public final Object apply(Object arg) {
        return ProfileBestsChart.workoutEpochMillisOf((UserBest) arg);
    }
}
