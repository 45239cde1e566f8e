/*
 * Declares an empty abstract base class with no members.
 */
package app.feedback;

public abstract class FeedbackBase {
}
