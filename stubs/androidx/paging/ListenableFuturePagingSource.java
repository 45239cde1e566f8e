// Stand-in for androidx.paging.ListenableFuturePagingSource (artifact androidx.paging:paging-guava, not served here).
// A PagingSource whose pages come from a Guava ListenableFuture; load() suspends until the future completes, and
// cancelling the load (as Paging does when its scope ends) cancels the future.
package androidx.paging;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class ListenableFuturePagingSource<Key, Value> extends PagingSource<Key, Value> {

    public abstract ListenableFuture<LoadResult<Key, Value>> loadFuture(LoadParams<Key> params);

    @Override
    public Object load(LoadParams<Key> params, Continuation<? super LoadResult<Key, Value>> continuation) {
        ListenableFuture<LoadResult<Key, Value>> future = loadFuture(params);
        CancellableContinuationImpl<LoadResult<Key, Value>> resume =
                new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1); // MODE_CANCELLABLE
        resume.initCancellability();
        resume.invokeOnCancellation(cause -> {
            future.cancel(false);
            return Unit.INSTANCE;
        });
        future.addListener(() -> {
            Object outcome;
            try {
                outcome = future.get();
            } catch (ExecutionException e) {
                outcome = ResultKt.createFailure(e.getCause() != null ? e.getCause() : e);
            } catch (CancellationException | InterruptedException e) {
                outcome = ResultKt.createFailure(e);
            }
            resume.resumeWith(outcome);
        }, MoreExecutors.directExecutor());
        return resume.getResult();
    }
}
