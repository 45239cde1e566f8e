/*
 * Matches any ShareControlItem whose uid equals the stored item's uid; ShareItems.copyMatching
 * uses it with anyMatch.
 */
package workout.share;

import java.util.function.Predicate;

public final class ContainsItemPredicate implements Predicate<ShareControlItem> {

    public final ShareControlItem item;

    public ContainsItemPredicate(ShareControlItem item) {
        this.item = item;
    }

    @Override
    public final boolean test(ShareControlItem t) {
        return ShareItems.sameUid(item, t);
    }
}
