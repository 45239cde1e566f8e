/*
 * Adapts MusicFragment.matches into a Predicate over strings that is true when a string equals the
 * key of the stored MusicItem; applyChange uses it to spot a genre already among the tracks.
 */
package music;

import java.util.function.Predicate;

public final class ItemNameMatcher implements Predicate {
    public final MusicAdapter.MusicItem target;

    public ItemNameMatcher(MusicAdapter.MusicItem musicItem) {
        this.target = musicItem;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // A non-String argument fails this cast with ClassCastException.
        return MusicFragment.matches(this.target, (String) obj);
    }
}
