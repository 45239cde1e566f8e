/*
 * Backs the workout summary screen. On construction it subscribes to the combined workout and data
 * streams, and each combined value is pushed into the WorkoutMetricsHub, which then feeds separate
 * summary, chart and history loads. Each load reports through its own LiveData as a LoadState of
 * loading, success or error, delivered on the main thread. A WorkoutDraft holds the user's
 * feedback and is republished on change; save completes or deletes the workout depending on
 * isRemote. All subscriptions share one CompositeDisposable that onCleared clears after disposing
 * the hub.
 */
package app.ui.workoutsummary;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.RemoteConfigHelper;

import app.workout.summary.WorkoutMetrics;

import app.workoutdetail.WorkoutSummary;

import app.workout.usecase.CompleteRunUseCase;
import app.workout.usecase.DeleteRunUseCase;
import app.workout.usecase.FetchRunsUseCase;
import app.workout.usecase.SyncRunsUseCase;

import state.LoadState;

import request.throttle.RequestThrottler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.time.Instant;
import java.util.Optional;

import java.util.concurrent.TimeUnit;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

public class WorkoutSummaryViewModel extends ViewModel {
    private final CompleteRunUseCase remoteSaver;
    private final RequestThrottler reviewHelper;
    private final String workoutId;
    private final boolean isRemote;
    /**
     * Holds every subscription this model starts, so one clear in onCleared stops all callbacks
     * from writing LiveData afterwards.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private final WorkoutMetricsHub workoutStore;
    /**
     * One instance for the model's lifetime; setters edit it in place and republish the same
     * object through draftData.
     */
    private final WorkoutDraft draft = new WorkoutDraft();
    private final androidx.lifecycle.MutableLiveData draftData = new androidx.lifecycle.MutableLiveData();
    private final androidx.lifecycle.MutableLiveData saveResult = new androidx.lifecycle.MutableLiveData();
    private final DeleteRunUseCase localSaver;
    private final FetchRunsUseCase workoutDataRepository;
    private final androidx.lifecycle.MutableLiveData summaryData = new androidx.lifecycle.MutableLiveData();
    private final androidx.lifecycle.MutableLiveData chartData = new androidx.lifecycle.MutableLiveData();
    private final androidx.lifecycle.MutableLiveData historyData = new androidx.lifecycle.MutableLiveData();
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

        // Loading starts as soon as the model exists, so callers need no separate load call.
        loadWorkout(workoutId, isRemote);

        draftData.setValue(draft);
    }

    /**
     * An empty Optional becomes null data, so the pair may hold a workout with no data.
     */
    private static WorkoutWithNullableData toWorkoutWithNullableData(Workout workout, Optional d) {
        return new WorkoutWithNullableData(workout, (WorkoutData) d.orElse(null));
    }

    private void onSaveStarted(io.reactivex.rxjava3.disposables.Disposable unused) {
        saveResult.setValue(LoadState.loading());
    }

    private static void doNothing() {

    }

    /**
     * Same empty-to-null step as above, producing the type that summaryData carries.
     */
    private static WorkoutWithData toWorkoutWithData(Workout workout, Optional d) {
        return new WorkoutWithData(workout, (WorkoutData) d.orElse(null));
    }

    private void onSummaryLoading(io.reactivex.rxjava3.disposables.Disposable unused) {
        summaryData.setValue(LoadState.loading());
    }

    // Called when this view model is cleared
    @Override
    protected void onCleared() {
        // Disposes the hub and drops all subscriptions so no load callback fires after this.
        workoutStore.dispose();
        disposables.clear();
    }

    /**
     * Runs on the main thread for every combined emission. The hub is updated first because the
     * three loads that follow read from its subjects.
     */
    private void applyLoadedWorkout(WorkoutWithNullableData workout) {
        workoutStore.update(workout.getWorkout(), workout.getData());

        loadSummary();
        loadChart();
        loadHistory();
    }

    public LiveData<LoadState<WorkoutWithData>> getSummaryData() {
        return summaryData;
    }

    public WorkoutDraft getDraft() {
        return draft;
    }

    private void onSaveFailed(Throwable e) {
        saveResult.setValue(LoadState.error(e));
    }

    private static void reportNonDatabaseError(Throwable throwable) {
        // DatabaseException failures are not recorded; any other error goes to Crashlytics.
        boolean nonDatabaseError = !(throwable instanceof DatabaseException);

        if (nonDatabaseError) {
            com.google.firebase.crashlytics.FirebaseCrashlytics
                    .getInstance()
                    .recordException(throwable);
        }
    }

    private void loadChart() {
        // zip waits for the first value of each of the three subjects; if any subject completes
        // empty, firstOrError fails and chartData gets the error. doOnSubscribe sits below
        // subscribeOn, so the loading state is set on the thread that subscribes.
        disposables.add(
                Single.zip(
                                workoutStore.getWorkoutSubject()
                                        .firstOrError(),
                                workoutStore.getGpsStatsSubject()
                                        .firstOrError(),
                                workoutStore.getStepCountSubject()
                                        .firstOrError(), (workout, gpsStats, stepCount) -> new WorkoutSummary(workout, gpsStats, stepCount))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onChartLoading)
                        .subscribe(this::onChartLoaded, this::onChartFailed)
        );
    }

    private void onLoadFailed(Throwable e) {
        summaryData.setValue(LoadState.error(e));
    }

    private void onHistoryLoaded(WorkoutMetrics workout) {
        historyData.setValue(LoadState.success(workout));
    }

    public io.reactivex.rxjava3.core.Observable<WorkoutWithNullableData> buildWorkoutData(String workoutId, boolean isRemote) {
        // combineLatest emits only once both sources have emitted. Wrapping the fetch in Optional
        // with an empty default makes a missing data record still emit, so the workout loads with
        // null data instead of never loading. Later sync emissions recombine with the last fetch
        // value.
        return Observable.combineLatest(
                workoutRepository.sync(workoutId, isRemote),
                workoutDataRepository.fetch(workoutId, isRemote)
                        .map(Optional::of)
                        .defaultIfEmpty(Optional.empty())
                        .toObservable(),
                WorkoutSummaryViewModel::toWorkoutWithNullableData
        );
    }

    private void onSaveSucceeded() {
        saveResult.setValue(LoadState.success(null));
    }

    private void loadHistory() {
        // Unlike summary and chart, this keeps observing the metrics subject, so every metrics
        // emission updates historyData until the model is cleared.
        disposables.add(
                workoutStore.getMetricsSubject()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onHistoryLoading)
                        .subscribe(this::onHistoryLoaded, this::onHistoryFailed)
        );
    }

    public LiveData<WorkoutDraft> getDraftData() {
        return draftData;
    }

    private void loadSummary() {
        disposables.add(
                Single.zip(
                                workoutStore.getWorkoutSubject()
                                        .firstOrError(),
                                workoutStore.getDataSubject()
                                        .firstOrError(), WorkoutSummaryViewModel::toWorkoutWithData)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onSummaryLoading)
                        .subscribe(this::onSummaryLoaded, this::onSummaryFailed)
        );
    }

    private void loadWorkout(String workoutId, boolean isRemote) {
        // No loading state is set for this stream; only its errors reach summaryData, through
        // onLoadFailed.
        disposables.add(
                buildWorkoutData(workoutId, isRemote)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyLoadedWorkout, this::onLoadFailed)
        );
    }

    private void onSummaryLoaded(WorkoutWithData workout) {
        summaryData.setValue(LoadState.success(workout));
    }

    /**
     * The returned factory ignores the requested class and always builds through the injected
     * factory with this workoutId and isRemote.
     */
    public static ViewModelProvider.Factory factory(WorkoutSummaryViewModelFactory factory, String workoutId, boolean isRemote) {
        return new ViewModelProvider.Factory() {
            @Override
            public ViewModel create(Class cls) {
                return factory.create(workoutId, isRemote);
            }

            @Override
            public ViewModel create(Class cls, androidx.lifecycle.viewmodel.CreationExtras creationExtras) {
                // Delegates to the interface default, which falls back to the one-argument create
                // above.
                return ViewModelProvider.Factory.super.create(cls, creationExtras);
            }
        };
    }

    public LiveData<LoadState<WorkoutMetrics>> getHistoryData() {
        return historyData;
    }

    /**
     * Each call starts a new save: saveResult goes to loading on subscribe, then to success with
     * null or to the error.
     */
    public void save() {
        disposables.add(
                saveWorkout()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onSaveStarted)
                        .subscribe(
                                this::onSaveSucceeded,
                                this::onSaveFailed
                        )
        );
    }

    public void requestReview(Activity activity, Workout workout) {
        // Only feel values 4 and 5 can lead to a review request; any other value returns at once.
        if (workout.getFeel() != 4 && workout.getFeel() != 5) {
            return;
        }

        // The duration is in seconds and is added to the start in epoch milliseconds. Example: a
        // start of 10:00:00 plus 1,800 s gives an end of 10:30:00. At 10:32:01 the elapsed time
        // is 121,000 ms, which exceeds 120,000, so no review is requested.
        long endTime = workout.getDate()
                .getTime() + TimeUnit.SECONDS.toMillis(workout.getDuration());
        long elapsedTime = Instant.now()
                .toEpochMilli() - endTime;
        boolean tooLongAgo = elapsedTime > TimeUnit.MINUTES.toMillis(2);

        if (tooLongAgo) {
            return;
        }

        // No observeOn: the success callback does nothing and the error path only records the
        // error, so neither touches LiveData.
        disposables.add(
                reviewHelper.request(activity, RemoteConfigHelper.getReviewRequestInterval())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .subscribe(
                                WorkoutSummaryViewModel::doNothing,
                                WorkoutSummaryViewModel::reportNonDatabaseError
                        )
        );
    }

    private void onHistoryLoading(io.reactivex.rxjava3.disposables.Disposable unused) {
        historyData.setValue(LoadState.loading());
    }

    private void onChartLoaded(WorkoutSummary summary) {
        chartData.setValue(LoadState.success(summary));
    }

    private void onSummaryFailed(Throwable e) {
        summaryData.setValue(LoadState.error(e));
    }

    public void setRating(float rating) {
        // Republishes only on a real change, so setting the same rating twice notifies observers
        // once.
        if (draft.getRating() != rating) {
            draft.setRating(rating);
            draftData.setValue(draft);
        }
    }

    public LiveData<LoadState<WorkoutSummary>> getChartData() {
        return chartData;
    }

    private void onHistoryFailed(Throwable e) {
        historyData.setValue(LoadState.error(e));
    }

    private io.reactivex.rxjava3.core.Completable saveWorkout() {
        // isRemote picks the use case: remote workouts are completed, others are passed to
        // localSaver.delete.
        if (isRemote) {
            return remoteSaver.complete(workoutId);
        }

        return localSaver.delete(workoutId);
    }

    private void onChartFailed(Throwable e) {
        chartData.setValue(LoadState.error(e));
    }

    public void setFeel(int feel) {
        if (draft.getFeel() != feel) {
            draft.setFeel(feel);
            draftData.setValue(draft);
        }
    }

    public LiveData<LoadState<Void>> getSaveResult() {
        return saveResult;
    }

    public void setSaved(boolean saved) {
        if (draft.isSaved() != saved) {
            draft.setSaved(saved);
            draftData.setValue(draft);
        }
    }

    public void setShared(boolean shared) {
        if (draft.isShared() != shared) {
            draft.setShared(shared);
            draftData.setValue(draft);
        }
    }

    public void setIntensity(int intensity) {
        // Accepts a value only while intensity is still 0. For example, setIntensity(3) then
        // setIntensity(5) leaves 3, and the second call publishes nothing.
        if (draft.getIntensity() == 0) {
            draft.setIntensity(intensity);
            draftData.setValue(draft);
        }
    }

    private void onChartLoading(io.reactivex.rxjava3.disposables.Disposable unused) {
        chartData.setValue(LoadState.loading());
    }

    public interface WorkoutSummaryViewModelFactory {
        WorkoutSummaryViewModel create(String workoutId, boolean isRemote);
    }

    /**
     * Same pairing as WorkoutWithData, passed from buildWorkoutData into the hub update; data is
     * null when the fetch emitted nothing.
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
