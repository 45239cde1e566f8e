/*
 * Shows a week-planning screen where the user picks a start date and training weekdays. The
 * fragment spreads the store's trainings across those days, saves the resulting schedule back to
 * the store and fills four summary rows: week count, a date, average weekly distance and rounded
 * average weekly duration. Both view models are fetched in onViewCreated before any listener or
 * observer is attached. Load-state changes from the store drive error reporting, the loading flag
 * and, on success, the weekday chip preset; step changes trigger a check that a schedule exists.
 * The view binding is non-null only between onCreateView and onDestroyView, which is why most UI
 * paths check it first.
 */
package app.plan4;


import java.util.Date;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.DateValidatorPointForward;

import app.crash.ReportingSink;
import app.layoutbinding.EditItemCardBinding;
import app.res2.ExtraIds;
import app.res2.IconIds;
import app.res2.StringIds;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import state.LoadState;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.views.BasicItemView;

public class WeekPlanFragment extends HiltBaseFragment {
    /**
     * Set from outside through PlanFragmentInjector2; showError dereferences it, so it must be
     * assigned before any error state arrives.
     */
    ReportingSink errorReporter;
    /**
     * Also injected; used only by updateSummary to format the average weekly distance.
     */
    UnitFormatter formatter;
    /**
     * Activity-scoped; supplies the user whose pace zones feed the distance calculation.
     */
    private MainViewModel mainViewModel;
    /**
     * Scoped to the parent fragment, so its store and UI state are shared with other fragments
     * under that parent; assigned in initViewModel.
     */
    private ZonesViewModel planViewModel;
    /**
     * Null outside the view lifecycle; cleared in onDestroyView.
     */
    private EditItemCardBinding binding;

    public WeekPlanFragment() {
    }

    /**
     * Combines the given day with the current wall-clock time in the system zone, so the stored
     * instant falls on that local date.
     */
    private UserTraining createUserTraining(Training training, LocalDate trainingDate) {
        UserTraining trainingRecord = new UserTraining();
        trainingRecord.setTraining(training);
        trainingRecord.setDate(Date.from(trainingDate.atTime(LocalTime.now()).atZone(ZoneId.systemDefault()).toInstant()));
        trainingRecord.setWorkoutId("");
        return trainingRecord;
    }

    private UserTrainings createUserTrainings(Trainings trainings) {
        UserTrainings userTrainings = new UserTrainings();
        // Returns an empty schedule when there is no view, because the selected weekdays are read
        // from the chips.
        if (binding == null) return userTrainings;

        // Scanning starts on the local date of the stored start instant.
        LocalDate currentDate = planViewModel.getStore().getLastUpdated()
                .atZone(ZoneId.systemDefault()).toLocalDate();

        // Place each training on the next selected weekday, looking at most one week ahead
        for (int i = 0; i < trainings.getTrainings().size(); i++) {
            // If none of the seven days is selected, the training is dropped but the date has
            // still moved a week on. Example: starting on a Wednesday with days {1,3,5} selected,
            // three trainings land on Wednesday, Friday and the following Monday.
            for (int j = 0; j < 7; j++) {
                List<Integer> selectedDays = binding.daysChips.getSelectedDays();
                // ISO numbering, Monday 1 to Sunday 7, is what the chip selection is matched
                // against.
                int dayOfWeek = currentDate.getDayOfWeek().getValue();
                if (selectedDays.contains(dayOfWeek)) {
                    userTrainings.getUserTrainings().add(createUserTraining(trainings.getTrainings().get(i), currentDate));
                    new StringBuilder().append("createUserTrainings: Training: ").append(i).append(". Date: ")
                            .append(currentDate);
                    // Moving past the used day keeps the next training off the same date.
                    currentDate = currentDate.plusDays(1);
                    break;
                } else {
                    currentDate = currentDate.plusDays(1);
                }
            }
        }
        return userTrainings;
    }

    private String formatDate(TemporalAccessor accessor) {
        // The zone override lets an Instant, which has no date fields of its own, be formatted;
        // zoned values are shown in the system zone.
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(Locale.getDefault()).withZone(ZoneId.systemDefault()).format(accessor);
    }

    private int averageWeeklyDistance(UserTrainings trainings) {
        // Without a user or pace zones there is nothing to convert with, so the average is 0
        // instead of a failure in computeTrainingDistance.
        if (mainViewModel.getUser() == null || mainViewModel.getUser().getPaceZones() == null) return 0;
        // Sums distance per aligned week number, then divides by the number of weeks present.
        // Example: 20000 in one week and 15000 in another gives 35000 / 2 = 17500, using integer
        // division.
        Map<Integer, Integer> distanceMap = trainings.getUserTrainings().stream()
                .collect(Collectors.groupingBy(WeekPlanFragment::getWeekOfYear,
                        Collectors.summingInt(this::computeTrainingDistance)));
        int totalVolume = distanceMap.values().stream().mapToInt(Integer::intValue).sum();
        return totalVolume == 0 || distanceMap.size() == 0 ? 0 : totalVolume / distanceMap.size();
    }

    private int averageWeeklyDuration(UserTrainings trainings) {
        // Same averaging as averageWeeklyDistance but over each record's duration, with no user
        // lookup; an empty list gives 0.
        Map<Integer, Integer> durationMap = trainings.getUserTrainings().stream()
                .collect(Collectors.groupingBy(WeekPlanFragment::getWeekNumber, Collectors.summingInt(Training::getTrainingDuration)));
        int totalDuration = durationMap.values().stream().mapToInt(Integer::intValue).sum();
        return totalDuration == 0 || durationMap.size() == 0 ? 0 : totalDuration / durationMap.size();
    }

    private void setupDateAndStats() {
        Objects.requireNonNull(binding);
        binding.editItem.setItemHeader(getString(StringIds.headerDate));
        // Shows the stored start instant; tapping the row opens the date picker.
        binding.editItem.setItemText(formatDate(planViewModel.getStore().getLastUpdated()));
        binding.editItem.setOnClickListener(this::onEditClicked);

        // Four rows with empty text are placeholders that updateSummary fills by index 0 to 3.
        List<BasicItemView.ItemData> dataList = new ArrayList<>();
        dataList.add(new BasicItemView.ItemData(IconIds.iconDistance, ""));
        dataList.add(new BasicItemView.ItemData(IconIds.iconDuration, ""));
        dataList.add(new BasicItemView.ItemData(IconIds.iconPace, ""));
        dataList.add(new BasicItemView.ItemData(IconIds.iconElevation, ""));
        binding.item.setupView(dataList.toArray(new BasicItemView.ItemData[0]));
    }

    private void setupDayListener() {
        Objects.requireNonNull(binding);
        // Any chip change rebuilds the schedule from the current selection.
        binding.daysChips.setListener(this::onDaysSelected);
    }

    private void setupScrollListener() {
        Objects.requireNonNull(binding);
        // Casting the lambda selects NestedScrollView's listener type, so the root is treated as a
        // NestedScrollView; every scroll records the top state.
        binding.getRoot().setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    private int computeTrainingDistance(UserTraining trainingRecord) {
        // Pace zones 1 to 4 are passed as floats; callers must first confirm the user and pace
        // zones are non-null, as averageWeeklyDistance does.
        return Training.getTrainingDistance(trainingRecord, (float) mainViewModel.getUser().getPaceZones().getValue(1),
                (float) mainViewModel.getUser().getPaceZones().getValue(2),
                (float) mainViewModel.getUser().getPaceZones().getValue(3),
                (float) mainViewModel.getUser().getPaceZones().getValue(4));
    }

    private void onEditClicked(View view) {
        showStartDatePicker();
    }

    private void onDaysSelected(List<Integer> days) {
        // Rebuilds only once the store holds trainings; the schedule is saved to the store before
        // the summary is redrawn.
        if (planViewModel.getStore().getTrainings() != null) {
            UserTrainings result = createUserTrainings(planViewModel.getStore().getTrainings());
            planViewModel.getStore().setUserTrainings(result);
            updateSummary(result);
        }
    }

    private void onScrollChanged(NestedScrollView v, int l, int t, int oldl, int oldt) {
        // canScrollVertically(-1) is false only when the view cannot scroll further up, meaning it
        // sits at the top.
        planViewModel.getUiState().setAtTop(!v.canScrollVertically(-1));
    }

    private void reportMissingData() {
        // Used when a success state carries no result, so that case is still recorded as an error.
        showError(new NullPointerException());
    }

    private void handleEvent(LoadState<PlanState.PlanResult> state) {
        // Status 0 is handled as an error, 1 as loading and 2 as success; other values are
        // ignored.
        switch (state.status) {
            case 0:
                // A missing error is replaced by a NullPointerException so the reporter always
                // receives a throwable.
                showError(state.getError().orElse(new NullPointerException()));
                break;
            case 1:
                showLoading();
                break;
            case 2:
                state.getResult().ifPresentOrElse(this::onPlanSuccess, this::reportMissingData);
                break;
            default:
                break;
        }
    }

    private void onStateChanged(Integer state) {
        // Switching on the Integer unboxes it, so the step must not be null; only step 0 is acted
        // on.
        switch (state) {
            case 0:
                // With a plan, step 0 succeeds only if a schedule exists; without one it is marked
                // unsuccessful directly.
                if (planViewModel.getStore().getPlan() != null) {
                    checkHasTrainings();
                } else {
                    planViewModel.getUiState().setResult(new ZonesUiState.Step(0, false));
                }
                break;
            default:
                break;
        }
    }

    private void onStartDateSelected(Long selection) {
        new StringBuilder().append("showStartDatePicker: date=").append(Instant.ofEpochMilli(selection));
        // The picker returns epoch milliseconds; they become the new start instant, and the date
        // text and schedule are rebuilt from it as in onDaysSelected.
        planViewModel.getStore().setLastUpdated(Instant.ofEpochMilli(selection));
        // Guarded because binding is null whenever no view exists.
        if (binding != null)
            binding.editItem.setItemText(formatDate(planViewModel.getStore().getLastUpdated()));
        if (planViewModel.getStore().getTrainings() != null) {
            UserTrainings result = createUserTrainings(planViewModel.getStore().getTrainings());
            planViewModel.getStore().setUserTrainings(result);
            updateSummary(result);
        }
    }

    private static Integer alignedWeekOfYear(UserTraining training) {
        // ALIGNED_WEEK_OF_YEAR counts seven-day blocks from 1 January rather than calendar weeks:
        // 1 to 7 January is week 1, 8 to 14 January is week 2.
        return toTrainingDateTime(training).toLocalDate().get(ChronoField.ALIGNED_WEEK_OF_YEAR);
    }

    private static Integer alignedWeekNumber(UserTraining training) {
        // Gives the same value as alignedWeekOfYear; averageWeeklyDuration groups by this one.
        return training.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                .get(ChronoField.ALIGNED_WEEK_OF_YEAR);
    }

    private static ZonedDateTime toZonedDateTime(UserTraining training) {
        // Converts the stored Date into the system zone; toTrainingDateTime does the same.
        return training.getDate().toInstant().atZone(ZoneId.systemDefault());
    }

    private static ZonedDateTime toTrainingDateTime(UserTraining training) {
        return training.getDate().toInstant().atZone(ZoneId.systemDefault());
    }

    public static WeekPlanFragment newInstance() {
        return new WeekPlanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bd) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = EditItemCardBinding.inflate(inflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding releases the destroyed view; the null checks elsewhere rely on
        // this.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll listener fires only on movement, so the top flag is refreshed when the screen
        // resumes.
        if (binding != null)
            planViewModel.getUiState().setAtTop(!binding.getRoot().canScrollVertically(-1));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        // View models come first because every following step reads planViewModel; observers are
        // attached last so the views they update are already set up.
        initViewModel();
        setupScrollListener();
        setupDayListener();
        setupDateAndStats();
        observeEvents();
        observeUiState();
    }

    private void observeEvents() {
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed, so no callback arrives after binding is cleared.
        planViewModel.getStore().getState().observe(getViewLifecycleOwner(), (value) -> {
            this.handleEvent((LoadState) value);
        });
    }

    private void observeUiState() {
        planViewModel.getUiState().getStepLiveData().observe(getViewLifecycleOwner(), (value) -> {
            this.onStateChanged((Integer) value);
        });
    }

    private void showError(Throwable error) {
        // Errors are always recorded; the loading flag is cleared only while the retry count is 0.
        errorReporter.recordException(error);
        if (planViewModel.getUiState().getRetryCount() == 0)
            planViewModel.getUiState().setLoading(false);
    }

    private void showLoading() {
        // While a retry is counted, the loading flag is left as it is.
        if (planViewModel.getUiState().getRetryCount() == 0)
            planViewModel.getUiState().setLoading(true);
    }

    /**
     * Static entry point so other classes in the package can reach the private handler.
     */
    static void onPlanSuccess(WeekPlanFragment fragment, PlanState.PlanResult data) {
        fragment.onPlanSuccess(data);
    }

    private void onPlanSuccess(PlanState.PlanResult data) {
        new StringBuilder().append("processOnPlanSuccess: Data=").append(data);
        configureCalendar(data.getPlan(), data.getStatus());
        if (planViewModel.getUiState().getRetryCount() == 0)
            planViewModel.getUiState().setLoading(false);
    }

    private void configureCalendar(Plan plan, int status) {
        if (binding == null) return;
        binding.daysChips.setVisibility(View.VISIBLE);
        // The result's status value is passed straight through as the chips' first day of week.
        binding.daysChips.setFirstDayOfWeek(status);
        // Weekly counts 1 to 4 preselect spread-out days; 5 and 6 clear the selection and disable
        // some days; 7 only clears it; any other count leaves the chips as they are.
        switch (plan.getWkly()) {
            case 1:
                binding.daysChips.selectDays(Calendar.THURSDAY);
                break;
            case 2:
                binding.daysChips.selectDays(Calendar.WEDNESDAY, Calendar.FRIDAY);
                break;
            case 3:
                binding.daysChips.selectDays(Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SATURDAY);
                break;
            case 4:
                binding.daysChips.selectDays(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY, Calendar.SUNDAY);
                break;
            case 5:
                binding.daysChips.clearDays();
                binding.daysChips.disableDays(Calendar.TUESDAY, Calendar.SATURDAY);
                break;
            case 6:
                binding.daysChips.clearDays();
                binding.daysChips.disableDays(Calendar.WEDNESDAY);
                break;
            case 7:
                binding.daysChips.clearDays();
                break;
            default:
                break;
        }
    }

    private void showStartDatePicker() {
        // The calendar opens at the stored start instant, and only today or later days can be
        // picked.
        CalendarConstraints constraints = new CalendarConstraints.Builder()
                .setStart(planViewModel.getStore().getLastUpdated().toEpochMilli())
                .setValidator(DateValidatorPointForward.now())
                .build();
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder
                .datePicker()
                .setCalendarConstraints(constraints)
                .build();

        // Only a confirmed choice updates the start date; dismissing the picker changes nothing.
        picker.addOnPositiveButtonClickListener(this::onStartDateSelected);
        picker.show(getChildFragmentManager().beginTransaction(), "StartDatePicker");
    }

    private void showMessageDialog(String message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    private void updateSummary(UserTrainings userTrainings) {
        // The earliest and latest record times bound the schedule; both conversions give the same
        // system-zone time.
        ZonedDateTime minDate = userTrainings.getUserTrainings().stream()
                .map(WeekPlanFragment::getZonedDateTime)
                .min(ChronoZonedDateTime::compareTo)
                .orElse(null);

        ZonedDateTime maxDate = userTrainings.getUserTrainings().stream()
                .map(WeekPlanFragment::getTrainingDateTime)
                .max(ChronoZonedDateTime::compareTo)
                .orElse(null);

        // An empty schedule leaves both bounds null, and the rows keep their previous text.
        if (binding == null || minDate == null || maxDate == null) return;

        // Counts whole weeks between the bounds, plus one for the first. Example: 1 and 10 March
        // are 9 days apart, which is 1 whole week, so 2 weeks are shown.
        int totalWeeks = Math.toIntExact(ChronoUnit.WEEKS.between(minDate, maxDate)) + 1;
        // The plural form is chosen from the same count.
        binding.item.setItemText(0,
                totalWeeks + " " + getResources().getQuantityString(ExtraIds.weekCount, totalWeeks));

        String startDate = getString(StringIds.startDateLabel);
        binding.item.setItemText(1, String.format("%s: %s", startDate, formatDate(maxDate)));

        int averageVolume = averageWeeklyDistance(userTrainings);
        String trainingsVolume = formatter.formatDistance(averageVolume, true);
        String summary = getString(StringIds.trainingsSummary, trainingsVolume);
        binding.item.setItemText(2, summary);

        int averageDuration = averageWeeklyDuration(userTrainings);
        // Rounds to the nearest multiple of 300. Example: 4000 / 300 = 13.33 rounds to 13, giving
        // 3900; 4100 / 300 = 13.67 rounds to 14, giving 4200.
        int roundedDuration = Math.round((averageDuration) / 300f) * 300;
        String durationWords = TrainingUtils.formatDurationWords(roundedDuration);
        summary = getString(StringIds.durationSummary, durationWords);
        binding.item.setItemText(3, summary);
    }

    private void initViewModel() {
        // requireParentFragment throws if this fragment is not nested inside another.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        planViewModel = new ViewModelProvider(requireParentFragment()).get(ZonesViewModel.class);
    }

    public void checkHasTrainings() {
        boolean haveValidTrainings;
        // A schedule counts only when the record list exists and is non-empty; otherwise a message
        // dialog is shown.
        if (planViewModel.getStore().getUserTrainings() != null &&
            planViewModel.getStore().getUserTrainings().getUserTrainings() != null &&
            !planViewModel.getStore().getUserTrainings().getUserTrainings().isEmpty()) {
            haveValidTrainings = true;
        } else {
            haveValidTrainings = false;
            showMessageDialog(getString(StringIds.noTrainingsMessage));
        }
        // The step is published either way, with the flag telling whether a schedule exists.
        planViewModel.getUiState().setResult(new ZonesUiState.Step(0, haveValidTrainings));
    }

    /**
     * Public static wrappers serve as method references in the stream groupings and min/max
     * lookups above.
     */
    public static Integer getWeekOfYear(UserTraining training) {
        return alignedWeekOfYear(training);
    }

    public static ZonedDateTime getZonedDateTime(UserTraining entry) {
        return toTrainingDateTime(entry);
    }

    public static ZonedDateTime getTrainingDateTime(UserTraining entry) {
        return toZonedDateTime(entry);
    }

    public static Integer getWeekNumber(UserTraining training) {
        return alignedWeekNumber(training);
    }
}
