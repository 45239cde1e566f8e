package analytics;

/**
 * Abstraction over analytics backends for screen views and list item selections.
 */
public interface AnalyticsTracker {
    void trackScreen(String className, String name);
    void trackItemSelection(String itemListName, String... itemNames);

    /** A screen view, as trackScreen. */
    default void logScreen(String className, String name) {
        trackScreen(className, name);
    }

    /** A screen view, as trackScreen. */
    default void trackEvent(String className, String name) {
        trackScreen(className, name);
    }

    /** One item picked from a list, as trackItemSelection. */
    default void logEvent(String itemListName, String itemName) {
        trackItemSelection(itemListName, itemName);
    }
}
