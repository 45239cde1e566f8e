/*
 * UnaryOperator that UnitFormatterImpl.setUnitSystem passes to AtomicReference.updateAndGet; it
 * yields the captured string when that equals the metric string, and the imperial string
 * otherwise.
 */
package app.units;

import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class UnitSystemLabelFunction implements UnaryOperator {
    public final UnitFormatterImpl formatter;
    public final String unitValue;

    public UnitSystemLabelFunction(UnitFormatterImpl unitFormatterImpl, String str) {
        this.formatter = unitFormatterImpl;
        this.unitValue = str;
    }

    public Function andThen(Function function) {
        return UnaryOperator.super.andThen(function);
    }

    @Override
    public final Object apply(Object label) {
        // The current value is cast and passed on, but unitSystemLabel ignores it, so a retried
        // updateAndGet gets the same result.
        return UnitFormatterImpl.unitSystemLabelOf(this.formatter, this.unitValue, (String) label);
    }

    public Function compose(Function function) {
        return UnaryOperator.super.compose(function);
    }
}
