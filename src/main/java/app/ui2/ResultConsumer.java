/*
 * Consumer for Optional.ifPresentOrElse in handleState. It casts each value to UserBests and
 * forwards it through MainFragment.dispatchBests.
 */
package app.ui2;

import bests2.UserBests;

import java.util.function.Consumer;

public final  class ResultConsumer implements Consumer {

                public final MainFragment target;

                public ResultConsumer(MainFragment target) {
                        this.target=target;
                }

                @Override
                public final void accept(Object value) {
                        MainFragment.dispatchBests(this.target,(UserBests)value);
                }

}
