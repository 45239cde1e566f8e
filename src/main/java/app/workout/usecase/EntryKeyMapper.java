package app.workout.usecase;

import java.util.Map;
import java.util.function.Function;

/**
 * Maps a map entry to its key, the run id in RunsViewModel's results.
 */
public final class EntryKeyMapper implements Function {

    @Override
    public final Object apply(Object obj) {
        // An input that is not a Map.Entry throws ClassCastException.
        return ((Map.Entry) obj).getKey();
    }
}
