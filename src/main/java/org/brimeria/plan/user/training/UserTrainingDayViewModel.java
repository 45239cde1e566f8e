/*
 * Builds one workout item for each given day id and publishes the list as a LoadState through
 * dayState. For each id it fetches the workout and its data in parallel. It then derives map
 * bounds and polylines from the GPS data through a RouteBoundsSource and assembles a WorkoutItem.
 * Days whose workout is missing are dropped instead of failing the batch, while any other error
 * fails the whole load. Subscriptions are disposed in onCleared.
 */
package org.brimeria.plan.user.training;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.route.RouteBoundsSource;
import app.workout.usecase.FetchRunsUseCase;
import app.workout.usecase.RefreshRunsUseCase;

import state.LoadState;

import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.NoSuchElementException;
import java.util.Optional;

import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;

import org.brimeria.core.domain.model.workout.WorkoutData;

import workout.WorkoutItem;

public class UserTrainingDayViewModel extends ViewModel {

	private final RefreshRunsUseCase workoutRepository;
	private final FetchRunsUseCase trainingRepository;
	/**
	 * Created here rather than passed in, and shared by every per-day load.
	 */
	private final RouteBoundsSource trainingCache = new RouteBoundsSource();

	private final MutableLiveData dayState = new MutableLiveData();
	private final CompositeDisposable disposables = new CompositeDisposable();

	public UserTrainingDayViewModel(
			RefreshRunsUseCase workoutRepository,
			FetchRunsUseCase trainingRepository) {
		this.workoutRepository = workoutRepository;
		this.trainingRepository = trainingRepository;
	}

	@Override
	protected void onCleared() {
		disposables.clear();
	}

	public LiveData getDayState() {
		return dayState;
	}

	/**
	 * flatMapMaybe runs the per-day loads concurrently, so the list follows completion order, not
	 * the order of dayIds. A NoSuchElementException turns that day into an empty result. For
	 * example, ids a, b, c where b has no workout yield two items. An empty dayIds list yields
	 * success with an empty list.
	 */
	public void loadDays(List dayIds) {
		disposables.add(Observable.fromIterable(dayIds)
				.flatMapMaybe(id -> Single.wrap(loadTrainings((String) id)).toMaybe()
						.onErrorComplete(e -> e instanceof NoSuchElementException))
				.toList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(d -> onLoadStarted((Disposable) d))
				.subscribe(items -> onTrainingsLoaded((List) items), e -> onError((Throwable) e)));
	}

	private void onLoadStarted(Disposable disposable) {
		dayState.setValue(LoadState.loading());
	}

	private void onTrainingsLoaded(List items) {
		dayState.setValue(LoadState.success(items));
	}

	private void onError(Throwable error) {
		dayState.setValue(LoadState.error(error));
	}

	private SingleSource loadTrainings(String id) {
		// Each fetch is mapped to Optional with defaultIfEmpty, so an empty fetch gives an empty
		// Optional instead of ending the zip. The Pair holds the workout first and its data
		// second. The following steps run on the computation scheduler.
		return Single.zip(
				workoutRepository.refresh(id, true)
						.map(Optional::ofNullable)
						.defaultIfEmpty(Optional.empty()),
				trainingRepository.fetch(id, true)
						.map(Optional::ofNullable)
						.defaultIfEmpty(Optional.empty()),
				Pair::new)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.flatMap(d -> loadWorkoutData((Pair) d));
	}

	private SingleSource loadWorkoutData(Pair data) {
		// With no workout data, trainings is null and is passed on as null to the bounds and
		// polyline lookups and to the item.
		List trainings = (List) ((Optional) data.second)
				.map(d -> ((WorkoutData) d).getGpsData())
				.orElse(null);

		// Bounds and polylines are computed together and then combined with the workout into one
		// item.
		return Single.zip(
				trainingCache.getBounds(trainings),
				trainingCache.getPolylines(trainings),
				(bounds, polylines) -> createWorkoutItem(data, trainings, (Optional) bounds, (Optional) polylines));
	}

	private static WorkoutItem createWorkoutItem(
			Pair data,
			List trainings,
			Optional bounds,
			Optional polylines) {
		// orElseThrow raises NoSuchElementException when the workout is absent, and loadDays
		// treats that as a day to skip.
		return new WorkoutItem(
				(Workout) ((Optional) data.first).orElseThrow(),
				trainings,
				(LatLngBounds) bounds.orElse(null),
				(List) polylines.orElse(null));
	}
}
