/*
 * Shows a workout's detail screen. The arguments carry a workout id and a source flag, which pick
 * a summary view model held by the parent fragment, and that view model's getChartData stream
 * drives the view. Each LoadState is routed by status: loading and error hide the stats list, and
 * errors are also reported. A ready summary goes through WorkoutSummaryConsumer into bindWorkout,
 * which fills the header's distance, duration and pace pairs and nine list rows by fixed index.
 * The rows are built, and some are hidden, in setupList before any data arrives, and each bind
 * step writes nothing while binding is null.
 */
package app.workoutdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.crash.ReportingSink;

import app.ui.binding.DataHeaderScrollBinding;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UnitConverter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import state.LoadState;

import org.brimeria.core.domain.model.shared.WorkoutFeel;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.views.BasicItemView;

import app.res.DrawableIds;
import app.res.StringIds2;

import app.units.UnitFormatter;

import kotlin.jvm.internal.Intrinsics;

import app.ui.workoutsummary.WorkoutSummaryViewModel;

/**
 * Displays workout details.
 */
public class WorkoutDetailFragment extends WorkoutHiltFragmentBase {

    /**
     * Injected by WorkoutDetailFragmentInjector and used to format distance, pace, speed and
     * elevation units.
     */
    UnitFormatter formatter;

    /**
     * Receives the exceptions raised by error states and by ready states that carry no data.
     */
    ReportingSink errorReporter;

    /**
     * Injected and combined with workoutId and workoutSource in initViewModel.
     */
    WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory;

    private WorkoutSummaryViewModel viewModel;
    private MainViewModel mainViewModel;
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    DataHeaderScrollBinding binding;

    private String workoutId;

    /**
     * Read from the arguments and passed only to the view model factory.
     */
    private boolean workoutSource;

    /**
     * Creates a new instance of this fragment.
     *
     * @param workoutId     workout's id.
     * @param workoutSource workout source flag.
     * @return A new instance of {@link WorkoutDetailFragment}.
     */
    public static WorkoutDetailFragment newInstance(String workoutId, boolean workoutSource) {
        // A null id throws NullPointerException before any fragment exists, so instances made here
        // always carry an id argument.
        Objects.requireNonNull(workoutId);

        WorkoutDetailFragment fragment = new WorkoutDetailFragment();
        Bundle args = new Bundle();
        args.putString("WORKOUT_ID", workoutId);
        args.putBoolean("ARG_WORKOUT_SOURCE", workoutSource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without arguments keeps workoutId null and workoutSource false, and
        // those values still reach the view model factory.
        if (getArguments() != null) {
            workoutId = getArguments().getString("WORKOUT_ID");
            workoutSource = getArguments().getBoolean("ARG_WORKOUT_SOURCE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataHeaderScrollBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so bind calls made after this point skip their view writes.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: viewModel must exist before observeWorkout reads it, and setupList must
        // create the nine rows before any bind call sets them by index.
        initViewModel();
        setupList();
        observeWorkout();
    }

    private void initViewModel() {
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Scoped to the parent fragment, so an instance already in that store is returned and this
        // factory's id and source apply only when the model is first created.
        viewModel = new ViewModelProvider(requireParentFragment(),
                WorkoutSummaryViewModel.factory(viewModelFactory, workoutId, workoutSource))
                .get(WorkoutSummaryViewModel.class);
    }

    /**
     * Fills the header first, then rows 0, 1 and 4 to 8 in bindStats, then split rows 2 and 3.
     */
    private void bindWorkout(WorkoutSummary workoutSummary) {
        bindDistancePace(workoutSummary);
        bindStats(workoutSummary);
        bindSplits(workoutSummary);
    }

    private void bindDistancePace(WorkoutSummary summary) {
        if (binding == null) {
            return;
        }
        // First header section Distance - Duration - Pace.
        String distance = formatter.formatDistance(summary.getWorkout().getUserOrRealDistance(), true);
        binding.header.setFirstPair(distance, requireContext().getString(StringIds2.distanceLabel));
        String duration = TrainingUtils.formatHms(summary.getWorkout().getUserOrRealDuration());
        binding.header.setSecondPair(duration, requireContext().getString(StringIds2.durationLabel));
        // Pace is duration per distance: a duration of 1800 over a distance of 5000 gives 0.36. A
        // zero distance yields 0 instead of an infinite or NaN pace.
        float avg = summary.getWorkout().getUserOrRealDistance() == 0 ? 0 : (float) summary.getWorkout().getUserOrRealDuration() / summary.getWorkout().getUserOrRealDistance();
        String pace = formatter.formatPace(avg, true);
        binding.header.setThirdPair(pace, requireContext().getString(StringIds2.paceLabel));
    }

    /**
     * Binds the first two splits.
     *
     * @param workoutSummary Workout.
     */
    private void bindSplits(WorkoutSummary workoutSummary) {
        // Reads splits[0] and splits[1] before checking binding, so the summary needs at least two
        // splits and the fragment must be attached. Each split is cut by intValue, converted from
        // meters into the formatter's elevation unit, and cut again by the int cast; for example,
        // 12.9 becomes 12 before conversion.
        int pace = (int) UnitConverter.metersToElevationUnit(
                requireContext(), formatter.getUnitSystem(), workoutSummary.getSplits()[0].intValue());
        int paceMod = (int) UnitConverter.metersToElevationUnit(
                requireContext(), formatter.getUnitSystem(), workoutSummary.getSplits()[1].intValue());
        if (binding != null) {
            String unit = formatter.getElevationUnit();
            binding.listItem.setItemText(2, requireContext().getString(StringIds2.firstSplitFormat, pace, unit));
            binding.listItem.setItemText(3, requireContext().getString(StringIds2.secondSplitFormat, paceMod, unit));
        }
    }

    private void bindShoes(Workout workout) {
        if (binding == null) {
            return;
        }
        // With no shoes id, row 7 is hidden and no lookup is made.
        if (workout.getShoesId() == null || workout.getShoesId().isEmpty()) {
            binding.listItem.setItemVisibility(7, false);
            return;
        }
        // Without user data, row 7 keeps whatever visibility it had; on the first bind that is
        // hidden, from setupList.
        if (mainViewModel.getUser() == null || mainViewModel.getUser().getShoes() == null) {
            return;
        }
        UserShoesSimple shoes = mainViewModel.getUser().getShoes().get(workout.getShoesId());
        // A missing entry or an empty name leaves row 7 as it was.
        if (shoes != null && !shoes.getName().isEmpty()) {
            String name = getString(StringIds2.shoesFormat, shoes.getName());
            binding.listItem.setItemVisibility(7, true);
            binding.listItem.setItemText(7, name);
        }
    }

    private void bindStats(WorkoutSummary workoutSummary) {
        if (binding == null) {
            return;
        }
        // Undoes the INVISIBLE state set by loading and error.
        binding.listItem.setVisibility(View.VISIBLE);
        // Average speed as distance per duration: 5000 over 1800 gives about 2.78, and a zero
        // duration gives 0.
        float lastSplitPosition = (workoutSummary.getWorkout().getUserOrRealDuration() == 0) ? 0 : (float) workoutSummary.getWorkout().getUserOrRealDistance() / workoutSummary.getWorkout().getUserOrRealDuration();
        String avgSpeed = formatter.formatSpeed(lastSplitPosition, true);
        String name = requireContext().getString(StringIds2.runTypeFormat, workoutSummary.getWorkout().getRunTypeName(requireContext()));
        binding.listItem.setItemText(0, name);
        String formattedSpeed = requireContext().getString(StringIds2.averageSpeedFormat, avgSpeed);
        binding.listItem.setItemText(1, formattedSpeed);
        String calories = requireContext().getString(StringIds2.caloriesFormat, workoutSummary.getWorkout().getUserOrRealCalories());
        binding.listItem.setItemText(4, calories);
        String bpm;
        // A heart rate of 0 counts as no reading and hides row 5; any other value shows and fills
        // it.
        if (workoutSummary.getHeartRate() == 0) {
            binding.listItem.setItemVisibility(5, false);
        } else {
            binding.listItem.setItemVisibility(5, true);
            bpm = requireContext().getString(StringIds2.heartRateFormat, workoutSummary.getHeartRate());
            binding.listItem.setItemText(5, bpm);
        }
        // A feel of 0 hides the feel item.
        if (workoutSummary.getWorkout().getFeel() == 0) {
            binding.listItem.setItemVisibility(6, false);
        } else {
            binding.listItem.setItemVisibility(6, true);
            binding.listItem.setItemBackgroundResource(6, WorkoutFeel.getWorkoutFeelDrawableRes(workoutSummary.getWorkout().getFeel()));
            binding.listItem.setItemText(6, WorkoutFeel.getWorkoutFeelName(requireContext(), workoutSummary.getWorkout().getFeel()));
        }
        // Row 7 depends on the user's shoes in mainViewModel as well as on the workout, so it is
        // bound separately.
        bindShoes(workoutSummary.getWorkout());
        // Null or empty notes hide row 8.
        if (workoutSummary.getWorkout().getNotes() == null || workoutSummary.getWorkout().getNotes().isEmpty()) {
            binding.listItem.setItemVisibility(8, false);
        } else {
            binding.listItem.setItemVisibility(8, true);
            binding.listItem.setItemText(8, workoutSummary.getWorkout().getNotes());
        }
    }

    //
    // States
    //

    // Error.
    private void processOnError(Throwable throwable) {
        errorReporter.recordException(throwable);
        if (binding != null) {
            // INVISIBLE hides the rows but keeps the list's space in the layout.
            binding.listItem.setVisibility(View.INVISIBLE);
        }
    }

    // Loading.
    private void processOnLoading() {
        if (binding != null) {
            binding.listItem.setVisibility(View.INVISIBLE);
        }
    }

    //
    // Observers
    //

    private void observeWorkout() {
        // Tied to the view lifecycle owner, so updates stop when the view is destroyed and a
        // recreated view registers again.
        viewModel.getChartData().observe(getViewLifecycleOwner(), this::onWorkoutStateChanged);
    }

    // States: 0 error, 1 loading, 2 ready.
    private void onWorkoutStateChanged(LoadState loadState) {
        switch (loadState.status) {
            case 2:
                // A present summary goes through WorkoutSummaryConsumer to onWorkoutReady; an
                // empty one becomes an error through onMissingWorkout.
                loadState.getData().ifPresentOrElse(new WorkoutSummaryConsumer(this), this::onMissingWorkout);
                break;
            case 1:
                processOnLoading();
                break;
            case 0:
                // An error state without a throwable is still reported, as a new
                // NullPointerException; statuses other than 0, 1 and 2 do nothing.
                processOnError((Throwable) loadState.getError().orElse(new NullPointerException()));
                break;
        }
    }

    /**
     * Binds the workout.
     *
     * @param summary Workout to bind.
     */
    public static void onWorkoutReady(WorkoutDetailFragment wf, WorkoutSummary summary) {
        // Static so that WorkoutSummaryConsumer, a separate class, can reach the private
        // bindWorkout.
        wf.bindWorkout(summary);
    }

    private void onMissingWorkout() {
        processOnError(new NullPointerException());
    }

    private void setupList() {
        // Throws NullPointerException if this runs before onCreateView has set binding.
        Intrinsics.checkNotNull(binding);

        List<BasicItemView.ItemData> content = new ArrayList<>();

        // The order of rows fixes the indices every bind method uses: 0 run type, 1 speed, 2 and 3
        // splits, 4 calories, 5 heart rate, 6 feel, 7 shoes, 8 notes.
        content.add(new BasicItemView.ItemData(DrawableIds.iconRunType, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconSpeed, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconFirstSplit, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconSecondSplit, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconCalories, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconHeartRate, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconFeel, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconShoes, ""));
        content.add(new BasicItemView.ItemData(DrawableIds.iconNotes, ""));
        binding.listItem.setupView(content.toArray(new BasicItemView.ItemData[0]));

        // The optional rows start hidden; bindStats and bindShoes show them only when the workout
        // has a value.
        binding.listItem.setItemVisibility(5, false);
        binding.listItem.setItemVisibility(6, false);
        binding.listItem.setItemVisibility(7, false);
        binding.listItem.setItemVisibility(8, false);
    }
}
