/*
 * Adapts a list to a Consumer: each value is cast to CharSequence and passed, with that list, to
 * ZoneFeedbackFlow.appendZoneText.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class AverageTextAppender implements Consumer {
  public final List items;

  public AverageTextAppender(List items) {
    this.items = items;
  }

  @Override
  public final void accept(Object value) {
    ZoneFeedbackFlow.appendZoneText(this.items, (CharSequence) value);
  }
}
