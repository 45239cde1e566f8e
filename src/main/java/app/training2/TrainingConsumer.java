/*
 * Wraps an edited training so List.forEach can merge it into each list item through
 * TrainingAdapter.mergeTraining. Only the item whose pos matches takes the edited training's type
 * and zones.
 */
package app.training2;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.plan.Training;

public final class TrainingConsumer implements Consumer {
    public final Training training;

    public TrainingConsumer(Training training) {
        this.training = training;
    }

    @Override
    public final void accept(Object obj) {
        TrainingAdapter.mergeTraining(this.training, (Training) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
