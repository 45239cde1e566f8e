/*
 * Starts or resumes coroutines through their interceptor and routes any start-up exception to a
 * completion continuation. startCoroutine and startCoroutineWithReceiver create the coroutine
 * unintercepted, wrap it with intercepted, and resume it cancellably with Unit; resumeIntercepted
 * does the same for an existing continuation. Each catches any throwable and passes it to
 * failCoroutine, which reports it to the given continuation and then rethrows it.
 */
package app.coroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineStarter {
    private static final void failCoroutine(Continuation continuation, Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            // The completion is first resumed with a failure wrapping the exception, and the same
            // throwable is then rethrown so that the caller also sees it.
            continuation.resumeWith(Result.success(ResultKt.createFailure(exception)));
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void startCoroutine(Function1 suspendBlock, Continuation continuation) {
        try {
            Continuation probeCoroutineCreated = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(suspendBlock, continuation));
            Result.Companion companion = Result.Companion;
            // The $default overload with mask 2 leaves the third argument at its default rather
            // than the null passed here.
            DispatchedContinuationKt.resumeCancellableWith$default(probeCoroutineCreated, Result.success(Unit.INSTANCE), null, 2, null);
        } catch (Throwable t) {
            failCoroutine(continuation, t);
        }
    }

    public static void startCoroutineWithReceiver$default(Function2 block, Object receiver, Continuation continuation, Function1 onCancellation, int mask, Object marker) {
        // Bit 4 of the mask means the cancellation handler was omitted; it becomes null before
        // delegating.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, continuation, onCancellation);
    }

    public static final void resumeIntercepted(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith$default(intercepted, Result.success(Unit.INSTANCE), null, 2, null);
        } catch (Throwable t) {
            failCoroutine(completion, t);
        }
    }

    public static final void startCoroutineWithReceiver(Function2 block, Object receiver, Continuation continuation, Function1 onCancellation) {
        try {
            Continuation probeCoroutineCreated = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, continuation));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(probeCoroutineCreated, Result.success(Unit.INSTANCE), onCancellation);
        } catch (Throwable t) {
            failCoroutine(continuation, t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked at runtime, so a checked exception passes through
        // unwrapped.
        throw (T) thrown;
    }
}
