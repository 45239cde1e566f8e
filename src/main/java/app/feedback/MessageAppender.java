/*
 * Consumer that casts each item to CharSequence and passes it, with the held list, to
 * DistanceFeedback.appendSplitText; items of any other type fail the cast.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class MessageAppender implements Consumer {
    public final List messages;

    public MessageAppender(List messages) {
        this.messages = messages;
    }

    @Override
    public final void accept(Object item) {
        DistanceFeedback.appendSplitText(messages, (CharSequence) item);
    }

    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
