/*
 * Adapts a list to a Consumer: each value is cast to CharSequence and passed, with that list, to
 * ZoneFeedbackFlow.appendText.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class ZoneTextAppender implements Consumer {
  public final List items;

  public ZoneTextAppender(List items) {
    this.items = items;
  }

  @Override
  public final void accept(Object value) {
    ZoneFeedbackFlow.appendText(this.items, (CharSequence) value);
  }
}
