/*
 * Holds one loaded batch of document snapshots together with the cursor for the next load, which
 * is null when no further page exists.
 */
package app.paging;

import java.util.List;

public class Page {
    private final List documents;
    private final PageKey cursor;

    public Page(List documents, PageKey cursor) {
        this.documents = documents;
        this.cursor = cursor;
    }

    public PageKey getCursor() {
        return cursor;
    }

    public List getDocuments() {
        return documents;
    }
}
