package analytics;

/**
 * Abstraction over analytics backends for screen views and list item selections.
 */
public interface AnalyticsTracker {
    void trackScreen(String className, String name);
    void trackItemSelection(String itemListName, String... itemNames);
}
