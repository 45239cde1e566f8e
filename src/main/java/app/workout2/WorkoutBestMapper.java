package app.workout2;

import io.reactivex.rxjava3.core.v_2;

import java.util.function.Function;

import java.util.List;

/**
 * Maps each target to its own deferred best over the same shared samples.
 */
public final class WorkoutBestMapper implements Function<Integer, v_2> {

    public final WorkoutBestFinder calculator;
    public final List samples;

    public WorkoutBestMapper(WorkoutBestFinder calculator, List samples) {
        this.calculator = calculator;
        this.samples = samples;
    }

    @Override
    public v_2 apply(Integer target) {
        return WorkoutBestFinder.bestForTargetOf(calculator, samples, target);
    }
}
