/*
 * Shows the run selector's three cards: the free card, a first card with a randomly generated
 * sample training, and a second card with the user's planned training or an empty state. The view
 * model is shared with the parent fragment. Card clicks write a choice of 1, 2 or 3 into it, and
 * runner state updates from it rebind the second card. After layout, the second card's center and
 * bottom are written back to it. Zone bar bitmaps are drawn on the injected executor and applied
 * on the UI thread only while the view still exists.
 */
package app.runner.ui2;

import app.res.DrawableIds;
import app.res.PluralIds;
import app.res.StringIds2;
import app.result.Result;
import app.runner.ui.RunnerScreen;
import app.runner.ui.RunnerState;
import app.ui.binding.RunnerSelectorBinding;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.brimeria.basic.runner.RunnerViewModel;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.zone.TrainingZone;

public class RunnerTrainingFragment extends HiltFragment {

    /**
     * Filled by injection during onAttach, which runs before onViewCreated hands it to the zone
     * bar rendering.
     */
    ExecutorService executor;

    private RunnerSelectorBinding binding;
    private RunnerViewModel viewModel;
    private RunnerState currentTraining;

    public static RunnerTrainingFragment newInstance() {
        return new RunnerTrainingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RunnerSelectorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model must exist first, because the click handlers and the observer both use
        // it.
        initViewModel();
        setupClickListeners();
        observeViewModel();
        // Runs on every view creation, so a recreated view shows a new random training.
        renderRandomTraining();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode and page type are set again on each resume because the view model is shared, and
        // other screens may have changed them.
        viewModel.setMode(2);
        viewModel.setPageType(RunnerScreen.RUN_SELECTOR);
        if (binding != null) {
            // Card positions are only known after layout
            binding.getRoot().post(this::reportViewportPosition);
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // Cleared so the first state delivered to a new view always binds the second card, instead
        // of being skipped by the reference comparison.
        currentTraining = null;
        super.onDestroyView();
    }

    private void initViewModel() {

        // Scoped to the parent fragment so the parent and this page share one instance;
        // requireParentFragment throws if this fragment is not nested.
        viewModel = new ViewModelProvider(requireParentFragment()).get(RunnerViewModel.class);
    }

    private void setupClickListeners() {

        Objects.requireNonNull(binding);
        binding.freeCard.setOnClickListener(this::onOptionOneClicked);
        binding.trainingCardFirst.setOnClickListener(this::onOptionTwoClicked);
        binding.trainingCardSecond.setOnClickListener(this::onOptionThreeClicked);
    }

    private void onOptionOneClicked(View view) {

        viewModel.setQuaternaryValue(1);
    }

    private void onOptionTwoClicked(View view) {

        viewModel.setQuaternaryValue(2);
    }

    private void onOptionThreeClicked(View view) {

        viewModel.setQuaternaryValue(3);
    }

    private void observeViewModel() {

        viewModel.getRunnerStateLiveData()
                .observe(getViewLifecycleOwner(), this::onTrainingUpdated);
    }

    private void onTrainingUpdated(RunnerState training) {

        // The second card is rebound only when the UserTraining reference changes (compared with
        // !=, not equals), so updates to other state fields do not redraw it.
        if (currentTraining == null || currentTraining.getUserTraining() != training.getUserTraining()) {
            bindUserTraining(training.getUserTraining());
        }

        // A new RunnerState built from the update is kept, so later updates are compared against
        // this snapshot.
        currentTraining = new RunnerState(training);
    }

    private void bindUserTraining(UserTraining training) {

        if (training != null) {

            bindUserTrainingCard(training);
        }
        else {

            showEmptyState();
        }
    }

    private void bindUserTrainingCard(UserTraining training) {

        if (binding == null) {
            return;
        }

        binding.trainingCardSecond.setEmptyState(false);
        binding.trainingCardSecond.setIcon(DrawableIds.plannedTrainingIcon);
        binding.trainingCardSecond.setTitleText(getResources().getQuantityString(PluralIds.trainings, 1));

        // The training's date is converted to a local date in the device's zone; with an English
        // locale, "d MMMM" gives text like "7 March".
        LocalDate localDate = LocalDateTime.ofInstant(
                training.getDate().toInstant(),
                ZoneId.systemDefault()
        ).toLocalDate();

        String formattedDate = localDate.format(DateTimeFormatter.ofPattern("d MMMM",
                Locale.getDefault()));

        binding.trainingCardSecond.setHeaderText(getString(StringIds2.plannedTrainingHeader, formattedDate));
        binding.trainingCardSecond.setNameText(training.getRunTypeName(requireContext()));
        binding.trainingCardSecond.setDurationText(TrainingUtils.formatDuration(training.getTrainingDuration()));

        // The callback may run off the main thread; loadSecondZoneBar moves the result onto the UI
        // thread.
        ZoneChartUtils.zoneBarBitmapAsync(
                requireContext(), training.getZones(), executor,
                this::loadSecondZoneBar);
        // The card with a training is taller than the empty card measured in onResume.
        if (isResumed()) binding.getRoot().post(this::reportViewportPosition);
    }

    private void showEmptyState() {

        if (binding == null) {
            return;
        }

        binding.trainingCardSecond.setEmptyState(true);
        binding.trainingCardSecond.setTitleText(getResources().getQuantityString(PluralIds.trainings, 1));
        binding.trainingCardSecond.setHeaderText(getString(StringIds2.noTrainingHeader));
        binding.trainingCardSecond.setNameText(getString(StringIds2.noTrainingName));
    }

    private void reportViewportPosition() {

        if (binding == null) {
            return;
        }

        // Card center in the parent's coordinates, e.g. top 400 and bottom 700 give (400 + 700) /
        // 2 = 550.
        int secondCardCenterY = (binding.trainingCardSecond.getTop() + binding.trainingCardSecond.getBottom()) / 2;
        viewModel.setSecondaryValue(secondCardCenterY);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.trainingCardSecond.getLayoutParams();
        // Bottom edge plus bottom margin, e.g. 700 + 24 = 724, so the value covers the card's
        // whole footprint.
        int secondCardTotalBottom = binding.trainingCardSecond.getBottom() + params.bottomMargin;
        viewModel.setPrimaryValue(secondCardTotalBottom);
    }

    private void renderRandomTraining() {

        if (binding == null) {
            return;
        }

        Training training;

        // Values 0, 1 and 2 are equally likely, so each sample type is shown about a third of the
        // time.
        int randomIndex = new Random().nextInt(3);

        if (randomIndex == 0) {

            training = createTempoTraining();
        }
        else if (randomIndex == 1) {

            training = createProgressiveTraining();
        }
        else {

            training = createIntervalTraining();
        }

        binding.trainingCardFirst.setEmptyState(false);
        binding.trainingCardFirst.setIcon(DrawableIds.randomTrainingIcon);
        binding.trainingCardFirst.setTitleText(getString(StringIds2.randomTrainingTitle));
        binding.trainingCardFirst.setHeaderText(getString(StringIds2.randomTrainingHeader));
        binding.trainingCardFirst.setNameText(training.getRunTypeName(requireContext()));

        ZoneChartUtils.zoneBarBitmapAsync(
                requireContext(), training.getZones(), executor,
                this::loadFirstZoneBar);
    }

    // Zone durations are in seconds, rounded to whole 5-minute blocks
    private Training createTempoTraining() {

        Training training = new Training();
        training.setType(2);

        training.getZones().add(new TrainingZone(1, 5 * 60));
        // nextInt(1800) + 1800 gives 1800 to 3599 s; divided by 300 and rounded, that is 6 to 12
        // blocks, so 1800 to 3600 s; e.g. 2500 gives 8.33, rounded to 8, then 2400 s.
        training.getZones().add(new TrainingZone(2, Math.round((new Random().nextInt(60 * 30) + 60 * 30) / 300.0F) * 300));
        training.getZones().add(new TrainingZone(1, 5 * 60));

        return training;
    }

    private Training createProgressiveTraining() {

        Training training = new Training();
        training.setType(4);

        training.getZones().add(new TrainingZone(1, 5 * 60));
        // 600 to 1199 s divides to 2.0 to 3.997 and rounds to 2 to 4 blocks, so 600 to 1200 s.
        training.getZones().add(new TrainingZone(2, Math.round((new Random().nextInt(60 * 10) + 60 * 10) / 300.0F) * 300));
        // 450 to 899 s divides to 1.5 to 2.997; Math.round rounds 1.5 up, so 2 or 3 blocks, 600 or
        // 900 s; e.g. 720 gives 2.4, which becomes 600 s.
        training.getZones().add(new TrainingZone(3, Math.round((new Random().nextInt(450) + 450) / 300.0F) * 300));
        training.getZones().add(new TrainingZone(4, 5 * 60));
        training.getZones().add(new TrainingZone(1, 5 * 60));

        return training;
    }

    private Training createIntervalTraining() {

        Training training = new Training();
        training.setType(8);

        // Two to nine repeats, each adding three zones and 360 s; e.g. 4 repeats give 2 + 12 = 14
        // zones and 300 + 1440 + 300 = 2040 s.
        int numRuns = new Random().nextInt(8) + 2;

        training.getZones().add(new TrainingZone(1, 5 * 60));

        for (int i = 0; i < numRuns; i++) {

            training.getZones().add(new TrainingZone(1, 150));
            training.getZones().add(new TrainingZone(4, 60));
            training.getZones().add(new TrainingZone(1, 150));
        }

        training.getZones().add(new TrainingZone(1, 5 * 60));

        return training;
    }

    private void loadFirstZoneBar(Result<Bitmap> result) {

        android.app.Activity activity = getActivity();
        // A failed result, a null bitmap or a detached fragment drops the bitmap; getActivity is
        // read once so the null check and the call use the same activity.
        if (result.isSuccess() && result.value != null && activity != null) {

            activity.runOnUiThread(() -> setFirstZoneBar(result));
        }
    }

    private void setFirstZoneBar(Result<Bitmap> zoneBar) {

        // Checked again on the UI thread because the view may have been destroyed after the bitmap
        // was posted.
        if (binding != null) {

            binding.trainingCardFirst.setZoneBar(zoneBar.value);
        }
    }

    private void loadSecondZoneBar(Result<Bitmap> result) {

        android.app.Activity activity = getActivity();
        // Same guards as the first card, applied to the planned training's bar.
        if (result.isSuccess() && result.value != null && activity != null) {

            activity.runOnUiThread(() -> setSecondZoneBar(result));
        }
    }

    private void setSecondZoneBar(Result<Bitmap> zoneBar) {

        // Checked again on the UI thread because the view may have been destroyed after the bitmap
        // was posted.
        if (binding != null) {

            binding.trainingCardSecond.setZoneBar(zoneBar.value);
        }
    }
}
