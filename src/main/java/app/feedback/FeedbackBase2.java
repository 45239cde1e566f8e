/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.feedback;

public abstract class FeedbackBase2 {}
