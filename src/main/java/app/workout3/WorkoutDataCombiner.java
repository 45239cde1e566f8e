/*
 * Zip function that packs six results, in argument order, into a Tuple6 of Optionals; each
 * argument is cast to Optional, so any other type throws ClassCastException.
 */
package app.workout3;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.functions.Function6;

import java.util.Optional;

import app.tuple.Tuple6;

public final class WorkoutDataCombiner implements Function6 {
    @Override
    @NonNull
    public final Object apply(@NonNull Object first, @NonNull Object second, @NonNull Object third, @NonNull Object fourth, @NonNull Object fifth, @NonNull Object sixth) {
        return new Tuple6((Optional) first, (Optional) second, (Optional) third, (Optional) fourth, (Optional) fifth, (Optional) sixth);
    }
}
