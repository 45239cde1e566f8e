/*
 * Consumer that casts each item to CharSequence and adds it to the held list through
 * WorkoutStateFeedback.addText, one FeedbackItem per item.
 */
package app.feedback;

import java.util.List;
import java.util.function.Consumer;

public final class ZoneMessageAppender implements Consumer {
    public final List messages;

    public ZoneMessageAppender(List messages) {
        this.messages = messages;
    }

    @Override
    public final void accept(Object obj) {
        WorkoutStateFeedback.addText(this.messages, (CharSequence) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
