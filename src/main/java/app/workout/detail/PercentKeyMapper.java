package app.workout.detail;

import java.util.function.Function;

/**
 * Key mapper for setPercents: each percent is its own key.
 */
public final class PercentKeyMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return obj;
    }
}
