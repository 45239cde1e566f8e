/*
 * Chains a cooldown check, a ReviewManager fetch and a review launch into one Completable, with a
 * single stored epoch-millisecond time shared through store. request reads that time through
 * getBirthYear and fails with FAILED_PRECONDITION while still inside the window. Otherwise it
 * fetches a ReviewInfo, launches it on the given Activity and finally writes the current time
 * through setBirthYear.
 */
package request.throttle;

import android.app.Activity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.time.Instant;
import java.util.Objects;

import app.settings.SettingsRepository;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import com.google.android.gms.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Lets a launch through ReviewManager happen only once per cooldown window. The last launch time is
 * kept in SettingsRepository.
 */
public class RequestThrottler {

    private final SettingsRepository store;
    private final ReviewManager client;

    public RequestThrottler(SettingsRepository store,
                            ReviewManager client) {
        this.store = store;
        this.client = client;
    }

    // Fails while less than millis have passed since the stored timestamp
    private static CompletableSource checkCooldown(long millis,
                                           Long timestamp) throws DatabaseException {
        // Example: a stored 1,000, a current 5,000 and millis 10,000 give dt 4,000, which is below
        // millis, so the request is refused. A stored time later than now gives a negative dt and
        // is refused for any non-negative millis.
        long dt = Instant.now().toEpochMilli() - timestamp;
        if (dt < millis) {
            // Thrown inside the flatMapCompletable mapper, so RxJava delivers it as onError
            // instead of letting it reach the caller.
            throw new DatabaseException(DatabaseException.ErrorCode.FAILED_PRECONDITION,
                    "Not enough time has passed to make another request");
        }

        return Completable.complete();
    }

    private CompletableSource startRequest(Activity activity,
                                       ReviewInfo params) {
        return buildCompletable(activity, params);
    }

    private Completable buildCompletable(Activity activity, ReviewInfo params) {
        return Completable.create((emitter) ->
                runRequest(activity, params, emitter));
    }

    private Completable cooldownCheck(long millis) {
        // The emitted value is cast to Long, so a value of any other type fails the chain with
        // ClassCastException.
        return store.getBirthYear()
                .flatMapCompletable(prevGroup -> checkCooldown(millis, (Long) prevGroup));
    }

    private Single buildSingle() {
        // Single.create defers requestReviewFlow until subscription, so building it early in
        // request does not start a fetch before the cooldown check passes.
        return Single.create(this::emitFetch);
    }

    private void emitFetch(SingleEmitter emitter) {
        Task task = client.requestReviewFlow();

        Objects.requireNonNull(emitter);
        task.addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError);
    }

    private static void completeWith(CompletableEmitter emitter,
                                     Task t) {
        // t is not inspected, so this completes whether the launch succeeded or failed, and
        // markRequested follows in both cases.
        emitter.onComplete();
    }

    private void runRequest(Activity activity,
                            ReviewInfo params,
                            CompletableEmitter emitter) {
        client.launchReviewFlow(activity, params)
                .addOnCompleteListener((task) -> completeWith(emitter, task));
    }

    private Completable markRequested() {
        return store.setBirthYear(Instant.now().toEpochMilli());
    }

    // Checks the cooldown, fetches the params, launches the request and then stores the request time
    public Completable request(Activity activity,
                                                        long millis) {
        // andThen subscribes to each next step only after the previous one completes. An error at
        // any step therefore skips subscribing to the rest, including the Completable from
        // markRequested.
        return cooldownCheck(millis)
                .andThen(buildSingle())
                .flatMapCompletable(params -> startRequest(activity, (ReviewInfo) params))
                .andThen(markRequested());
    }
}
