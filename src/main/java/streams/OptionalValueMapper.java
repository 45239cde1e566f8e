package streams;

import java.util.Optional;
import java.util.function.Function;

/**
 * Unwraps a present Optional to its value (callers filter out empty ones first).
 */
public final class OptionalValueMapper<T> implements Function<Optional<T>, T> {

    @Override
    public T apply(Optional<T> optional) {
        return optional.get();
    }
}
