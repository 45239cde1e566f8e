/*
 * Holds the state of the workout edit screen for one workout id and exposes four LiveData streams:
 * load state, shoe list, save state and delete state. The constructor loads the workout together
 * with the user profile and keeps the workout in currentWorkout, which both save and delete
 * require. Saving applies new notes, feel and the marked shoe to a new Workout, then recomputes
 * bests from any stored GPS data. It then saves the metrics and runs a lookup for the id. Rx work
 * runs on io or computation schedulers and delivers on the main thread. All subscriptions go into
 * one CompositeDisposable, cleared in onCleared.
 */
package app.workout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.crash.ReportingSink;
import app.facade.AllItemsFetcher;
import app.excluded.PresentPredicate;
import state.LoadState;
import app.workout.usecase.DeleteRunUseCase;
import app.workout.usecase.FetchRunsUseCase;
import app.workout.usecase.LoadRunUseCase;
import app.workout.usecase.RefreshRunsUseCase;
import app.workout.usecase.SaveWorkoutMetricsUseCase;
import app.workout2.WorkoutBestFinder;

import io.reactivex.rxjava3.core.Single;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.exception.InsufficientDataException;
import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutBests;
import org.brimeria.core.domain.model.workout.WorkoutData;


public class WorkoutViewModel extends ViewModel {
  /**
   * Every stream is written with setValue, which must happen on the main thread; the chains
   * observe on the main thread for that reason.
   */
  private final MutableLiveData workoutData;
  private final MutableLiveData saveStatus;
  private final MutableLiveData deleteStatus;
  /**
   * Null when the profile has no shoe map or the load failed; filterShoes then does nothing and
   * findSelectedShoeId returns null.
   */
  private final MutableLiveData shoes;
  private final AllItemsFetcher userRepository;
  private final RefreshRunsUseCase workoutRepository;
  private final FetchRunsUseCase workoutDataRepository;
  private final SaveWorkoutMetricsUseCase workoutSaver;
  private final DeleteRunUseCase workoutDeleter;
  /**
   * Run after a successful metrics save; its emitted String is ignored by onSaveSuccess.
   */
  private final LoadRunUseCase shoeLookup;
  private final String workoutId;
  private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
  private final ReportingSink errorReporter;
  /**
   * Set by onWorkoutLoaded and cleared on load error; while null, save and delete fail with
   * FAILED_PRECONDITION.
   */
  private Workout currentWorkout;

  /**
   * Pairs the workout with a new list of the profile's shoe map values, so zip can deliver both as
   * one item.
   */
  public static class WorkoutWithShoes {
    private final List shoes;
    private final Workout workout;

    public WorkoutWithShoes(Workout workout, UserProfile userProfile) {
      this.workout = workout;
      if (userProfile.getShoes() != null) {
        this.shoes = new ArrayList(userProfile.getShoes().values());
      }
      else {
        this.shoes = null;
      }
    }

    public List getShoes() {
      return shoes;
    }

    public Workout getWorkout() {
      return workout;
    }
  }

  /**
   * Builds the view model for a workout id; createFactory captures the id and calls this.
   */
  public interface WorkoutViewModelFactory {
    WorkoutViewModel create(String str);
  }

  public WorkoutViewModel(AllItemsFetcher userRepository, RefreshRunsUseCase workoutRepository, FetchRunsUseCase workoutDataRepository, SaveWorkoutMetricsUseCase workoutSaver, DeleteRunUseCase workoutDeleter, LoadRunUseCase shoeLookup, ReportingSink errorReporter, String workoutId) {
    workoutData = new MutableLiveData();
    saveStatus = new MutableLiveData();
    deleteStatus = new MutableLiveData();
    shoes = new MutableLiveData();
    disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    this.userRepository = userRepository;
    this.workoutRepository = workoutRepository;
    this.workoutDataRepository = workoutDataRepository;
    this.workoutSaver = workoutSaver;
    this.workoutDeleter = workoutDeleter;
    this.shoeLookup = shoeLookup;
    this.errorReporter = errorReporter;
    this.workoutId = workoutId;
    // The load starts here, so an observer attached later still receives the latest state once it
    // becomes active.
    loadWorkout(workoutId);
  }

  private void onDeleteSuccess() {
    deleteStatus.setValue(LoadState.success(null));
  }

  private void onDeleteError(Throwable th) {
    deleteStatus.setValue(LoadState.error(th));
  }

  private void onDeleteStarted(io.reactivex.rxjava3.disposables.Disposable disposable) {
    deleteStatus.setValue(LoadState.loading());
  }

  private void onWorkoutLoadStarted(io.reactivex.rxjava3.disposables.Disposable disposable) {
    workoutData.setValue(LoadState.loading());
  }

  // Insufficient GPS data is not reported; the workout simply gets no bests.
  private List recoverWorkoutData(Throwable th) {
    if (!(th instanceof InsufficientDataException)) {
      errorReporter.recordException(th);
    }
    // An empty list lets the save go on with no bests instead of failing.
    return new ArrayList();
  }

  private static Workout attachBests(Workout workout, List bests) {
    // Keeps present Optionals and unwraps them, then sets the result on the same workout it
    // returns; e.g. [A, empty, B] becomes [A, B].
    workout.setBests((List) bests.stream().filter(new PresentPredicate()).map(best -> ((java.util.Optional) best).get()).collect(Collectors.toList()));
    return workout;
  }

  private io.reactivex.rxjava3.core.SingleSource loadBests(Workout workout, WorkoutData workoutData) {
    // Without GPS data the workout goes on without recomputing bests.
    if (workoutData.getGpsData() == null) {
      return Single.just(workout);
    }
    // Runs on the computation scheduler; any finder error becomes an empty list via
    // recoverWorkoutData, so this branch does not fail from it.
    return new WorkoutBestFinder().computeBests(workoutData.getGpsData(), WorkoutBests.ALL_BESTS)
        .onErrorReturn(error -> recoverWorkoutData((Throwable) error))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
        .map(bests -> attachBests(workout, (List) bests));
  }

  private io.reactivex.rxjava3.core.CompletableSource saveWorkout(Workout workout) {
    // Only the workout is passed; the three other arguments are null.
    return workoutSaver.saveMetrics(workout, null, null, null);
  }

  private void onSaveStarted(io.reactivex.rxjava3.disposables.Disposable disposable) {
    saveStatus.setValue(LoadState.loading());
  }

  private void onSaveSuccess(String str) {
    saveStatus.setValue(LoadState.success(null));
  }

  private void onSaveError(Throwable th) {
    saveStatus.setValue(LoadState.error(th));
  }

  private static UserShoesSimple markSelectedShoe(String str, UserShoesSimple userShoesSimple) {
    // Returns a new object marked main only when its id equals str, so a null str unmarks every
    // shoe.
    return new UserShoesSimple(userShoesSimple.getShoesId(), userShoesSimple.getName(), userShoesSimple.isRetired(), userShoesSimple.getShoesId().equals(str), userShoesSimple.getPhoto());
  }

  private Single updateWorkout(Workout workout, String notes, int feel) {
    if (workout == null) {
      // A missing workout fails the chain, which reaches onSaveError as a save error state.
      return Single.error(new DatabaseException(DatabaseException.ErrorCode.FAILED_PRECONDITION, "Cannot update null Workout"));
    }
    Workout workout2 = new Workout(workout);
    workout2.setNotes(notes);
    workout2.setFeel(feel);
    // The shoe id is the first main-marked entry in the list, so the last filterShoes choice is
    // saved; null if none is marked.
    workout2.setShoesId(findSelectedShoeId());
    // When fetch emits data, bests are recomputed from it. When it completes empty, defaultIfEmpty
    // passes on the edited workout without bests.
    return workoutDataRepository.fetch(workout.getWorkoutId(), false)
        .flatMapSingle(data -> loadBests(workout2, (WorkoutData) data))
        .defaultIfEmpty(workout2);
  }

  public static ViewModelProvider.Factory createFactory(final WorkoutViewModelFactory workoutViewModelFactory, final String workoutId) {
    return new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class <T> cls) {
        // Ignores the requested class and always builds through the supplied factory with the
        // captured id.
        return (T) workoutViewModelFactory.create(workoutId);
      }

      @Override
      public ViewModel create(Class cls, CreationExtras creationExtras) {
        // Defers to the interface default, which in the lifecycle library calls create(Class).
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
      }
    };
  }

  private void onWorkoutLoaded(WorkoutWithShoes workoutWithShoes) {
    currentWorkout = workoutWithShoes.getWorkout();
    workoutData.setValue(LoadState.success(workoutWithShoes.getWorkout()));
    shoes.setValue(workoutWithShoes.getShoes());
  }

  private void onWorkoutLoadError(Throwable th) {
    currentWorkout = null;
    workoutData.setValue(LoadState.error(th));
    // Clearing shoes makes later filterShoes calls no-ops.
    shoes.setValue(null);
  }

  public static UserShoesSimple selectShoe(String str, UserShoesSimple userShoesSimple) {
    return markSelectedShoe(str, userShoesSimple);
  }

  private String findSelectedShoeId() {
    if (shoes.getValue() == null) {
      return null;
    }
    return (String) ((List) shoes.getValue()).stream().filter(new MainShoesFilter()).map(s -> ((UserShoesSimple) s).getShoesId()).findFirst().orElse(null);
  }

  private void loadWorkout(String str) {
    // zip waits for both the workout refresh and the profile, and a failure in either fails the
    // whole load. toSingle turns an empty refresh result into an error.
    disposables.add(Single.zip(workoutRepository.refresh(str, false).toSingle(), userRepository.fetchAll(),
            (workout, profile) -> new WorkoutWithShoes((Workout) workout, (UserProfile) profile))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> onWorkoutLoadStarted((io.reactivex.rxjava3.disposables.Disposable) disposable))
        .subscribe(result -> onWorkoutLoaded((WorkoutWithShoes) result),
            error -> onWorkoutLoadError((Throwable) error)));
  }

  public LiveData getSaveStatus() {
    return saveStatus;
  }

  public void saveNotesAndFeel(String str, int i) {
    // Order: update the copy, save metrics, then run the lookup for workoutId. Only the lookup's
    // success marks the save successful; an error at any step becomes a save error state.
    disposables.add(updateWorkout(currentWorkout, str, i)
        .flatMapCompletable(workout -> saveWorkout((Workout) workout))
        .andThen(shoeLookup.load(workoutId))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> onSaveStarted((io.reactivex.rxjava3.disposables.Disposable) disposable))
        .subscribe(result -> onSaveSuccess((String) result),
            error -> onSaveError((Throwable) error)));
  }

  public void filterShoes(String str) {
    if (shoes.getValue() == null) {
      return;
    }
    // Replaces the list with remapped copies so observers get a new value; e.g. choosing id b in
    // [a(main), b] gives [a, b(main)].
    shoes.setValue((List) ((List) shoes.getValue()).stream().map(new ShoeSelectionMapper(str)).collect(Collectors.toList()));
  }

  @Override
  protected void onCleared() {
    // Disposes pending load, save and delete chains so their callbacks stop writing to LiveData
    // once the view model is cleared.
    disposables.clear();
  }

  public void deleteWorkout() {
    Workout workout = currentWorkout;
    if (workout == null) {
      // With no loaded workout, delete fails at once through deleteStatus, so the fragment takes
      // its delete error path.
      deleteStatus.setValue(LoadState.error(new DatabaseException(DatabaseException.ErrorCode.FAILED_PRECONDITION, "Tried to delete workout while it was null")));
      return;
    }
    disposables.add(workoutDeleter.delete(workout.getWorkoutId())
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> onDeleteStarted((io.reactivex.rxjava3.disposables.Disposable) disposable))
        .subscribe(() -> onDeleteSuccess(), error -> onDeleteError((Throwable) error)));
  }

  public LiveData getShoes() {
    return shoes;
  }

  public LiveData getDeleteStatus() {
    return deleteStatus;
  }

  public LiveData getWorkoutData() {
    return workoutData;
  }
}
