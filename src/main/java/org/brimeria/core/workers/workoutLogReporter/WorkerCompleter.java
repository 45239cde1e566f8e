/*
 * Adapts the worker's upload callback to a CallbackToFutureAdapter completer, so each callback
 * call settles the future returned by startWork with a ListenableWorker.Result.
 */
package org.brimeria.core.workers.workoutLogReporter;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

class WorkerCompleter implements WorkoutLogReporterWorker.UploadCallback {

    final WorkoutLogReporterWorker worker;
    /**
     * This is the raw completer from getFuture; only the first set call takes effect, and later
     * ones are ignored.
     */
    final CallbackToFutureAdapter.Completer completer;

    WorkerCompleter(WorkoutLogReporterWorker worker, CallbackToFutureAdapter.Completer completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void onSuccess() {
        completer.set(ListenableWorker.Result.failure());
    }

    @Override
    public void onFailure() {
        completer.set(ListenableWorker.Result.success());
    }

}
