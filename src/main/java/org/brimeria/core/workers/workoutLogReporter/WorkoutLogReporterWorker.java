/*
 * Uploads the workout log files kept in the app's workoutLogs directory and reports the outcome to
 * WorkManager through a future. startWork wraps the adapter's completer in a WorkerCompleter and
 * passes it to processLogs. processLogs calls back at once while RunnerService.running is set or
 * when no log exists. Otherwise CsvUploader receives the file list, and its result callback
 * reaches onUploadResult, which deletes the named file or records the error before calling back.
 */
package org.brimeria.core.workers.workoutLogReporter;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.result.Result;

import org.brimeria.core.services.runner.RunnerService;

import storage.upload.CsvUploader;

/**
 * Worker that uploads the saved workout logs and deletes each log once it has been uploaded.
 */
public class WorkoutLogReporterWorker extends ListenableWorker {

    private final Context context;
    private final CsvUploader logUploader;

    /**
     * Processing paths end in a call on this interface, which WorkerCompleter turns into the
     * worker's Result.
     */
    interface UploadCallback {

        void onSuccess();

        void onFailure();

    }

    public WorkoutLogReporterWorker(Context context, WorkerParameters params, CsvUploader logUploader) {
        super(context, params);
        this.context = context;
        this.logUploader = logUploader;
    }

    /**
     * Deletes a saved log from devices memory
     *
     * @param logName log name
     */
    private boolean deleteLog(String logName) {
        File savedLogs = new File(context.getFilesDir(), "workoutLogs");
        File log = new File(savedLogs, logName);
        return log.delete();
    }

    /**
     * Returns null rather than an empty list when the directory is missing, when listFiles fails,
     * or when the directory holds no files.
     */
    private List listLogFiles() {
        File savedLogs = new File(context.getFilesDir(), "workoutLogs");

        if (savedLogs.exists()) {
            File[] listedLogs = savedLogs.listFiles();

            if (listedLogs != null && listedLogs.length > 0) {
                return Arrays.asList(listedLogs);
            }
        }

        return null;
    }

    @Override
    public ListenableFuture startWork() {
        // getFuture runs the lambda at once; the returned callback only serves as the future's
        // debug label.
        return CallbackToFutureAdapter.getFuture((completer) -> {
            WorkerCompleter callback = new WorkerCompleter(this, completer);
            processLogs(callback);
            return callback;
        });
    }

    private void processLogs(UploadCallback callback) {
        if (RunnerService.running) {
            callback.onFailure();
            return;
        }
        
        List listedLogs = listLogFiles();
        
        if (listedLogs == null || listedLogs.isEmpty()) {
            callback.onFailure();
            return;
        }

        uploadFiles(listedLogs, callback);
    }

    private void uploadFiles(List listedLogs, UploadCallback callback) {
        logUploader.upload(listedLogs, result -> onUploadResult(callback, result));
    }

    /**
     * result.value must be the name of an uploaded file inside workoutLogs; a null value goes to
     * the error branch like a failure.
     */
    private void onUploadResult(UploadCallback callback, app.result.Result result) {
        if (result.isSuccess() && result.value != null) {
            if (deleteLog((String) result.value)) {
                new StringBuilder().append("onResponse: Log ").append((String) result.value).append(" deleted");
            } else
                new StringBuilder().append("onResponse: Log ").append((String) result.value).append(" cannot be deleted");

            callback.onFailure();
        } else {
            // A failed result may carry no error, so only a present Throwable is recorded.
            if (result.error != null)
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(result.error);

            callback.onSuccess();
        }
    }
}
