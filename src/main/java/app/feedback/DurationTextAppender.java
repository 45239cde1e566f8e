/*
 * Adapts a list to a Consumer: each value is cast to CharSequence and added to that list as a
 * FeedbackItem through WorkoutFeedback.appendDurationText.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class DurationTextAppender implements Consumer {
  public final List items;

  public DurationTextAppender(List items) {
    this.items = items;
  }

  @Override
  public final void accept(Object value) {
    WorkoutFeedback.appendDurationText(this.items, (CharSequence) value);
  }
}
