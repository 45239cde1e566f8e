package app.excluded;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import org.brimeria.core.domain.model.user.UserBest;

/**
 * Turns the list of bests of one best type into a stream of its bests.
 */
public final class UserBestListFlattener implements Function<List<UserBest>, Stream<UserBest>> {

    @Override
    public Stream<UserBest> apply(List<UserBest> bests) {
        return bests.stream();
    }
}
