/*
 * A five-argument Rx combiner that packs five Optional values into a Tuple5 in argument order.
 */
package app.firebase;

import io.reactivex.rxjava3.functions.Function5;

import java.util.Optional;

import app.tuple.Tuple5;

public final class OptionalCombiner implements Function5 {

    @Override
    public final Object apply(Object t1, Object t2, Object t3, Object t4, Object t5) {
        // A non-null argument that is not an Optional fails here with ClassCastException.
        return new Tuple5((Optional) t1, (Optional) t2, (Optional) t3, (Optional) t4, (Optional) t5);
    }
}
