/*
 * Builds the data for a workout share screen and tracks what the user picks. loadShareData fetches
 * the workout through two use cases and merges them into a fresh ShareState. It adds map bounds
 * and polylines from the state's items, then copies the result into the one long-lived shareData
 * and reports it on saveResult. A BackgroundState holds selection, background and version; three
 * setters mutate and republish it. shareImage saves a bitmap and reports its Uri.
 */
package org.brimeria.basic.workout.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.photo.PhotoSaver;

import app.route.RouteBoundsSource;

import app.workout.share.BackgroundState;
import app.workout.share.ShareState;
import app.workout.share.WorkoutDataConsumer;
import app.workout.share.WorkoutSelectionConsumer;

import app.workout.usecase.FetchRunsUseCase;
import app.workout.usecase.RefreshRunsUseCase;

import state.LoadState;

import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import java.util.List;

import org.brimeria.core.domain.model.workout.WorkoutData;

import workout.share.ShareControlItem;

public class WorkoutShareViewModel extends ViewModel {

    private final RouteBoundsSource locationProvider;
    /**
     * One instance lasts for the view model's life. Successful loads overwrite its fields instead
     * of replacing it, so references taken from getShareData stay current.
     */
    private final ShareState shareData;
    private final MutableLiveData<BackgroundState> workoutResult;
    private final CompositeDisposable disposables;
    private final MutableLiveData<LoadState<ShareState>> saveResult;
    private final MutableLiveData<LoadState<Uri>> shareResult;
    private final RefreshRunsUseCase workoutRepository;
    private final FetchRunsUseCase mapRepository;
    /**
     * The selection methods mutate this object in place. Each change is followed by setValue on
     * workoutResult, because mutating the object alone notifies no observer.
     */
    private final BackgroundState workout;

    public WorkoutShareViewModel(RefreshRunsUseCase workoutRepository, FetchRunsUseCase mapRepository) {
        locationProvider = new RouteBoundsSource();
        workoutResult = new MutableLiveData<>();
        saveResult = new MutableLiveData<>();
        shareResult = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        shareData = new ShareState();

        this.workoutRepository = workoutRepository;
        this.mapRepository = mapRepository;

        workout = new BackgroundState();
        // Because the state is published in the constructor, observers get the initial state on
        // first observe; like every setValue here, this needs the main thread.
        workoutResult.setValue(workout);
    }

    private static ShareState toShareData(Pair data) {
        ShareState extended = new ShareState();
        ((Optional) data.first).ifPresent(new WorkoutSelectionConsumer(extended));
        ((Optional) data.second).ifPresent(new WorkoutDataConsumer(extended));
        return extended;
    }

    private static ShareState applyOptionals(ShareState extended, Optional bounds, Optional options) {
        // An empty bounds or polyline result is stored as null, so getBounds and getOptions can
        // return null.
        extended.setBounds((LatLngBounds) bounds.orElse(null));
        extended.setOptions((List) options.orElse(null));
        return extended;
    }

    private SingleSource<ShareState> loadMapData(ShareState data) {
        // zip waits for both the bounds and the polylines built from the same item list, and fails
        // if either one fails. It then fills the given state in place and emits it.
        return Single.zip(
                locationProvider.getBounds(data.getItems()),
                locationProvider.getPolylines(data.getItems()),
                (bounds, options) -> applyOptionals(data, (Optional) bounds, (Optional) options)
        );
    }

    private void onSaveStarted(Disposable d) {
        saveResult.setValue(LoadState.loading());
    }

    /**
     * The result is copied field by field into shareData, and that instance is published rather
     * than the temporary one the pipeline built.
     */
    private void onSaveSuccess(ShareState data) {
        shareData.setWorkout(data.getWorkout());
        shareData.setItems(data.getItems());
        shareData.setBounds(data.getBounds());
        shareData.setOptions(data.getOptions());
        saveResult.setValue(LoadState.success(shareData));
    }

    private void onSaveError(Throwable e) {
        saveResult.setValue(LoadState.error(e));
    }

    private void onImageReady(Uri uri) {
        shareResult.setValue(LoadState.success(uri));
    }

    private void onImageError(Throwable e) {
        shareResult.setValue(LoadState.error(e));
    }

    public static void applyGpsData(ShareState extended, WorkoutData run) {
        setGpsData(extended, run);
    }

    private static void setGpsData(ShareState extended, WorkoutData run) {
        // This replaces the items with the run's GPS data; the map data is not recomputed here.
        extended.setItems(run.getGpsData());
    }

    /**
     * Loads the workout data from both use cases, then the map bounds and polylines for its items.
     * All data is combined under {@link ShareState}.
     *
     * @param id - workout id
     */
    public void loadShareData(String id) {
        // Each use case result is wrapped in an Optional, and an empty result becomes
        // Optional.empty(), so the zip still emits when one side has nothing. Fetching runs on the
        // IO scheduler, and merging and map lookups run on the computation scheduler. Results
        // arrive on the main thread, while loading is set on the calling thread at subscribe time.
        disposables.add(
                Single.zip(workoutRepository.refresh(id, true).map((v) -> Optional.of(v)).defaultIfEmpty(Optional.empty()),
                        mapRepository.fetch(id, true).map((v) -> Optional.of(v)).defaultIfEmpty(Optional.empty()),
                        (workout1, photo1) -> new Pair(workout1, photo1)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map((v) -> toShareData((Pair) v))
                        .flatMap((v) -> loadMapData((ShareState) v))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((d) -> onSaveStarted((Disposable) d))
                        .subscribe(
                                (v) -> onSaveSuccess((ShareState) v),
                                (error) -> onSaveError((Throwable) error)
                        )
        );
    }

    /**
     * Stores the selected item, switches to version 1 and publishes the state.
     *
     * @param selection - selected item
     */
    public void setWorkoutInfo(ShareControlItem selection) {
        workout.setSelected(selection);
        // Choosing an item for info always switches back to version 1.
        workout.setVersion(1);
        workoutResult.setValue(workout);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    /**
     * Updates the background with the selected item and publishes the state.
     *
     * @param selection selected item
     */
    public void setWorkoutDetails(ShareControlItem selection) {
        workout.updateBackground(selection);
        workoutResult.setValue(workout);
    }

    /**
     * Switches the version. When switching to version 2, a copy of the current selection is kept
     * as the background selection; the selection itself is then cleared.
     *
     * @param version - version to switch to
     */
    public void setShareMode(int version) {
        // With item A selected, setShareMode(2) stores a copy of A as the background, so later
        // changes to A do not alter it, then clears the selection and sets version 2.
        // setShareMode(1) only clears the selection and sets version 1.
        if (version == 2) {
            ShareControlItem detailsInfo = workout.getSelected();
            if (detailsInfo != null) {
                workout.selectBackground(new ShareControlItem(detailsInfo));
            }
        }
        workout.setSelected(null);
        workout.setVersion(version);
        workoutResult.setValue(workout);
    }

    /**
     * Saves the image for further sharing; the result is published through {@link #getShareResult()}.
     *
     * @param context  context used for saving
     * @param fileName File name under which the image is saved
     * @param bitmap   Bitmap to save
     * @param mode     compression format of the saved image
     * @param quality  quality of saving image
     */
    public void shareImage(Context context, String fileName, Bitmap bitmap, Bitmap.CompressFormat mode, int quality) {
        // Unlike the load, this posts no loading state; shareResult only receives the Uri or the
        // error.
        disposables.add(
                new PhotoSaver(context, fileName, bitmap, mode, quality)
                        .save()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (uri) -> onImageReady((Uri) uri),
                                (error) -> onImageError((Throwable) error)
                        )
        );
    }

    public BackgroundState getWorkout() {
        return workout;
    }

    public LiveData<BackgroundState> getWorkoutResult() {
        return workoutResult;
    }

    public ShareState getShareData() {
        return shareData;
    }

    public LiveData<LoadState<ShareState>> getSaveResult() {
        return saveResult;
    }

    public LiveData<LoadState<Uri>> getShareResult() {
        return shareResult;
    }
}
