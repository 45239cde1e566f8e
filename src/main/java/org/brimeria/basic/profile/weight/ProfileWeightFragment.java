/*
 * Shows and edits the user's weight history: a chart row, one row per entry, a floating button
 * that adds or edits today's entry, and a toolbar Save that persists the whole list. onViewCreated
 * binds the views, builds the adapter around the weights field and observes the view model's load
 * result once. handleWeightsResult then sorts the entries newest first and enables Save. Adding,
 * reweighing, redating and deleting all change the shared UserWeights list in place and notify the
 * adapter, offset by one for the chart row; most then call updateFabState, so the button follows
 * whether index 0 is dated today. Save passes the same list to the view model and pops the back
 * stack on success.
 */
package org.brimeria.basic.profile.weight;

import app.res.DrawableIds;
import app.res.LayoutIds;
import res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import analytics.AnalyticsTracker;

import app.result.Result;
import app.navigation.ProgressIndicator;
import app.profile.weightui.WeightDateKey;
import app.screen.ScreenNavigator;
import app.ui.dialogs.WeightPickerDialog;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.LiveDataObservers;
import app.units.UnitFormatter;
import app.view.contract.MainView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Objects;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.shared.toolbars.StandardToolbar;

public class ProfileWeightFragment extends HiltFragment {

    private static final String TAG = ProfileWeightFragment.class.getSimpleName();
    /**
     * User's current weight info.
     */
    private UserWeights weights;
    private ProfileWeightViewModel viewModel;
    /* collaborators */
    private MainView mainControl;
    /**
     * Created in onViewCreated and cleared in onDestroyView; it shows progress while a save is
     * running.
     */
    private ProgressIndicator progressHandle;
    /**
     * Package-visible so ProfileWeightFragmentInjector can assign it during inject() in onAttach,
     * which runs before onResume reads it.
     */
    AnalyticsTracker analytics;
    UnitFormatter unitFormatter;
    /* views */
    private WeightAdapter adapter;
    private StandardToolbar toolbar;
    private RecyclerView recyclerView;
    private ExtendedFloatingActionButton fab;

    /**
     * Puts a new entry dated now at index 0; the date picker only allows past days, so now is the
     * newest date and no re-sort is needed.
     */
    private void addWeight(float weight) {
        UserWeight newEntry = new UserWeight();
        newEntry.setDate(new Date());
        newEntry.setWeight(weight);
        weights.getWeights().add(0, newEntry);
        // List index 0 is adapter row 1, because row 0 is the chart.
        adapter.notifyItemInserted(adapter.toAdapterPosition(0));
        // Rebinds the chart row so it redraws with the new point.
        adapter.notifyItemChanged(0);
        updateFabState();
    }

    private void deleteWeight(int position) {
        weights.getWeights().remove(position);
        adapter.notifyItemRemoved(adapter.toAdapterPosition(position));
        // Rebinds every row, which refreshes the chart and the delta of the row above the removed
        // one, whose older neighbour has changed.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        updateFabState();
    }

    private void observeWeights() {
        // Handles only the first load result and is tied to the view's lifecycle, so a recreated
        // view loads again.
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), viewModel.getLoadedWeights(), this::handleWeightsResult);
    }

    private void setupToolbar() {
        Objects.requireNonNull(toolbar);
        toolbar.setTitle(getString(StringIds.profile_weight_title));
        toolbar.setBackButtonType(1);
        toolbar.setNextButtonType(1);
        toolbar.setOnBackClickListener(this::onBackClicked);
        toolbar.setOnNextClickListener(this::onNextClicked);
        // Save stays disabled until a load succeeds.
        toolbar.setNextButtonEnabled(false);
        toolbar.setNextButtonTitle(getString(StringIds.save));
    }

    private void handleWeightsResult(Result result) {
        if (result.isSuccess()) {
            weights = (UserWeights) result.value;
            // A null value leaves Save disabled and returns before updateFabState, which would
            // read the list.
            if (weights == null) {
                return;
            }
            // Sorts descending by date key, so index 0 is the newest entry; addWeight,
            // updateFabState and onLatestWeightClick depend on this.
            Collections.sort(weights.getWeights(), Collections.reverseOrder(Comparator.comparing(new WeightDateKey())));
            adapter.setWeights(weights);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            updateFabState();
            if (fab != null) fab.show();
            if (toolbar != null) toolbar.setNextButtonEnabled(true);
        } else {
            // On failure the FAB is hidden and Save disabled, so nothing can be edited or saved
            // against a list that never loaded; any error goes to Crashlytics.
            if (fab != null) fab.hide();
            if (toolbar != null) toolbar.setNextButtonEnabled(false);
            if (result.error != null) {
                FirebaseCrashlytics.getInstance().recordException(result.error);
            }
        }
    }

    private void onBackClicked(View v) {
        getParentFragmentManager().popBackStack();
    }

    private void onNextClicked(View v) {
        // Disables Save while the request runs to block a second submit; handleSaveResult
        // re-enables it only on failure.
        toolbar.setNextButtonEnabled(false);
        progressHandle.showProgress();
        requestSave();
    }

    private void handleSaveResult(Result result) {
        // UI is touched only while the fragment is attached, but the error is recorded in either
        // case.
        if (isAdded()) { // fragment isn't detached
            progressHandle.hideProgress();
            if (result.isSuccess()) {
                getParentFragmentManager().popBackStack();
            } else {
                FragmentMessages.postSnackbar(this, StringIds.weight_save_failed);
                if (toolbar != null) toolbar.setNextButtonEnabled(true);
            }
        }
        if (result.error != null) {
            FirebaseCrashlytics.getInstance().recordException(result.error);
        }
    }

    private void onDatePicked(int position, Long selection) {
        // The selection is epoch milliseconds at UTC midnight, read in UTC to get a calendar day.
        ZonedDateTime utc = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC);
        LocalDate localDate = LocalDate.from(utc);
        // Keeps the current time of day and moves to the picked year and day of year; for example,
        // day 65 picked at 14:30 gives day 65 of that year at 14:30 local time.
        LocalDateTime newDate = LocalDateTime.now().withYear(localDate.getYear()).withDayOfYear(localDate.getDayOfYear());
        applyNewDate(newDate, position);
        new StringBuilder().append("New date picked: ").append(newDate).append(". Position: ").append(position);
    }

    private boolean onMenuItemSelected(int position, MenuItem item) {
        if (item.getItemId() == ViewIds.delete_weight) {
            deleteWeight(position);
            new StringBuilder().append("Deleting UserWeight: ").append(position);
        }
        // Returns true for every item, so the menu click is always consumed.
        return true;
    }

    private void onWeightDialogResult(int position, float data) {
        // -1 comes from onAddWeightClick and means a new entry rather than an index.
        if (position == -1) { // not an existing entry
            addWeight(data);
        } else {
            updateWeightAt(data, position);
        }
    }

    private void onLatestWeightClick(View v) {
        // This listener is set only when index 0 is dated today, so the list is not empty here.
        showWeightDialog(weights.getWeights().get(0).getWeight(), 0);
    }

    private void onAddWeightClick(float weight, View v) {
        showWeightDialog(weight, -1);
    }

    public static ProfileWeightFragment newInstance() {
        return new ProfileWeightFragment();
    }

    private void requestSave() {
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), viewModel.saveWeights(weights), this::handleSaveResult);
    }

    private void showDatePicker(Date defaultSelect, int position) {
        // The picker works in UTC-midnight milliseconds, so the entry's local calendar day is
        // turned into the start of that day in UTC, which onDatePicked reverses;
        // DateValidatorPointBackward.now() blocks future days.
        MaterialDatePicker dialog = MaterialDatePicker.Builder.datePicker().
                setSelection(LocalDate.from(defaultSelect.toInstant().atZone(ZoneId.systemDefault()))
                        .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()).
                setCalendarConstraints(new CalendarConstraints.Builder().
                        setValidator(DateValidatorPointBackward.now()).build()).build();
        dialog.addOnPositiveButtonClickListener(selection -> onDatePicked(position, (Long) selection));
        dialog.show(requireActivity().getSupportFragmentManager(), getTag());
    }

    private void showItemMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        popupMenu.getMenuInflater().inflate(MenuIds.weight_item, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(position, item));
        popupMenu.show();
    }

    private void showWeightDialog(float weight, int position) {
        WeightPickerDialog dialog = WeightPickerDialog.newInstance(weight);
        // The position is captured here, so the dialog result goes back to the row that opened it,
        // or to -1 for a new entry.
        dialog.setListener(data -> onWeightDialogResult(position, data));
        dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    private void applyNewDate(LocalDateTime newDate, int position) {
        // Looks for another entry on the same local day; at most one entry per day is kept.
        int conflictingIndex = -1;
        for (int i = 0; i < weights.getWeights().size(); i++) {
            // the edited entry itself is not a conflict
            if (i == position) {
                continue;
            }
            LocalDate existing = LocalDate.from(weights.getWeights().get(i).getDate().toInstant().atZone(ZoneId.systemDefault()));
            if (newDate.toLocalDate().toEpochDay() == existing.toEpochDay()) {
                conflictingIndex = i;
                break;
            }
        }
        // The date is set before any removal, and the conflicting index never equals position, so
        // the index is still valid at this point.
        weights.getWeights().get(position).setDate(Date.from(newDate.atZone(ZoneId.systemDefault()).toInstant()));
        if (conflictingIndex >= 0) {
            // The redated entry replaces the one already on that day. For example, in [A today, B
            // yesterday, C two days ago], moving C to yesterday finds B at index 1, removes it and
            // sorts to [A, C].
            weights.getWeights().remove(conflictingIndex);
            adapter.notifyItemRemoved(adapter.toAdapterPosition(conflictingIndex));
        }
        // Re-sorts because the new date can break the newest-first order.
        Collections.sort(weights.getWeights(), Collections.reverseOrder(Comparator.comparing(new WeightDateKey())));
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        updateFabState();
    }

    private void updateFabState() {
        if (fab == null) {
            return;
        }
        LocalDate now = LocalDate.now();
        LocalDate latestWeight = !weights.getWeights().isEmpty() ? LocalDate.from(weights.getWeights().get(0).getDate().toInstant().atZone(ZoneId.systemDefault())) : null;
        // If the newest entry is dated today the FAB edits it; otherwise it adds an entry,
        // prefilled with the latest weight, or 70.0 when the list is empty.
        if (latestWeight != null && latestWeight.toEpochDay() == now.toEpochDay()) {
            fab.setIcon(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_edit));
            fab.setText(getString(StringIds.edit_weight));
            fab.setOnClickListener(this::onLatestWeightClick);
        } else {
            fab.setIcon(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_add));
            fab.setText(getString(StringIds.add_weight));
            float weight = !weights.getWeights().isEmpty() ? weights.getWeights().get(0).getWeight() : 70.0f;
            // The prefill weight is captured when the listener is set.
            fab.setOnClickListener(v -> onAddWeightClick(weight, v));
        }
    }

    private void updateWeightAt(float weight, int position) {
        weights.getWeights().get(position).setWeight(weight);
        adapter.notifyItemChanged(adapter.toAdapterPosition(position));
        // Rebinds the chart row so the changed value shows there as well.
        adapter.notifyItemChanged(0);
    }

    private void initRecyclerView() {
        Objects.requireNonNull(recyclerView);
        // Positions reaching this listener are list indices, because the adapter has already
        // removed the chart-row offset.
        WeightAdapter.WeightItemListener listener = new WeightAdapter.WeightItemListener() {
            @Override
            public void onDateClick(int position) {
                showDatePicker(weights.getWeights().get(position).getDate(), position);
                new StringBuilder().append("UserWeights date click position: ").append(position);
            }

            @Override
            public void onWeightClick(int position) {
                showWeightDialog(weights.getWeights().get(position).getWeight(), position);
                new StringBuilder().append("UserWeights weight click position: ").append(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {
                showItemMenu(v, position);
                new StringBuilder().append("UserWeights long click position: ").append(position);
            }
        };
        // On first view creation weights is still null, so the adapter has no rows until
        // handleWeightsResult sets the list.
        adapter = new WeightAdapter(unitFormatter, weights, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (toolbar != null) {
                    // The toolbar is marked selected whenever the list is scrolled away from the
                    // top.
                    toolbar.setSelected(recyclerView.canScrollVertically(-1));
                }
                if (fab != null) {
                    // The FAB shrinks while scrolling down and extends on any other scroll.
                    if (dy > 0) {
                        fab.shrink();
                    } else {
                        fab.extend();
                    }
                }
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ProfileWeightViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement MainView; otherwise the cast fails and is rethrown
            // with a clearer message.
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate and scoped to the fragment, so the view model survives view
        // recreation.
        initViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_profile_weight, container, false);
    }

    @Override
    public void onDestroyView() {
        // Matches the showProgress call in onNextClicked before the navigator is dropped.
        if (progressHandle != null) {
            progressHandle.hideProgress();
            progressHandle = null;
        }
        // View references are dropped, and the null checks in callbacks guard against results that
        // arrive later.
        toolbar = null;
        recyclerView = null;
        fab = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // analytics was set by inject() during onAttach.
        analytics.trackScreen("ProfileWeight", "ProfileWeight");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mainControl.setBottomBarVisible(false);
        mainControl.showPage(0);
        // A new navigator is created for each view and dropped in onDestroyView.
        progressHandle = new ScreenNavigator(requireActivity());
        toolbar = view.findViewById(ViewIds.profile_weight_toolbar);
        recyclerView = view.findViewById(ViewIds.profile_weight_list);
        fab = view.findViewById(ViewIds.profile_weight_fab);
        // Views must be found before setupToolbar and initRecyclerView, which require them, and
        // the adapter must exist before observeWeights can deliver a result.
        setupToolbar();
        initRecyclerView();
        observeWeights();
    }
}
