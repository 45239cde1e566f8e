/*
 * Screen that shows one workout's distance, duration and pace, and lets the user mark a shoe,
 * enter notes and a feel value, save, or delete the workout. The workout id arrives through
 * newInstance arguments and is read in onCreate. onViewCreated uses it to key the
 * WorkoutViewModel. That view model's LiveData streams drive the UI through the onXResource
 * handlers, which lock the screen while loading and unlock it on a result. A save success, or an
 * offline save, calls launchPurchase on the activity-scoped MainViewModel. The observed product
 * value then decides whether to open the workout summary.
 */
package app.workout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import app.crash.ReportingSink;
import app.navigation.ProgressIndicator;
import app.res.StringIds2;
import app.screen.ScreenNavigator;
import state.LoadState;
import app.statusbar.StatusBarStyler;
import app.ui.binding.WorkoutEditFormBinding;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Objects;

import java.util.List;

import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.MainViewModel;

public class WorkoutFragment extends BaseInjectedFragment {
  private static final String KEY_WORKOUT_ID = "WORKOUT_ID";
  private final String tag = getClass().getSimpleName();
  /**
   * Tri-state: null until a save finishes, TRUE after a normal save, FALSE after an offline save.
   * showWorkoutSummary gets Boolean.TRUE.equals(adLoaded), so null counts as false.
   */
  private Boolean adLoaded = null;
  /**
   * errorReporter, statsFormatter, elevationController and viewModelFactory are package-private so
   * WorkoutFragmentInjector can assign them during inject() in onAttach.
   */
  ReportingSink errorReporter;
  UnitFormatter statsFormatter;
  StatusBarStyler elevationController;
  private String workoutId;
  private MainViewModel mainViewModel;
  private WorkoutViewModel workoutViewModel;
  /**
   * Created in onViewCreated and released in onDestroyView; setScreenLocked skips it while null.
   */
  private ProgressIndicator lockOverlay;
  private WorkoutEditFormBinding binding;
  /**
   * mainControl and navigation are the host activity, cast in onAttach and cleared in onDetach.
   */
  private MainView mainControl;
  private AppNavigator navigation;
  WorkoutViewModel.WorkoutViewModelFactory viewModelFactory;

  /**
   * Needs the name input's window token, so it does nothing once the view binding is gone.
   */
  private void hideKeyboard() {
    if (binding == null) {
      return;
    }
    ((InputMethodManager) requireContext().getSystemService("input_method")).hideSoftInputFromWindow(binding.nameInput.getWindowToken(), 0);
  }

  private void setupShoeList() {
    Objects.requireNonNull(binding);
    binding.shoesCard.setButtonText(getString(StringIds2.CLEAR_SHOES));
    // Clearing passes null to filterShoes, which leaves every shoe unmarked.
    binding.shoesCard.setOnButtonClickListener(view -> onClearShoe(view));
    binding.shoesCard.setOnItemClickListener((view, userShoesSimple) -> onShoeSelected(view, userShoesSimple));
  }

  private void setupListeners() {
    Objects.requireNonNull(binding);
    // The lift-on-scroll float is forwarded as the status bar scrim value; the int argument is
    // ignored.
    binding.appBar.addLiftOnScrollListener((f, i) -> onFeelChanged(f, i));
    // The toolbar navigation button opens the delete confirmation.
    binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    binding.saveButton.setOnClickListener(view -> onSaveClick(view));
  }

  private void onDeleteConfirmed(DialogInterface _dialogInterface, int _i) {
    workoutViewModel.deleteWorkout();
  }

  private void onClearShoe(View view) {
    workoutViewModel.filterShoes(null);
  }

  private void onShoeSelected(View view, UserShoesSimple userShoesSimple) {
    workoutViewModel.filterShoes(userShoesSimple.getShoesId());
  }

  private void onFeelChanged(float f, int i) {
    elevationController.setStatusBarScrim(f);
  }

  private void onNavigationClick(View view) {
    showDeleteDialog();
  }

  private void onSaveClick(View view) {
    submitWorkout();
  }

  private void onAdResult(Integer num) {
    // Worked cases: 1 or 2 opens the summary and then calls loadProducts; any other non-zero value
    // only calls loadProducts; 0 does nothing.
    if (num.intValue() == 1 || num.intValue() == 2) {
      navigation.showWorkoutSummary(workoutId, Boolean.TRUE.equals(adLoaded), false, true);
    }
    if (num.intValue() != 0) {
      mainViewModel.loadProducts("ca-app-pub-0000000000000000/0000000000");
    }
  }

  private void showShoes(List <UserShoesSimple> list) {
    WorkoutEditFormBinding workoutEditFormBinding = binding;
    // Shoe updates can arrive without a view binding, so the card is updated only when one exists.
    if (workoutEditFormBinding != null) {
      workoutEditFormBinding.shoesCard.updateShoes(list, false, true);
    }
  }

  private void showUnknownError() {
    // Used when a success state carries no workout; a NullPointerException stands in so
    // handleError has something to record.
    handleError(new NullPointerException());
  }

  private void onWorkoutResource(LoadState loadState) {
    // Status codes, as all three handlers read them: 0 error, 1 loading, 2 success; any other
    // value is ignored.
    int i = loadState.status;
    if (i == 0) {
      // An error state without a throwable still yields a NullPointerException, so recording never
      // gets null.
      handleError((Throwable)loadState.getError().orElse(new NullPointerException()));
    } else if (i == 1) {
      setScreenLocked(true);
    } else if (i == 2) {
      loadState.getValue().ifPresentOrElse(new WorkoutDisplayConsumer(this), () -> showUnknownError());
    }
  }

  private void onDeleteResource(LoadState loadState) {
    int i = loadState.status;
    if (i == 0) {
      handleDeleteError((Throwable)loadState.getError().orElse(new NullPointerException()));
    } else if (i == 1) {
      setScreenLocked(true);
    } else if (i == 2) {
      handleDeleteSuccess();
    }
  }

  private void onSaveResource(LoadState loadState) {
    int i = loadState.status;
    if (i == 0) {
      handleSaveError((Throwable)loadState.getError().orElse(new NullPointerException()));
    } else if (i == 1) {
      setScreenLocked(true);
    } else if (i == 2) {
      // Success does not unlock here directly; showAd unlocks and then starts the purchase flow.
      showAd();
    }
  }

  /**
   * Locking disables the save button and calls showProgress on the overlay; unlocking calls hideProgress.
   * The overlay is null before onViewCreated and after onDestroyView.
   */
  private void setScreenLocked(boolean locked) {
    new StringBuilder().append("lockScreen: Lock=").append(locked);
    WorkoutEditFormBinding workoutEditFormBinding = binding;
    if (workoutEditFormBinding != null) {
      workoutEditFormBinding.saveButton.setEnabled(!locked);
    }
    ProgressIndicator progressIndicator = lockOverlay;
    if (progressIndicator != null) {
      if (locked) {
        progressIndicator.showProgress();
      }
      else {
        progressIndicator.hideProgress();
      }
    }
  }

  public static WorkoutFragment newInstance(String str) {
    // A null id fails at once; storing it in the arguments Bundle lets it survive fragment
    // recreation.
    Objects.requireNonNull(str);
    WorkoutFragment workoutFragment = new WorkoutFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_WORKOUT_ID, str);
    workoutFragment.setArguments(bundle);
    return workoutFragment;
  }

  private void observeAds() {
    // All observers use the view lifecycle owner, so they stop with the view and are registered
    // again when a new view is created.
    mainViewModel.getProductLive("ca-app-pub-0000000000000000/0000000000").observe(getViewLifecycleOwner(), value -> onAdResult((Integer) value));
  }

  private void observeShoes() {
    workoutViewModel.getShoes().observe(getViewLifecycleOwner(), value -> showShoes((List) value));
  }

  private void observeWorkoutData() {
    workoutViewModel.getWorkoutData().observe(getViewLifecycleOwner(), value -> onWorkoutResource((LoadState) value));
  }

  private void observeDeleteStatus() {
    workoutViewModel.getDeleteStatus().observe(getViewLifecycleOwner(), value -> onDeleteResource((LoadState) value));
  }

  private void observeSaveStatus() {
    workoutViewModel.getSaveStatus().observe(getViewLifecycleOwner(), value -> onSaveResource((LoadState) value));
  }

  private void handleSaveError(Throwable th) {
    setScreenLocked(false);
    // An UNAVAILABLE Firestore error is treated as saved offline: info snackbar, adLoaded FALSE,
    // and the same purchase call as a normal save. Any other error is recorded and shown as a save
    // failure.
    if ((th instanceof FirebaseFirestoreException) && ((FirebaseFirestoreException)th).getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
      FragmentMessages.postInfoSnackbar(this, StringIds2.SAVED_OFFLINE);
      adLoaded = Boolean.FALSE;
      mainViewModel.launchPurchase(requireActivity(), "ca-app-pub-0000000000000000/0000000000");
    }
    else  {
      errorReporter.recordException(th);
      FragmentMessages.postSnackbar(this, StringIds2.SAVE_FAILED);
    }
  }

  private void showAd() {
    setScreenLocked(false);
    adLoaded = Boolean.TRUE;
    mainViewModel.launchPurchase(requireActivity(), "ca-app-pub-0000000000000000/0000000000");
  }

  private void handleDeleteError(Throwable th) {
    errorReporter.recordException(th);
    setScreenLocked(false);
    FragmentMessages.postSnackbar(this, StringIds2.DELETE_FAILED);
    // Both delete outcomes leave for the runner screen, the failure after a snackbar.
    navigation.showRunner();
  }

  private void handleDeleteSuccess() {
    setScreenLocked(false);
    FragmentMessages.postInfoSnackbar(this, StringIds2.WORKOUT_DELETED);
    navigation.showRunner();
  }

  /**
   * A failed load is recorded and the screen is left for the runner screen before unlocking.
   */
  private void handleError(Throwable th) {
    errorReporter.recordException(th);
    navigation.showRunner();
    setScreenLocked(false);
  }

  private void showWorkoutStats(Workout workout) {
    new StringBuilder().append("processOnWorkoutGetSuccess: Workout=").append(workout);
    if (binding == null) {
      return;
    }
    String distanceText = statsFormatter.formatDistance(workout.getDistance(), true);
    binding.dataHeader.setFirstPair(distanceText, getString(StringIds2.DISTANCE_LABEL));
    String durationText = TrainingUtils.formatHms(workout.getDuration());
    binding.dataHeader.setSecondPair(durationText, getString(StringIds2.DURATION_LABEL));
    // Pace is duration over distance; e.g. duration 1800 and distance 5000 give 0.36. Zero
    // distance gives 0 instead of an infinite or NaN value.
    float distance = workout.getDistance() == 0 ? 0.0f : ((float)workout.getDuration()) / ((float)workout.getDistance());
    String paceText = statsFormatter.formatPace(distance, true);
    binding.dataHeader.setThirdPair(paceText, getString(StringIds2.PACE_LABEL));
    binding.nameInput.setHint(StringIds2.NOTES_HINT);
    // Ends the lock set when the load state was loading.
    setScreenLocked(false);
  }

  /**
   * Static entry for WorkoutDisplayConsumer, since showWorkoutStats is private.
   */
  public static void showWorkout(WorkoutFragment fragment, Workout workout) {
    fragment.showWorkoutStats(workout);
  }

  private void initViewModel() {
    // Activity scope gives every fragment of the same activity the same MainViewModel.
    // WorkoutViewModel is scoped to this fragment and built through createFactory with workoutId,
    // which onCreate has already read.
    mainViewModel = (MainViewModel) new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    workoutViewModel = (WorkoutViewModel) new ViewModelProvider(this, WorkoutViewModel.createFactory(viewModelFactory, workoutId)).get(WorkoutViewModel.class);
    // Runs on every view creation with the same fixed id string used by the purchase and product
    // calls.
    mainViewModel.applyCoupon("ca-app-pub-0000000000000000/0000000000");
  }

  private void submitWorkout() {
    String notes;
    WorkoutEditFormBinding workoutEditFormBinding = binding;
    // With no binding or no text, notes become null; feel falls back to 0 in the no-binding case.
    if (workoutEditFormBinding != null && workoutEditFormBinding.nameInput.getText() != null) {
      notes = binding.nameInput.getText().toString();
    }
    else  {
      notes = null;
    }
    WorkoutEditFormBinding workoutEditFormBinding2 = binding;
    int feel = 0;
    if (workoutEditFormBinding2 != null) {
      feel = workoutEditFormBinding2.feelCard.getFeel();
    }
    hideKeyboard();
    workoutViewModel.saveNotesAndFeel(notes, feel);
  }

  public void showDeleteDialog() {
    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
    alertDialogBuilder.setTitle(StringIds2.DELETE_WORKOUT_TITLE);
    alertDialogBuilder.setPositiveButton(StringIds2.DELETE, (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i));
    // A null listener makes Cancel just dismiss the dialog.
    alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
    alertDialogBuilder.show();
  }

  /**
   * The host must implement both AppNavigator and MainView. A failed cast is rethrown with the host
   * named in the message.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      navigation = (AppNavigator) context;
      mainControl = (MainView) context;
    }
    catch (ClassCastException unused) {
      throw new ClassCastException(context + " must implement MainNavigation and MainControl");
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Without arguments workoutId stays null and reaches the view model factory as null.
    if (getArguments() != null) {
      workoutId = getArguments().getString(KEY_WORKOUT_ID);
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // attachToParent is false because the fragment manager adds the returned root itself.
    binding = WorkoutEditFormBinding.inflate(layoutInflater, viewGroup, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Calls hideProgress before dropping the overlay, so a lock still active at teardown is released.
    ProgressIndicator progressIndicator = lockOverlay;
    // Hiding before dropping the reference keeps an active lock from outliving the view.
    if (progressIndicator != null) {
      progressIndicator.hideProgress();
      lockOverlay = null;
    }
    // Later callbacks check binding for null instead of touching the destroyed view.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    navigation = null;
    mainControl = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    WorkoutEditFormBinding workoutEditFormBinding = binding;
    if (workoutEditFormBinding != null) {
      // Syncs the scrim with the app bar's current elevation each time the screen resumes.
      elevationController.setStatusBarScrim(workoutEditFormBinding.appBar.getElevation());
    }
    // mainControl is set in onAttach, which runs before onResume; the bottom bar stays hidden on
    // this screen.
    mainControl.setBottomBarVisible(false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    // Order matters: the overlay and both view models must exist before the observe calls register
    // handlers that use them.
    lockOverlay = new ScreenNavigator(requireActivity());
    initViewModel();
    setupListeners();
    setupShoeList();
    observeAds();
    observeWorkoutData();
    observeShoes();
    observeSaveStatus();
    observeDeleteStatus();
  }
}
