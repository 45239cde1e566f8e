package app.spotify;

import java.util.List;
import java.util.function.Predicate;

/** Matches the entries of the old genre list that the new list no longer holds. */
public class PlaylistMatchFilter implements Predicate<Object> {
    private final List<?> newList;

    public PlaylistMatchFilter(List<?> newList) {
        this.newList = newList;
    }

    @Override
    public boolean test(Object entry) {
        return !newList.contains(entry);
    }
}
