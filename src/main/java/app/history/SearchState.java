/*
 * Mutable holder for history search settings: a query paired with an optional exercise flag, a
 * compact-display flag and a pager-enabled flag, empty or false by default.
 */
package app.history;

import androidx.core.util.Pair;

public class SearchState {
    // Search-related data
    private Pair<String, Boolean> query = new Pair<>("", null); // Default empty query
    private boolean visible = false;
    private boolean enabled = false;

    // Getters and setters
    public Pair<String, Boolean> getFilter() { return query; }
    public boolean isDisplayCompact() { return visible; }
    public boolean isPagerEnabled() { return enabled; }

    public void setDisplayCompact(boolean visible) { this.visible = visible; }
    public void setPagerEnabled(boolean enabled) { this.enabled = enabled; }

    // Helper method for queries
    public void setFilter(String query, Boolean exerciseFilter) {
        if (query == null) {
            // A null query becomes an empty string, so getFilter never yields a null first value;
            // the exercise flag is stored as given, null included.
            this.query = new Pair<>("", exerciseFilter);
        } else {
            this.query = new Pair<>(query, exerciseFilter);
        }
    }

    // Copy constructor
    public SearchState(SearchState copy) {
        // A new Pair is built, so the copy shares no Pair object with the source; its String and
        // Boolean are immutable.
        this.query = new Pair<>(copy.query.first, copy.query.second);
        this.visible = copy.visible;
        this.enabled = copy.enabled;
    }

    public SearchState() {}
}
