/*
 * Cursor that positions a page of a Firestore query. A start cursor skips past a known document.
 * An end cursor bounds the page in place of a size limit. applyTo builds the narrowed query from a
 * base query.
 */
package app.paging;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

public class PageKey {

    private final DocumentSnapshot startAfter;
    private final DocumentSnapshot endBefore;

    public PageKey(DocumentSnapshot startAfter, DocumentSnapshot endBefore) {
        this.startAfter = startAfter;
        this.endBefore = endBefore;
    }

    /**
     * Example: with startAfter set to document D, no endBefore and pageSize 20, the result is
     * query.startAfter(D).limit(20).
     */
    public Query applyTo(Query to, int pageSize) {
        if (startAfter != null) {
            to = to.startAfter(startAfter);
        }

        // the page size only limits a query without an end cursor
        return endBefore != null ? to.endBefore(endBefore) : to.limit(pageSize);
    }

    @Override
    public String toString() {
        // Shows document ids, and null for any cursor that is absent.
        final String startId = startAfter == null ? null : startAfter.getId();

        final String endId = endBefore == null ? null : endBefore.getId();

        return "PageKey{" +
                "StartAfter=" + startId +
                ", EndBefore=" + endId +
                '}';
    }
}
