/*
 * Adapts Play services tasks to RxJava: an upload becomes a Single of its metadata, a task becomes
 * a Single of its Uri, and any task can become a Completable. Each source blocks its subscribing
 * thread on Tasks.await only when subscribed. The task is already running once the caller holds
 * it, so a second subscription awaits the same finished task and does not repeat the work.
 * Failures are unwrapped from ExecutionException to the task's own exception.
 */
package app.data.firestore2;

import android.net.Uri;

import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.UploadTask;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TaskAdapter {

    public Single<StorageMetadata> toSingleMetadata(UploadTask task) {
        return Single.create(emitter -> {
            try {
                Tasks.await(task);
                if (task.isSuccessful()) {
                    StorageMetadata result = ((UploadTask.TaskSnapshot) task.getResult()).getMetadata();
                    if (result == null) {
                        // Thrown inside the try, so the generic catch below turns it into onError.
                        throw new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "StorageMetadata must not be null");
                    }
                    emitter.onSuccess(result);
                } else {
                    emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
                }
            } catch (ExecutionException executionException) {
                // Tasks.await wraps a task failure in ExecutionException. The cause goes
                // downstream, and a DatabaseException is sent only when the cause is null.
                emitter.onError(Objects.requireNonNullElse(executionException.getCause(),
                        new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")));
            } catch (Exception exception) {
                // Also catches InterruptedException, and the CancellationException that
                // Tasks.await throws for a cancelled task.
                emitter.onError(exception);
            }
        });
    }

    public Single<Uri> toSingleUri(Task task) {
        return Single.create(emitter -> {
            try {
                Tasks.await(task);
                if (task.isSuccessful()) {
                    // A result that is not a Uri throws ClassCastException into the catch below; a
                    // null result becomes a NullPointerException error under RxJava 3.
                    emitter.onSuccess((Uri) task.getResult());
                } else {
                    emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
                }
            } catch (ExecutionException executionException) {
                emitter.onError(Objects.requireNonNullElse(executionException.getCause(),
                        new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")));
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        });
    }

    public Completable toCompletable(Task task) {
        return Completable.create(emitter -> {
            try {
                Tasks.await(task);
                if (task.isSuccessful()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
                }
            } catch (ExecutionException executionException) {
                emitter.onError(Objects.requireNonNullElse(executionException.getCause(),
                        new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")));
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        });
    }
}
