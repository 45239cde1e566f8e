/*
 * Lets the user edit a copy of a training as an ordered list of zone segments and then hand the
 * edited copy back. newInstance puts the training and the zone reference values into parceled
 * arguments. onCreate unwraps and copies them, or pops the fragment if any argument is missing.
 * onViewCreated binds the views and builds a ZoneAdapter that shares the training's zone list, so
 * each handler here changes that list first, then notifies the adapter and refreshes the summary
 * header. Pressing next checks that the list is not empty and posts the training under the
 * ARG_TRAINING result key before popping back.
 */
package io;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import app.view.contract.MainView;

import app.crash.ReportingSink;

import app.ui.helpers.FragmentMessages;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;

import app.units.UnitFormatter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import org.brimeria.core.common.ui.dialogs.pickers.TimePickerDialogFragment;
import org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.shared.RunTypes;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.shared.toolbars.StandardToolbar;
import org.brimeria.core.shared.views.BasicDataHeaderView;
import org.brimeria.core.shared.views.editItems.EditItemView;

import org.parceler.Parcels;

/**
 * The fields analytics, crashReporter and formatter are package-visible so FragmentMembersInjector
 * can set them. HiltBaseFragment.onAttach injects them before onCreate runs, and onCreate already
 * needs crashReporter.
 */
public class CustomRunCreatorFragment extends HiltBaseFragment {
    /**
     * The host activity, cast in onAttach and cleared in onDetach. onViewCreated uses it to hide
     * the bottom bar and switch the page.
     */
    private MainView mainControl;

    AnalyticsTracker analytics;
    ReportingSink crashReporter;
    UnitFormatter formatter;

    private BasicDataHeaderView headerView;
    private EditItemView editItem;
    private RecyclerView recyclerView;
    private StandardToolbar toolbar;

    /**
     * Created once per fragment instance and kept when the view is recreated. It holds the same
     * list object that training.getZones() returns.
     */
    private ZoneAdapter adapter;
    private ShapeableImageView zoneImage;

    private String trainingId;
    /**
     * The working copy made in onCreate. Every edit on this screen goes into it, and onNextClick
     * returns it.
     */
    private Training training;
    /**
     * Per-zone reference values that updateSummary reads to compute the distance from the zone
     * times.
     */
    private StandardZones zones;

    /**
     * Argument keys. ARG_TRAINING_ID and ARG_TRAINING also key the result bundle, and ARG_TRAINING
     * doubles as the result request key.
     */
    private static final String ARG_TRAINING_ID = "ARG_TRAINING_ID";
    private static final String ARG_TRAINING = "ARG_TRAINING";
    private static final String ARG_ZONES = "ARG_ZONES";

    private void setupToolbar() {
        Objects.requireNonNull(toolbar);

        toolbar.setBackButtonType(1);
        toolbar.setNextButtonType(1);
        toolbar.setNextButtonTitle(getString(StringResources.nextButtonTitle));

        toolbar.setOnBackClickListener(this::onBackClick);
        toolbar.setOnNextClickListener(this::onNextClick);
    }

    /**
     * Needs training to be set, so it runs only after the argument check in onViewCreated.
     */
    private void setupItemView() {
        Objects.requireNonNull(editItem);

        updateRunType(training.getType());
        editItem.setItemHeader(getString(StringResources.runTypeHeader));
        editItem.setOnClickListener(this::onItemClick);
    }

    /**
     * Returns false and shows an error dialog when the training has no zones. The list is read
     * through training, so it reflects every add, move and remove made here.
     */
    private boolean validateZones() {
        if (training.getZones().isEmpty()) {
            if (toolbar != null) {
                toolbar.setNextButtonEnabled(true);
            }
            showZonesEmptyError();
            return false;
        }
        return true;
    }

    private void onBackClick(View view) {
        getParentFragmentManager().popBackStack();
    }

    private void onNextClick(View view) {
        // Disabled first so a second tap cannot send the result twice; validateZones turns it back
        // on only when the zones fail.
        toolbar.setNextButtonEnabled(false);
        if (validateZones()) {
            Bundle args = new Bundle();
            args.putString(ARG_TRAINING_ID, trainingId);
            args.putParcelable(ARG_TRAINING, Parcels.wrap(training));

            // The result carries the training ID and the wrapped working copy; the zone reference
            // values are not sent back.
            getParentFragmentManager().setFragmentResult(
                    ARG_TRAINING,
                    args
            );
            // Popped only on success. On failure the fragment stays, with the error dialog shown.
            getParentFragmentManager().popBackStack();
        }
    }

    private void onItemClick(View view) {
        showRunTypePicker();
    }

    private void onAddZoneClick(View view) {
        // Appends the new zone at the end, so the inserted index is the new size minus one: with
        // two zones, the new one sits at index 2.
        training.getZones().add(new TrainingZone(1, 300));
        adapter.notifyItemInserted(training.getZones().size() - 1);
        updateSummary();
    }

    /**
     * i is the 0-based choice from showZonePicker, while zones are numbered from 1, so picking the
     * third entry (i = 2) sets zone 3. A stale position goes to resetZones instead of throwing.
     */
    private void onZonePicked(int position, DialogInterface dialogInterface, int i) {
        try {
            ((TrainingZone) training.getZones().get(position)).setZone(i + 1);
            adapter.notifyItemChanged(position);
        } catch (IndexOutOfBoundsException ex) {
            resetZones(ex);
        }
        // Runs even after a reset, so the chart and header match the list.
        updateSummary();
        dialogInterface.dismiss();
    }

    /**
     * Called by the time picker with the chosen time. A position that no longer exists is handled
     * the same way as in onZonePicked.
     */
    private void onZoneTimeSet(int position, int time) {
        try {
            ((TrainingZone) training.getZones().get(position)).setTime(time);
            adapter.notifyItemChanged(position);
        } catch (IndexOutOfBoundsException ex) {
            resetZones(ex);
        }
        updateSummary();
    }

    private void onRunTypePicked(DialogInterface dialogInterface, int i) {
        // i indexes RunTypes.getRunTypes, the same list that updateRunType reads back.
        training.setType(i);
        updateRunType(training.getType());
        dialogInterface.dismiss();
    }

    /**
     * Parcels.wrap lets the Training and StandardZones objects go into the bundle; onCreate
     * unwraps them with the same keys.
     */
    public static CustomRunCreatorFragment newInstance(String id, Training training, StandardZones zones) {
        CustomRunCreatorFragment fragment = new CustomRunCreatorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRAINING_ID, id);
        args.putParcelable(ARG_TRAINING, Parcels.wrap(training));
        args.putParcelable(ARG_ZONES, Parcels.wrap(zones));
        fragment.setArguments(args);
        return fragment;
    }

    private void showZonePicker(int position) {
        // Four entries in zone order, so index k stands for zone k + 1.
        CharSequence[] zoneList = {
                getString(StringResources.zoneOne),
                getString(StringResources.zoneTwo),
                getString(StringResources.zoneThree),
                getString(StringResources.zoneFour)
        };
        // The checked item is the current zone minus one. Cancel closes the dialog without
        // changing anything.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setSingleChoiceItems(zoneList,
                        ((TrainingZone) training.getZones().get(position)).getZone() - 1,
                        (dialog, which) -> onZonePicked(position, dialog, which))
                .setNegativeButton(
                        android.R.string.cancel,
                        null);
        builder.show();
    }

    /**
     * Removing at start and inserting at end moves a single item: in [A, B, C], moving 0 to 2
     * removes A to give [B, C], then inserts it at index 2 to give [B, C, A]. The adapter forwards
     * each onMove step of a drag here.
     */
    private void moveZone(int start, int end) {
        try {
            TrainingZone item = (TrainingZone) training.getZones().remove(start);
            training.getZones().add(end, item);
            adapter.notifyItemMoved(start, end);
        } catch (IndexOutOfBoundsException ex) {
            resetZones(ex);
        }
        updateSummary();
    }

    /**
     * Called through the adapter when a row is swiped away. It removes and notifies the same
     * index.
     */
    private void removeZone(int position) {
        try {
            training.getZones().remove(position);
            adapter.notifyItemRemoved(position);
        } catch (IndexOutOfBoundsException ex) {
            resetZones(ex);
        }
        updateSummary();
    }

    private void showTimePicker(int position) {
        // Starts the picker at the zone's current time, with an hour limit of 10 set on the
        // builder.
        TimePickerInputData currentTimeZone = new TimePickerInputData.Builder(
                ((TrainingZone) training.getZones().get(position)).getTime())
                    .setHoursHighLimit(10)
                .build();

        TimePickerDialogFragment timeFragment = TimePickerDialogFragment.newInstance(currentTimeZone);

        // The position is captured when the picker opens. If the list shrinks before a time is
        // set, onZoneTimeSet falls into resetZones.
        timeFragment.setOnTimeSetListener(time -> onZoneTimeSet(position, time));
        // Shown through the child fragment manager so the dialog belongs to this fragment.
        timeFragment.show(
                getChildFragmentManager().beginTransaction(),
                timeFragment.getTag()
        );
    }

    /**
     * Fallback for when a position no longer matches the list. It empties the list, tells the
     * adapter every former row is gone, and records the exception. The size is read before clear,
     * because it is 0 afterwards. Callers refresh the summary afterwards.
     */
    private void resetZones(IndexOutOfBoundsException ex) {
        int previousSize = training.getZones().size();
        training.getZones().clear();
        adapter.notifyItemRangeRemoved(0, previousSize);
        crashReporter.recordException(ex);
    }

    private void showZonesEmptyError() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setMessage(StringResources.emptyZonesMessage)
                .setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    private void showRunTypePicker() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setSingleChoiceItems(RunTypes.getRunTypes(requireContext()),
                        training.getType(),
                        (dialog, which) -> onRunTypePicked(dialog, which))
                .setNegativeButton(
                        android.R.string.cancel,
                        null);
        builder.show();
    }

    /**
     * Redraws the zone bar and the distance, duration and pace header from the current zone list.
     * It is skipped while the views are unbound, that is, before onViewCreated or after
     * onDestroyView.
     */
    private void updateSummary() {

        if (adapter != null && zoneImage != null && headerView != null) {
            zoneImage.setImageBitmap(
                    ZoneChartUtils.zoneBarBitmap(requireContext(), training.getZones()));
            zoneImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // Reference values for zones 1 to 4, passed to Training.getTrainingDistance to compute
            // the distance in metres.
            float zone1Time = (float) zones.getValue(1);
            float zone2Time = (float) zones.getValue(2);
            float zone3Time = (float) zones.getValue(3);
            float zone4Time = (float) zones.getValue(4);

            int distanceMetres = Training.getTrainingDistance(training, zone1Time, zone2Time, zone3Time, zone4Time);
            String distanceStr = formatter.formatDistance(distanceMetres, true);
            headerView.setFirstPair(distanceStr, getString(StringResources.distanceLabel));

            int durationSeconds = training.getTrainingDuration();
            String durationStr = TrainingUtils.formatHms(durationSeconds);
            headerView.setSecondPair(durationStr, getString(StringResources.durationLabel));

            String paceStr;

            // avoid dividing by zero
            float speed;
            if (distanceMetres == 0) {
                speed = 0;
            } else {
                // Pace is in seconds per metre: 1800 s over 6000 m gives 0.3.
                speed = durationSeconds / (float) distanceMetres;
            }
            paceStr = formatter.formatPace(speed, true);
            headerView.setThirdPair(paceStr, getString(StringResources.paceLabel));
        }
    }

    /**
     * Looks the type up in the localised run type list. A type outside that list shows empty text
     * instead of throwing.
     */
    private void updateRunType(int type) {
        // the view may already be destroyed
        if (editItem == null) {
            return;
        }

        CharSequence[] runTypes = RunTypes.getRunTypes(requireContext());
        if (type >= 0 && type < runTypes.length) {
            editItem.setItemText(runTypes[type].toString());
        } else {
            editItem.setItemText("");
        }
    }

    /**
     * Reuses the existing adapter when the view is recreated, and attaches its ItemTouchHelper to
     * the new RecyclerView so swipes and drags work again.
     */
    private void initRecyclerView() {
        Objects.requireNonNull(recyclerView);

        if (adapter == null) {
            adapter = new ZoneAdapter(
                    training.getZones(),
                    this::showZonePicker,
                    this::showTimePicker,
                    this::removeZone,
                    this::moveZone
            );
        }

        // Attach to the recyclerView
        adapter.getItemTouchHelper().attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mainControl = (MainView) context;
        } catch (ClassCastException ex) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context + " must implement MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set by newInstance. Without arguments every field stays null and the check below fails.
        if (getArguments() != null) {
            trainingId = getArguments().getString(ARG_TRAINING_ID);
            training = Parcels.unwrap(getArguments().getParcelable(ARG_TRAINING));
            zones = Parcels.unwrap(getArguments().getParcelable(ARG_ZONES));
        }
        // crashReporter is usable here because HiltBaseFragment.onAttach injects it before
        // onCreate.
        if (trainingId == null || training == null || zones == null) {
            FragmentMessages.postSnackbar(this, StringResources.invalidArguments);

            boolean isTrainingNull = training == null;
            boolean isZonesNull = zones == null;
            String errorMsg = "onCreate: " +
                    "Provided ID=" + trainingId + ". " +
                    "Null Training=" + isTrainingNull + ". " +
                    "Null Zones=" + isZonesNull;
            IllegalArgumentException ex = new IllegalArgumentException(errorMsg);
            crashReporter.recordException(ex);
            // Pop fragment from stack
            getParentFragmentManager().popBackStack();
            return;
        }

        // Work on a copy of the provided training
        training = new Training(training);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentCustomRunCreator, container, false);
    }

    @Override
    public void onDestroyView() {
        // Views are dropped so the old hierarchy is not kept. The adapter and training stay for
        // the next view.
        toolbar = null;
        zoneImage = null;
        recyclerView = null;
        editItem = null;
        headerView = null;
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
        analytics.trackScreen("CustomRunCreator", "CustomRunCreator");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Post actions to activity
        mainControl.setBottomBarVisible(false);
        mainControl.showPage(0);

        // onCreate popped this fragment for missing arguments; nothing to show.
        if (trainingId == null || training == null || zones == null) {
            return;
        }

        // Bind views
        toolbar = (StandardToolbar) view.findViewById(ViewResources.toolbar);
        editItem = (EditItemView) view.findViewById(ViewResources.runTypeItem);
        headerView = (BasicDataHeaderView) view.findViewById(ViewResources.dataHeader);
        zoneImage = (ShapeableImageView) view.findViewById(ViewResources.zonesImage);
        recyclerView = (RecyclerView) view.findViewById(ViewResources.zonesList);
        // addZone is needed only for its listener, so it is not kept in a field.
        FloatingActionButton addZone = (FloatingActionButton) view.findViewById(ViewResources.addZoneButton);

        // Set subview data
        setupToolbar();
        // initRecyclerView must come before updateSummary, which draws only once the adapter
        // exists.
        initRecyclerView();
        setupItemView();
        updateSummary();

        // Set fab click listeners
        addZone.setOnClickListener(this::onAddZoneClick);
    }
}
