/*
 * Consumer that passes a loaded UserBests result to BestFragment.applyBests, which fills the list
 * ViewModel and the summary. An object of any other type fails the cast.
 */
package app.viewmodel;

import bests2.UserBests;

import java.util.function.Consumer;

public final class RecordSelectionConsumer implements Consumer {
    public final BestFragment fragment;

    public RecordSelectionConsumer(BestFragment bestFragment) {
        this.fragment = bestFragment;
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object obj) {
        BestFragment.applyBests(this.fragment, (UserBests) obj);
    }
}
