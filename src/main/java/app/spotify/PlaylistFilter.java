package app.spotify;

import java.util.List;
import java.util.function.Predicate;

/** Matches the entries of the new genre list that the old list did not hold. */
public class PlaylistFilter implements Predicate<Object> {
    private final List<?> oldList;

    public PlaylistFilter(List<?> oldList) {
        this.oldList = oldList;
    }

    @Override
    public boolean test(Object entry) {
        return !oldList.contains(entry);
    }
}
