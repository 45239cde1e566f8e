package app.coroutine;

import functions.SuspendBlock;
import functions.SuspendBlockWithReceiver;

import core.Result;
import core.ResultKt;
import core.UnitValue;

import dispatch.Dispatch;

import continuation.Continuation;

import intrinsics.Intrinsics;

/**
 * Helpers that start or resume a coroutine through its interceptor and dispatcher. Any failure
 * during startup is passed to a completion continuation.
 */
public abstract class CoroutineStarter {
    /**
     * Passes the exception to the continuation as a failed result, then rethrows it so the caller
     * sees it too. If resumeWith itself throws, that exception is rethrown instead. sneakyThrow
     * lets checked throwables through without a throws clause.
     */
    private static final void failCoroutine(Continuation continuation, Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.success(ResultKt.createFailure(exception)));
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void startCoroutine(SuspendBlock suspendBlock, Continuation continuation) {
        try {
            // Creates the coroutine, wraps it with its interceptor, then starts it by dispatching
            // a Unit result.
            Continuation probeCoroutineCreated = Intrinsics.intercepted(Intrinsics.createCoroutineUnintercepted(suspendBlock, continuation));
            Result.Companion companion = Result.Companion;
            Dispatch.dispatch(probeCoroutineCreated, Result.success(UnitValue.INSTANCE), null, 2, null);
        } catch (Throwable t) {
            failCoroutine(continuation, t);
        }
    }

    public static void startCoroutineWithReceiver$default(SuspendBlockWithReceiver block, Object receiver, Continuation continuation, SuspendBlock onCancellation, int mask, Object marker) {
        // Bit 4 of mask means onCancellation was not supplied.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, continuation, onCancellation);
    }

    /**
     * A failure is reported to completion, not to the continuation being resumed.
     */
    public static final void resumeIntercepted(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted = Intrinsics.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            Dispatch.dispatch(intercepted, Result.success(UnitValue.INSTANCE), null, 2, null);
        } catch (Throwable t) {
            failCoroutine(completion, t);
        }
    }

    public static final void startCoroutineWithReceiver(SuspendBlockWithReceiver block, Object receiver, Continuation continuation, SuspendBlock onCancellation) {
        try {
            Continuation probeCoroutineCreated = Intrinsics.intercepted(Intrinsics.createCoroutineUninterceptedWithReceiver(block, receiver, continuation));
            Result.Companion companion = Result.Companion;
            // Unlike startCoroutine, dispatch here is cancellable and receives onCancellation,
            // which may be null.
            Dispatch.dispatchCancellable(probeCoroutineCreated, Result.success(UnitValue.INSTANCE), onCancellation);
        } catch (Throwable t) {
            failCoroutine(continuation, t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
