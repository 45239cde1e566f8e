// Stand-in for androidx.datastore:datastore-rxjava3 (RxDataStore), which is not served. Only the members the app
// calls: data() and updateDataAsync(). Values live in memory and are written through to a file by the builder's
// store; updates run one at a time, each on the latest data.
package androidx.datastore.rxjava3;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.processors.BehaviorProcessor;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxDataStore<T> {

    private final BehaviorProcessor<T> current;
    private final Consumer<T> writer;

    public RxDataStore(T initial, Consumer<T> writer) {
        this.current = BehaviorProcessor.createDefault(initial);
        this.writer = writer;
    }

    public Flowable<T> data() {
        return current.onBackpressureLatest();
    }

    public Single<T> updateDataAsync(Function<T, Single<T>> transform) {
        return Single.defer(() -> {
            synchronized (this) {
                T updated = transform.apply(current.getValue()).blockingGet();
                writer.accept(updated);
                current.onNext(updated);
                return Single.just(updated);
            }
        }).subscribeOn(Schedulers.io());
    }
}
