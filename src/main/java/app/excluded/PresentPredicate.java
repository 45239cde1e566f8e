/*
 * Predicate that is true when the given Optional holds a value; a null Optional throws
 * NullPointerException.
 */
package app.excluded;

import java.util.Optional;

import java.util.function.Predicate;

/**
 * Проверяет, что опциональное значение присутствует.
 */
public final class PresentPredicate implements Predicate<Optional<?>> {

    @Override
    public boolean test(Optional<?> optional) {
        return optional.isPresent();
    }
}
