/*
 * Declares an empty abstract base type with no members.
 */
package history.ui;

public abstract class BaseHistoryItem {
}
