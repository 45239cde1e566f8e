/*
 * Turns each integer target into the deferred best evaluation that WorkoutBestFinder builds over
 * one shared sample list, so a stream of targets maps to one Single per target.
 */
package app.workout2;

import io.reactivex.rxjava3.core.Single;

import java.util.function.Function;

import java.util.List;

public final class WorkoutBestMapper implements Function<Integer, Single> {

    public final WorkoutBestFinder calculator;
    /**
     * The same cumulative sample list is shared by every target this mapper evaluates.
     */
    public final List samples;

    public WorkoutBestMapper(WorkoutBestFinder calculator, List samples) {
        this.calculator = calculator;
        this.samples = samples;
    }

    @Override
    public Single apply(Integer target) {
        return WorkoutBestFinder.bestForTargetOf(calculator, samples, target);
    }
}
