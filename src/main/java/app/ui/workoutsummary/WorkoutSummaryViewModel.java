package app.ui.workoutsummary;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import app.RemoteConfigHelper;

import detail.WorkoutMetrics;

import summary.WorkoutSummary;

import app.workout.usecase.CompleteRunUseCase;
import app.workout.usecase.DeleteRunUseCase;
import app.workout.usecase.FetchRunsUseCase;
import app.workout.usecase.SyncRunsUseCase;

import state.LoadState;

import request.throttle.RequestThrottler;

import io.reactivex.rxjava3.android.schedulers.b_2;
import io.reactivex.rxjava3.core.o_2;
import io.reactivex.rxjava3.core.v_2;

import java.time.Instant;
import java.util.Optional;

import java.util.concurrent.TimeUnit;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

/**
 * Loads one workout when constructed, then feeds the summary, chart and history streams from
 * workoutStore. Every subscription is added to disposables and ends when the view model is
 * cleared.
 */
public class WorkoutSummaryViewModel extends s0_2 {
    private final CompleteRunUseCase remoteSaver;
    private final RequestThrottler reviewHelper;
    private final String workoutId;
    private final boolean isRemote;
    private final io.reactivex.rxjava3.disposables.b_2 disposables = new io.reactivex.rxjava3.disposables.b_2();
    private final WorkoutMetricsHub workoutStore;
    private final WorkoutDraft draft = new WorkoutDraft();
    private final androidx.lifecycle.d0_2 draftData = new androidx.lifecycle.d0_2();
    private final androidx.lifecycle.d0_2 saveResult = new androidx.lifecycle.d0_2();
    private final DeleteRunUseCase localSaver;
    private final FetchRunsUseCase workoutDataRepository;
    private final androidx.lifecycle.d0_2 summaryData = new androidx.lifecycle.d0_2();
    private final androidx.lifecycle.d0_2 chartData = new androidx.lifecycle.d0_2();
    private final androidx.lifecycle.d0_2 historyData = new androidx.lifecycle.d0_2();
    private final SyncRunsUseCase workoutRepository;

    public WorkoutSummaryViewModel(SyncRunsUseCase workoutRepository, FetchRunsUseCase workoutDataRepository, CompleteRunUseCase remoteSaver, DeleteRunUseCase localSaver, RequestThrottler reviewHelper, WorkoutMetricsHub workoutStore, String workoutId, boolean isRemote) {
        this.workoutRepository = workoutRepository;
        this.workoutDataRepository = workoutDataRepository;
        this.remoteSaver = remoteSaver;
        this.localSaver = localSaver;
        this.reviewHelper = reviewHelper;
        this.workoutStore = workoutStore;
        this.workoutId = workoutId;
        this.isRemote = isRemote;

        // Loading starts inside the constructor, so a result can arrive before any observer is
        // attached.
        loadWorkout(workoutId, isRemote);

        // Publishes the empty draft so observers start from an initial state.
        draftData.s(draft);
    }

    /**
     * An empty Optional becomes null data rather than failing the combine.
     */
    private static WorkoutWithNullableData toWorkoutWithNullableData(Workout workout, Optional d) {
        return new WorkoutWithNullableData(workout, (WorkoutData) d.orElse(null));
    }

    private void onSaveStarted(io.reactivex.rxjava3.disposables.d_2 unused) {
        saveResult.s(LoadState.loading());
    }

    private static void doNothing() {

    }

    private static WorkoutWithData toWorkoutWithData(Workout workout, Optional d) {
        return new WorkoutWithData(workout, (WorkoutData) d.orElse(null));
    }

    private void onSummaryLoading(io.reactivex.rxjava3.disposables.d_2 unused) {
        summaryData.s(LoadState.loading());
    }

    // Called when this view model is cleared
    @Override
    protected void e() {
        // Releases workoutStore and ends every subscription held in disposables.
        workoutStore.dispose();
        disposables.d();
    }

    /**
     * The workout is pushed into workoutStore before the three loaders subscribe. Each call adds
     * three more subscriptions to disposables.
     */
    private void applyLoadedWorkout(WorkoutWithNullableData workout) {
        workoutStore.update(workout.getWorkout(), workout.getData());

        loadSummary();
        loadChart();
        loadHistory();
    }

    public LiveData getSummaryData() {
        return summaryData;
    }

    public WorkoutDraft getDraft() {
        return draft;
    }

    private void onSaveFailed(Throwable e) {
        saveResult.s(LoadState.error(e));
    }

    /**
     * DatabaseException is ignored. Every other failure is reported to Crashlytics.
     */
    private static void reportNonDatabaseError(Throwable throwable) {
        boolean nonDatabaseError = !(throwable instanceof DatabaseException);

        if (nonDatabaseError) {
            com.google.firebase.crashlytics.a_2
                    .a()
                    .d(throwable);
        }
    }

    /**
     * The chart needs the workout, GPS stats and step count combined into one WorkoutSummary.
     */
    private void loadChart() {
        disposables.b(
                v_2.M(
                                workoutStore.getWorkoutSubject()
                                        .H(),
                                workoutStore.getGpsStatsSubject()
                                        .H(),
                                workoutStore.getStepCountSubject()
                                        .H(), (workout, gpsStats, stepCount) -> new WorkoutSummary(workout, gpsStats, stepCount))
                        .C(io.reactivex.rxjava3.schedulers.a_2.d())
                        .y(b_2.e())
                        .k(this::onChartLoading)
                        .subscribe(this::onChartLoaded, this::onChartFailed)
        );
    }

    /**
     * A failed workout load is shown through summaryData. This failure starts no chart or history
     * load.
     */
    private void onLoadFailed(Throwable e) {
        summaryData.s(LoadState.error(e));
    }

    private void onHistoryLoaded(WorkoutMetrics workout) {
        historyData.s(LoadState.success(workout));
    }

    /**
     * The data is wrapped in Optional, with Optional.empty as the fallback.
     * toWorkoutWithNullableData turns that absence into null.
     */
    public io.reactivex.rxjava3.core.o_2 buildWorkoutData(String workoutId, boolean isRemote) {
        return o_2.g(
                workoutRepository.sync(workoutId, isRemote),
                workoutDataRepository.fetch(workoutId, isRemote)
                        .n(Optional::of)
                        .d(Optional.empty())
                        .H(),
                WorkoutSummaryViewModel::toWorkoutWithNullableData
        );
    }

    private void onSaveSucceeded() {
        saveResult.s(LoadState.success(null));
    }

    private void loadHistory() {
        disposables.b(
                workoutStore.getMetricsSubject()
                        .A0(io.reactivex.rxjava3.schedulers.a_2.d())
                        .j0(b_2.e())
                        .y(this::onHistoryLoading)
                        .subscribe(this::onHistoryLoaded, this::onHistoryFailed)
        );
    }

    public LiveData getDraftData() {
        return draftData;
    }

    /**
     * Pairs the current workout with its data for the summary page.
     */
    private void loadSummary() {
        disposables.b(
                v_2.N(
                                workoutStore.getWorkoutSubject()
                                        .H(),
                                workoutStore.getDataSubject()
                                        .H(), WorkoutSummaryViewModel::toWorkoutWithData)
                        .C(io.reactivex.rxjava3.schedulers.a_2.d())
                        .y(b_2.e())
                        .k(this::onSummaryLoading)
                        .subscribe(this::onSummaryLoaded, this::onSummaryFailed)
        );
    }

    private void loadWorkout(String workoutId, boolean isRemote) {
        disposables.b(
                buildWorkoutData(workoutId, isRemote)
                        .A0(io.reactivex.rxjava3.schedulers.a_2.d())
                        .j0(b_2.e())
                        .subscribe(this::applyLoadedWorkout, this::onLoadFailed)
        );
    }

    private void onSummaryLoaded(WorkoutWithData workout) {
        summaryData.s(LoadState.success(workout));
    }

    /**
     * The returned factory ignores the requested class and always builds through factory.create
     * with this workoutId and isRemote.
     */
    public static u0_2.b_2 factory(WorkoutSummaryViewModelFactory factory, String workoutId, boolean isRemote) {
        return new u0_2.b_2() {
            @Override
            public s0_2 a(Class cls) {
                return factory.create(workoutId, isRemote);
            }

            @Override
            public s0_2 b(Class cls, t0.a_2 creationExtras) {
                return v0_2.b(this, cls, creationExtras);
            }
        };
    }

    public LiveData getHistoryData() {
        return historyData;
    }

    /**
     * Both progress and outcome go to saveResult. Success carries null.
     */
    public void save() {
        disposables.b(
                saveWorkout()
                        .w(io.reactivex.rxjava3.schedulers.a_2.d())
                        .r(b_2.e())
                        .n(this::onSaveStarted)
                        .subscribe(
                                this::onSaveSucceeded,
                                this::onSaveFailed
                        )
        );
    }

    /**
     * Only asks for a review when feel is 4 or 5 and the workout ended at most two minutes ago.
     */
    public void requestReview(Activity activity, Workout workout) {
        if (workout.getFeel() != 4 && workout.getFeel() != 5) {
            return;
        }

        // The duration is added to epoch milliseconds, so it is taken as milliseconds. Example: a
        // start of 10:00:00 plus 1,800,000 gives an end of 10:30:00. At 10:32:01 the elapsed time
        // is 121,000 ms, which exceeds 120,000, so no review is requested.
        long endTime = workout.getDate()
                .getTime() + workout.getDuration();
        long elapsedTime = Instant.now()
                .toEpochMilli() - endTime;
        boolean tooLongAgo = elapsedTime > TimeUnit.MINUTES.toMillis(2);

        if (tooLongAgo) {
            return;
        }

        // Success is ignored. Failures pass to reportNonDatabaseError.
        disposables.b(
                reviewHelper.request(activity, RemoteConfigHelper.getReviewRequestInterval())
                        .w(io.reactivex.rxjava3.schedulers.a_2.d())
                        .subscribe(
                                WorkoutSummaryViewModel::doNothing,
                                WorkoutSummaryViewModel::reportNonDatabaseError
                        )
        );
    }

    private void onHistoryLoading(io.reactivex.rxjava3.disposables.d_2 unused) {
        historyData.s(LoadState.loading());
    }

    private void onChartLoaded(WorkoutSummary summary) {
        chartData.s(LoadState.success(summary));
    }

    private void onSummaryFailed(Throwable e) {
        summaryData.s(LoadState.error(e));
    }

    /**
     * Publishes only on a real change. The same draft instance is sent each time, so observers
     * also see later edits to it.
     */
    public void setRating(float rating) {
        if (draft.getRating() != rating) {
            draft.setRating(rating);
            draftData.s(draft);
        }
    }

    public LiveData getChartData() {
        return chartData;
    }

    private void onHistoryFailed(Throwable e) {
        historyData.s(LoadState.error(e));
    }

    private io.reactivex.rxjava3.core.a_2 saveWorkout() {
        if (isRemote) {
            return remoteSaver.complete(workoutId);
        }

        return localSaver.delete(workoutId);
    }

    private void onChartFailed(Throwable e) {
        chartData.s(LoadState.error(e));
    }

    public void setFeel(int feel) {
        if (draft.getFeel() != feel) {
            draft.setFeel(feel);
            draftData.s(draft);
        }
    }

    public LiveData getSaveResult() {
        return saveResult;
    }

    public void setSaved(boolean saved) {
        if (draft.isSaved() != saved) {
            draft.setSaved(saved);
            draftData.s(draft);
        }
    }

    public void setShared(boolean shared) {
        if (draft.isShared() != shared) {
            draft.setShared(shared);
            draftData.s(draft);
        }
    }

    /**
     * Unlike the other setters, intensity is taken only while it is still 0. Later values are
     * ignored.
     */
    public void setIntensity(int intensity) {
        if (draft.getIntensity() == 0) {
            draft.setIntensity(intensity);
            draftData.s(draft);
        }
    }

    private void onChartLoading(io.reactivex.rxjava3.disposables.d_2 unused) {
        chartData.s(LoadState.loading());
    }

    /**
     * Builds a view model for one workout id and remote flag. factory() uses it.
     */
    public interface WorkoutSummaryViewModelFactory {
        WorkoutSummaryViewModel create(String workoutId, boolean isRemote);
    }

    /**
     * Holds the raw load result before it is pushed into workoutStore. data may be null.
     */
    static class WorkoutWithNullableData {
        private final Workout workout;
        private final WorkoutData data;

        public WorkoutWithNullableData(Workout workout, WorkoutData data) {
            this.workout = workout;
            this.data = data;
        }

        public Workout getWorkout() {
            return workout;
        }

        public WorkoutData getData() {
            return data;
        }
    }
}
