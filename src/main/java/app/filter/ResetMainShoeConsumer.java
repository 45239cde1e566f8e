/*
 * Adapts WorkoutShoes.resetMainShoe to a raw Consumer, so a forEach over shoe entries clears each
 * one's main flag.
 */
package app.filter;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class ResetMainShoeConsumer implements Consumer {
    public ResetMainShoeConsumer() {
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        WorkoutShoesViewModel.WorkoutShoes.resetMainShoe((UserShoesSimple) obj);
    }
}
