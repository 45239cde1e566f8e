/*
 * Static uid comparison for ShareControlItem, plus helpers for a fixed span count of 4 and for
 * copying the items of one collection that also appear, by uid, in a list.
 */
package workout.share;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareItems {

    public static boolean sameUid(ShareControlItem a,
                                  ShareControlItem b) {
        return uidEquals(a, b);
    }

    private static boolean uidEquals(ShareControlItem a,
                                     ShareControlItem b) {
        return b.getUid().equals(a.getUid());
    }

    public int spanCount() {
        return 4;
    }

    // Copies every non-null item of other whose uid also occurs in items
    public List<ShareControlItem> copyMatching(List<ShareControlItem> items,
                                               Collection<ShareControlItem> other) {
        // Example: items with uids A and B and other holding B, null and C give one copy of B. The
        // order follows other, and items must hold no null, since the predicate reads each uid.
        final List<ShareControlItem> found = new ArrayList<>();
        for (ShareControlItem it : other) {
            if (it == null) {
                continue;
            }
            boolean contains = items.stream()
                    .anyMatch(new ContainsItemPredicate(it));
            if (contains) {
                found.add(new ShareControlItem(it));
            }
        }
        return found;
    }
}
