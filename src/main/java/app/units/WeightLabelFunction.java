/*
 * UnaryOperator that UnitFormatterImpl.setWeightUnit passes to AtomicReference.updateAndGet; it
 * yields the metric or imperial weight unit label, chosen from the captured unit-system string.
 */
package app.units;

import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class WeightLabelFunction implements UnaryOperator {
    public final UnitFormatterImpl formatter;
    public final String unitValue;

    public WeightLabelFunction(UnitFormatterImpl unitFormatterImpl, String str) {
        this.formatter = unitFormatterImpl;
        this.unitValue = str;
    }

    public Function andThen(Function function) {
        return UnaryOperator.super.andThen(function);
    }

    @Override
    public final Object apply(Object label) {
        // The current value is cast and passed on, but weightLabel ignores it, so a retried
        // updateAndGet gets the same result.
        return UnitFormatterImpl.weightLabelOf(this.formatter, this.unitValue, (String) label);
    }

    public Function compose(Function function) {
        return UnaryOperator.super.compose(function);
    }
}
