// Stand-in for com.google.firebase.storage.StorageTask (Cloud Storage for Firebase, not served here): a Play Task of
// a storage transfer. Transfers of the in-process store finish at once, so the task is complete when returned;
// listeners are called as for any Play Task (on the main thread unless an executor is given).
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Offers no cancel, pause, resume or progress listeners, which Firebase's StorageTask has.
 * isCanceled() stays false for the tasks UploadTask builds, since they come from Tasks.forResult
 * or Tasks.forException.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> result;

    StorageTask(Task<ResultT> result) {
        this.result = result;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        result.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        result.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        result.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        result.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        result.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        result.addOnFailureListener(executor, listener);
        return this;
    }

    /**
     * Here and in continueWithTask the continuation is handed the inner Play Task, not this
     * StorageTask, so casting it to UploadTask throws ClassCastException. Firebase's StorageTask
     * hands continuations the StorageTask itself, as addOnCompleteListener below does.
     */
    @Override
    public <C> Task<C> continueWith(com.google.android.gms.tasks.Continuation<ResultT, C> continuation) {
        return result.continueWith(continuation);
    }

    @Override
    public <C> Task<C> continueWith(Executor executor,
            com.google.android.gms.tasks.Continuation<ResultT, C> continuation) {
        return result.continueWith(executor, continuation);
    }

    @Override
    public <C> Task<C> continueWithTask(com.google.android.gms.tasks.Continuation<ResultT, Task<C>> continuation) {
        return result.continueWithTask(continuation);
    }

    @Override
    public <C> Task<C> continueWithTask(Executor executor,
            com.google.android.gms.tasks.Continuation<ResultT, Task<C>> continuation) {
        return result.continueWithTask(executor, continuation);
    }

    @Override
    public Task<ResultT> addOnCompleteListener(com.google.android.gms.tasks.OnCompleteListener<ResultT> listener) {
        result.addOnCompleteListener(t -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<ResultT> addOnCompleteListener(Executor executor,
            com.google.android.gms.tasks.OnCompleteListener<ResultT> listener) {
        result.addOnCompleteListener(executor, t -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<ResultT> addOnCompleteListener(Activity activity,
            com.google.android.gms.tasks.OnCompleteListener<ResultT> listener) {
        result.addOnCompleteListener(activity, t -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<ResultT> addOnCanceledListener(com.google.android.gms.tasks.OnCanceledListener listener) {
        result.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public Task<ResultT> addOnCanceledListener(Activity activity,
            com.google.android.gms.tasks.OnCanceledListener listener) {
        result.addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public Task<ResultT> addOnCanceledListener(Executor executor,
            com.google.android.gms.tasks.OnCanceledListener listener) {
        result.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public <C> Task<C> onSuccessTask(com.google.android.gms.tasks.SuccessContinuation<ResultT, C> continuation) {
        return result.onSuccessTask(continuation);
    }

    @Override
    public <C> Task<C> onSuccessTask(Executor executor,
            com.google.android.gms.tasks.SuccessContinuation<ResultT, C> continuation) {
        return result.onSuccessTask(executor, continuation);
    }

    @Override
    public Exception getException() {
        return result.getException();
    }

    @Override
    public ResultT getResult() {
        return result.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return result.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }
}
