/*
 * Lets the user edit one stored workout: distance, duration, calories, notes, feel, shoes and a
 * bests checkbox. The workout id from the arguments keys a fragment-scoped WorkoutShoesViewModel,
 * whose workout stream fills the summary and whose operation status stream reports each edit; the
 * activity-scoped MainViewModel's session supplies the user's bests, and the entry for this
 * workout sets the checkbox. Taps open dialogs, and their results are parsed and handed to the
 * view model. One loading flag, set and cleared by all three streams, blocks the pickers and the
 * feel and bests taps while it is set.
 */
package app.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.WorkoutEditBinding;

import bests2.UserBests;
import app.crash.ReportingSink;
import app.navigation.ProgressIndicator;
import app.res.StringIds;
import app.screen.ScreenNavigator;
import state.LoadState;
import app.statusbar.StatusBarStyler;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UiUtils;
import app.ui.helpers.UnitConverter;
import app.units.UnitFormatter;
import app.view.contract.MainView;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.List;
import java.util.Objects;

import org.brimeria.basic.profile.edit.EditDialogFragment;
import org.brimeria.core.common.ui.dialogs.edittext.EditTextDialogFragment;
import org.brimeria.core.common.ui.dialogs.edittext.EditTextInputData;
import org.brimeria.core.common.ui.dialogs.pickers.TimePickerDialogFragment;
import org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.MainViewModel;

public class WorkoutEditFragment extends HiltBaseFragmentV2 {
	/**
	 * Package-private so WorkoutEditFieldBinder can assign these four from outside; none is set in
	 * this class.
	 */
	StatusBarStyler elevationSink;

	UnitFormatter unitFormatter;

	ReportingSink errorReporter;

	WorkoutShoesViewModel.WorkoutViewModelFactory viewModelFactory;

	private static final String ARG_WORKOUT_ID = "ARG_WORKOUT_ID";

	private final String logTag = this.getClass().getSimpleName();
	private WorkoutEditBinding binding;
	private MainView mainControl;
	private ProgressIndicator loadingIndicator;
	private MainViewModel mainViewModel;
	private WorkoutShoesViewModel viewModel;

	/**
	 * Read from the arguments in onCreate; null if the fragment was built without them.
	 */
	private String workoutId;
	private boolean loading;
	/**
	 * Last workout delivered by the view model; the pickers need it for their prefilled and
	 * original values and do nothing while it is null.
	 */
	private Workout workout;

	/**
	 * The loading flag makes the picker and click handlers return early, so a second edit can't
	 * start while one is running. true maps to showProgress and false to hideProgress on the indicator.
	 */
	private void setLoading(boolean state) {
		loading = state;

		if (loadingIndicator != null) {
			if (state) {
				loadingIndicator.showProgress();
			} else {
				loadingIndicator.hideProgress();
			}
		}
	}

	public WorkoutEditFragment() {}

	public static WorkoutEditFragment newInstance(String workoutId) {
		Objects.requireNonNull(workoutId);

		Bundle args = new Bundle();
		args.putString(ARG_WORKOUT_ID, workoutId);

		WorkoutEditFragment fragment = new WorkoutEditFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		try {
			// The host activity must implement MainView; otherwise the cast failure is rethrown
			// with a message naming the context.
			mainControl = (MainView)context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context + " must implement MainControl");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			workoutId = getArguments().getString(ARG_WORKOUT_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = WorkoutEditBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		loadingIndicator = new ScreenNavigator(requireActivity());

		// initViewModel must come first: the observe methods dereference viewModel and
		// mainViewModel, and the listener setup needs the binding from onCreateView.
		initViewModel();
		setupNavigation();
		setupClickListeners();

		observeSaveState();
		observeBests();
		observeUpdateState();
		observeWorkouts();
	}


	private void observeWorkouts() {
		viewModel.getShoes().observe(getViewLifecycleOwner(), this::showSets);
	}

	private void observeSaveState() {
		viewModel.getWorkout().observe(getViewLifecycleOwner(), this::handleLoadResult);
	}

	/**
	 * The session result is cast to LiveData of LoadState<UserBests>; its states go through
	 * handleSaveResult, and a success reaches handleBests.
	 */
	private void observeBests() {
		((androidx.lifecycle.LiveData<LoadState<UserBests>>) mainViewModel.getSession().getResult()).observe(getViewLifecycleOwner(), this::handleSaveResult);
	}

	private void observeUpdateState() {
		viewModel.getOperationStatus().observe(getViewLifecycleOwner(), this::handleDeleteResult);
	}

	private void handleError(@NonNull Throwable error) {
		errorReporter.recordException(error);
		setLoading(false);
	}

	/**
	 * Searches every list in the map, in the map's iteration order, for the first best whose
	 * workout id equals this fragment's; a hit updates the checkbox, a miss is recorded as an
	 * error.
	 */
	private void handleBests(@NonNull UserBests bests) {
		// A null map is reported as an error rather than treated as no bests, which also clears
		// the loading flag.
		if (bests.getAllBestsByType() == null) {
			handleError(new NullPointerException("getAllBestsByType returned null"));
		} else {
			((java.util.Map<Integer, List<UserBest>>) bests.getAllBestsByType()).values()
										.stream()
										.flatMap(List::stream)
										.filter(this::matchesWorkout)
										.findFirst()
										.ifPresentOrElse(this::applyUserBest, this::reportMissingBest);
		}
	}

	private void handleLoadError(@NonNull Throwable error) {
		errorReporter.recordException(error);
		setLoading(false);
	}

	private void onLoadStarted() {
		setLoading(true);
	}

	private void applyWorkout(@NonNull Workout data) {
		workout = data;
		bindWorkout(data);
		setLoading(false);
	}

	/**
	 * UNAVAILABLE from Firestore gets an informational offline snackbar and is not sent to the
	 * error reporter; every other failure shows the update error and is recorded. Both paths clear
	 * the loading flag.
	 */
	private void handleSaveError(@NonNull Throwable error) {
		if (error instanceof FirebaseFirestoreException exception &&
				exception.getCode().equals(FirebaseFirestoreException.Code.UNAVAILABLE)
		) {
			FragmentMessages.postInfoSnackbar(this, StringIds.offline_update_info);
		} else {
			FragmentMessages.postSnackbar(this, StringIds.workout_update_error);
			errorReporter.recordException(error);
		}
		setLoading(false);
	}

	private void onDeleteStarted() {
		setLoading(true);
	}

	private void onDeleteEnded() {
		setLoading(false);
	}

	private void showCaloriesPicker() {
		// Ignored while another edit runs, after the view is gone, or before the workout has
		// loaded.
		if (loading || binding == null || workout == null) {
			return;
		}

		// Prefilled with the user's or real calories; the info line shows the stored getCalories
		// value with its unit.
		EditDialogFragment dialog = EditDialogFragment.newInstance(
			getString(StringIds.edit_calories_title),
			getString(StringIds.edit_calories_label),
			String.valueOf(workout.getUserOrRealCalories()),
			getString(StringIds.calories_unit),
			InputType.TYPE_CLASS_NUMBER,
			getString(StringIds.original_value_format, workout.getCalories() + " " + getString(StringIds.calories_unit)),
			getString(StringIds.restore_original)
		);

		dialog.setTextListener(this::saveCalories);
		// The neutral button, labelled restore_original, sends 0 through clearCalories.
		dialog.setNeutralListener(this::clearCalories);
		dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
	}

	private void showDistancePicker() {
		if (loading || binding == null || workout == null) {
			return;
		}

		// The prefill uses formatDistance with false and the original-value line uses true; the
		// input type allows a decimal point.
		EditDialogFragment dialog = EditDialogFragment.newInstance(
			getString(StringIds.edit_distance_title),
			getString(StringIds.edit_distance_label),
			unitFormatter.formatDistance(workout.getUserOrRealDistance(), false),
			unitFormatter.getDistanceUnit(),
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
			getString(StringIds.original_value_format, unitFormatter.formatDistance(workout.getDistance(), true)),
			getString(StringIds.restore_original)
		);

		dialog.setTextListener(this::saveDistance);
		dialog.setNeutralListener(this::clearDistance);
		dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
	}

	private void showDurationPicker() {
		if (loading || binding == null || workout == null) {
			return;
		}

		// Seeded with the user's or real duration, with the stored duration shown in formatHms
		// form as the original value.
		TimePickerDialogFragment dialog = TimePickerDialogFragment.newInstance(new TimePickerInputData.Builder(workout.getUserOrRealDuration())
			.setInfo(getString(StringIds.original_value_format, TrainingUtils.formatHms(workout.getDuration())))
			.setNeutralButtonText(getString(StringIds.restore_original))
			.build()
		);

		dialog.setOnTimeSetListener(this::saveDuration);
		dialog.setOnNeutralButtonListener(this::clearDuration);
		dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
	}

	private void showNotesEditor() {
		if (loading || binding == null || workout == null) {
			return;
		}

		// Input is capped at 5 lines and 200 characters; clearNotes is wired as the dialog's
		// cancel listener while the neutral button is labelled clear_notes.
		EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(
			new EditTextInputData.EditTextInputDataBuilder(getString(StringIds.edit_notes_title))
				.setDefaultText(workout.getNotes())
				.setHint(getString(StringIds.notes_hint))
				.setNeutralButtonText(getString(StringIds.clear_notes))
				.setInputType(
						InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE |
						InputType.TYPE_TEXT_FLAG_MULTI_LINE
				)
				.setMaxTextLines(5)
				.setMaxTextLength(200)
				.build()
		);

		dialog.setTextSubmitListener(this::saveNotes);
		dialog.setCancelListener(this::clearNotes);
		dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
	}

	private void bindWorkout(@NonNull Workout workout) {
		WorkoutEditBinding b = this.binding;
		// Data can arrive after onDestroyView, so a missing binding just skips the update.
		if (b == null) {
			return;
		}

		b.basicInfoView.setDistance(unitFormatter.formatDistance(workout.getUserOrRealDistance(), true));
		b.basicInfoView.setDuration(TrainingUtils.formatHms(workout.getUserOrRealDuration()));
		b.basicInfoView.setCalories(workout.getUserOrRealCalories() + " " + getString(StringIds.calories_unit));

		// An empty or null note shows the hint in the secondary text color, while a real note uses
		// the primary color; the color is skipped when there is no context.
		if (workout.getNotes() == null || workout.getNotes().isEmpty()) {
			b.basicInfoView.setNotes(getString(StringIds.notes_hint));

			if (getContext() != null) {
				b.basicInfoView.setNotesTextColor(UiUtils.getThemeColor(getContext(), android.R.attr.textColorSecondary));
			}
		} else {
			b.basicInfoView.setNotes(workout.getNotes());

			if (getContext() != null) {
				b.basicInfoView.setNotesTextColor(UiUtils.getThemeColor(getContext(), android.R.attr.textColorPrimary));
			}
		}

		b.feelCard.setFeel(workout.getFeel());
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	private void setupClickListeners() {
		Objects.requireNonNull(binding);

		binding.basicInfoView.setOnDistanceClickListener(this::onDistanceClicked);
		binding.basicInfoView.setOnDurationClickListener(this::onDurationClicked);
		binding.basicInfoView.setOnCaloriesClickListener(this::onCaloriesClicked);
		binding.basicInfoView.setOnNotesClickListener(this::onNotesClicked);
		binding.basicInfoView.setOnBestsClickListener(this::onBestsClicked);
		binding.feelCard.setFeelPickerListener(this::onFeelChanged);

		// The shoes card's button clears the selection by passing null to selectShoe, while
		// tapping an item selects its shoesId.
		binding.shoesCard.setButtonText(getString(StringIds.remove_shoes));
		binding.shoesCard.setOnButtonClickListener(this::onShoeCleared);
		binding.shoesCard.setOnItemClickListener(this::onShoeSelected);
	}

	private void setupNavigation() {
		Objects.requireNonNull(binding);

		binding.appBar.addLiftOnScrollListener(this::onElevationScroll);
		binding.toolbar.setNavigationOnClickListener(this::onNavigateUp);
	}

	private void onDistanceClicked(@NonNull View v) {
		showDistancePicker();
	}

	private void onDurationClicked(@NonNull View v) {
		showDurationPicker();
	}

	private void onCaloriesClicked(@NonNull View v) {
		showCaloriesPicker();
	}

	private void onNotesClicked(@NonNull View v) {
		showNotesEditor();
	}

	private void onBestsClicked(@NonNull View v) {
		if (loading || binding == null) {
			return;
		}

		// Sends the opposite of the checkbox's current state with the workout id; the checkbox
		// itself is set again from best.isEnabled() when the bests stream delivers.
		viewModel.updateShoeRetirement(workoutId, !binding.basicInfoView.isBestsChecked());
	}

	private void onFeelChanged(int feel) {
		// A tap on the feel already stored sends nothing, as does any tap before the workout
		// loads.
		if (loading || workout == null || workout.getFeel() == feel) {
			return;
		}

		viewModel.removeShoe(feel);
	}

	private void onShoeCleared(@NonNull View view) {
		viewModel.selectShoe(null);
	}

	private void onShoeSelected(@NonNull View view, @NonNull UserShoesSimple item) {
		viewModel.selectShoe(item.getShoesId());
	}

	private void onElevationScroll(float elevation, int scrollY) {
		elevationSink.setStatusBarScrim(elevation);
	}

	private void onNavigateUp(@NonNull View v) {
		hideKeyboard();

		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	private void initViewModel() {
		// MainViewModel is scoped to the activity and WorkoutShoesViewModel to this fragment; the
		// latter is built by a factory made from viewModelFactory and workoutId.
		mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
		viewModel = new ViewModelProvider(this, WorkoutShoesViewModel.createFactory(viewModelFactory, workoutId)).get(WorkoutShoesViewModel.class);
	}

	private void showSets(final List<UserShoesSimple> list) {
		if (binding != null) {
			binding.shoesCard.updateShoes(list, false, true);
		}
	}

	private void onNullWorkout() {
		handleLoadError(new NullPointerException());
	}

	// state: 0 = error, 1 = in progress, 2 = success
	private void handleLoadResult(@NonNull LoadState<Workout> result) {
		// Any status other than 0, 1 or 2 is ignored; an error with no throwable is recorded as a
		// NullPointerException.
		switch (result.status) {
			case 1 -> onLoadStarted();
			case 0 -> handleLoadError(result.getError().orElse(new NullPointerException()));
			case 2 -> result.getValue().ifPresentOrElse(this::applyWorkout, this::onNullWorkout);
		}
	}

	private void onNullResult() {
		handleError(new NullPointerException());
	}

	private void handleSaveResult(@NonNull LoadState<UserBests> result) {
		switch (result.status) {
			// The bests stream shares onLoadStarted with the workout load, so a bests refresh also
			// blocks edits until applyUserBest or handleError clears the flag.
			case 1 -> onLoadStarted();
			case 0 -> handleError(result.getError().orElse(new NullPointerException()));
			case 2 -> result.getValue().ifPresentOrElse(this::handleBests, this::onNullResult);
		}
	}

	private void handleDeleteResult(@NonNull LoadState<Workout> result) {
		// Status 1 sets the flag for an operation and 2 clears it; the success value itself is not
		// read.
		switch (result.status) {
			case 1 -> onDeleteStarted();
			case 0 -> handleSaveError(result.getError().orElse(new NullPointerException()));
			case 2 -> onDeleteEnded();
		}
	}

	private boolean matchesWorkout(@NonNull UserBest best) {
		// equals is called on the best's id, so every best scanned must carry one; a null
		// workoutId here never matches.
		return best.getWorkoutId().equals(workoutId);
	}

	private void applyUserBest(@NonNull UserBest best) {
		setLoading(false);

		if (binding != null) {
			binding.basicInfoView.setWorkoutBestsChecked(best.isEnabled());
		}
	}

	/**
	 * Package-level entry points that forward to the private bests handlers, for callers outside
	 * this class.
	 */
	static boolean dispatchMatch(WorkoutEditFragment owner, UserBest best) {
		return owner.matchesWorkout(best);
	}

	static void dispatchUserBest(WorkoutEditFragment owner, UserBest best) {
		owner.applyUserBest(best);
	}

	static void dispatchBests(WorkoutEditFragment owner, UserBests bests) {
		owner.handleBests(bests);
	}

	private void reportMissingBest() {
		handleError(new NullPointerException("Requested workoutId=" + workoutId + " not found in UserBests"));
	}

	private void saveCalories(@NonNull String input) {
		try {
			// Integer.parseInt rejects empty, non-digit or out-of-range text, for example
			// 2147483648, which shows the invalid number snackbar instead of saving.
			viewModel.saveShoe(Integer.parseInt(input));
		} catch (NumberFormatException e) {
			FragmentMessages.postSnackbar(this, StringIds.invalid_number);
		}
	}

	private void clearCalories() {
		viewModel.saveShoe(0);
	}

	private void saveDistance(@NonNull String input) {
		try {
			// A comma decimal separator is accepted by turning it into a dot, so 12,5 parses as
			// 12.5 before conversion.
			input = input.replace(",", ".");
			final float distance = Float.parseFloat(input);
			// The float is converted from the formatter's unit system to whole meters for
			// activateShoe.
			final int distanceMeters = UnitConverter.unitsToMeters(requireContext(), unitFormatter.getUnitSystem(), distance);

			viewModel.activateShoe(distanceMeters);
		} catch (NumberFormatException e) {
			FragmentMessages.postSnackbar(this, StringIds.invalid_number);
		}
	}

	private void clearDistance() {
		viewModel.activateShoe(0);
	}

	private void saveDuration(int duration) {
		viewModel.updateShoe(duration);
	}

	private void clearDuration() {
		viewModel.updateShoe(0);
	}

	private void saveNotes(@NonNull String input) {
		// Notes pass through unchecked; the 200-character cap is applied only by the dialog.
		viewModel.setMainShoe(input);
	}

	private void clearNotes() {
		viewModel.setMainShoe(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (binding != null) {
			// Re-applies the app bar's current elevation to the scrim on every resume, guarded
			// because the view may already be gone.
			elevationSink.setStatusBarScrim(binding.appBar.getElevation());
		}
		// The bottom bar is hidden each time this screen resumes; mainControl is set in onAttach,
		// so it is non-null here.
		mainControl.setBottomBarVisible(false);
	}

	@Override
	public void onDestroyView() {
		if (loadingIndicator != null) {
			// Progress is hidden and the indicator dropped so later setLoading calls only change
			// the flag.
			loadingIndicator.hideProgress();
			loadingIndicator = null;
		}

		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		mainControl = null;
	}
}
