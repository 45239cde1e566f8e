/*
 * Adapts a list to a Consumer: each value is cast to CharSequence and added to that list as a
 * FeedbackItem through DistanceFeedback.appendPaceText.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class PaceTextAppender implements Consumer {
  public final List items;

  public PaceTextAppender(List items) {
    this.items = items;
  }

  @Override
  public final void accept(Object value) {
    DistanceFeedback.appendPaceText(this.items, (CharSequence) value);
  }
}
