/*
 * Adapts a list to a Consumer: each value is cast to CharSequence and added to that list as a
 * FeedbackItem through WorkoutFeedback.appendDistanceText.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class DistanceTextAppender implements Consumer {
  public final List items;

  public DistanceTextAppender(List items) {
    this.items = items;
  }

  @Override
  public final void accept(Object value) {
    WorkoutFeedback.appendDistanceText(this.items, (CharSequence) value);
  }
}
