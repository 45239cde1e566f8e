/*
 * Shows a plan's trainings in a RecyclerView, with a three-part summary header and week headers.
 * All state lives in the PlanWizardViewModel taken from the parent fragment. onViewCreated wires
 * the views and adapter and then observes the ViewModel. The editor's LoadState reaches
 * handleResult; on success, PlanSuccessConsumer forwards the plan to processPlanSuccess, which
 * fills the adapter once and updates the summary and decoration. Adapter edits flow back through
 * updateTrainings into the editor, and a training sent back under "ARG_TRAINING" is merged through
 * onTrainingResult.
 */
package app.training2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.RemoteConfigHelper;
import app.crash.ReportingSink;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.layoutbinding.ListScreenBinding;
import state.LoadState;
import org.parceler.Parcels;
import app.plan.wizard.PlanEditor;
import app.plan.wizard.PlanWizardViewModel;
import app.plan.wizard.PlanValidator;
import app.res2.ExtraIds;
import app.res2.StringIds;
import app.ui.helpers.TrainingUtils;

import io.CustomRunCreatorFragment;

import java.util.Objects;

import java.util.List;

import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * Fragment showing the trainings of a plan grouped by week. Trainings can be added, edited,
 * reordered and swiped away; the state is kept in the ViewModel of the parent fragment.
 */
public class PlanFragment extends HiltBaseFragment {
    /**
     * Set by PlanFragmentInjector.injectLogger during attach; reportError and onTrainingResult
     * rely on it being set before they run.
     */
    ReportingSink logger;

    /**
     * Non-null only between onCreateView and onDestroyView; several methods return early when it
     * is null.
     */
    private ListScreenBinding binding;
    private PlanWizardViewModel viewModel;

    /**
     * View-scoped like binding: created in initRecyclerView and cleared in onDestroyView.
     */
    private TrainingAdapter adapter;
    /**
     * Created lazily in processPlanSuccess, at most once per view.
     */
    private WeekHeaderDecoration headerDecoration;

    public static PlanFragment newInstance() {
        return new PlanFragment();
    }

    private boolean hasTrainings(Trainings editor) {
        return !editor.getTrainings().isEmpty();
    }

    /**
     * Does nothing before the view exists or while the editor has no trainings.
     */
    private void addTraining() {
        if (adapter == null || binding == null) {
            return;
        }
        if (viewModel.getEditor().getTrainings() == null) {
            return;
        }
        // The count check uses >=, so with a limit of 20 and 20 trainings a dialog is shown and no
        // training is added.
        int limit = RemoteConfigHelper.getPlanTrainingCountLimit();
        if (viewModel.getEditor().getTrainings().getTrainings().size() >= limit) {
            showMessage(getString(StringIds.limitReached));
            new StringBuilder().append("Trainings limit reached. Cannot create new training. Limit: ").append(limit);
            return;
        }
        // A new training starts with one zone, built from the values 1 and 10 * 60.
        Training training = new Training();
        training.getZones().add(new TrainingZone(1, 10 * 60));
        // The adapter appends, sets pos, and calls updateTrainings; it ignores the call while its
        // items are still unset.
        adapter.addTraining(training);
        binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Placeholder zeros shown until updateSummary fills in the loaded plan.
     */
    private void bindEmptySummary() {
        Objects.requireNonNull(binding);
        String countTrainings = requireContext().getResources().
                getQuantityString(ExtraIds.trainingCount, 0);
        binding.headerView.setFirstPair(String.valueOf(0), countTrainings);
        String countWeeks = requireContext().getResources().
                getQuantityString(ExtraIds.weekCount, 0);
        binding.headerView.setSecondPair(String.valueOf(0), countWeeks);
        String duration = requireContext().getString(StringIds.durationLabel);
        binding.headerView.setThirdPair(String.valueOf(0), duration);
    }

    /**
     * Acts as the adapter's ItemsChangeListener: it hands the adapter's list back to the editor
     * after every add, move, swipe or merge.
     */
    private void updateTrainings(List<Training> items) {
        viewModel.getEditor().setTrainingList(items);
    }

    private void applyBackgroundColor(Integer color) {
        if (binding != null) {
            binding.headerView.setBackgroundColor(color);
        }
    }

    /**
     * Only validator state 2 is handled. Without trainings it posts a false result without showing
     * a dialog.
     */
    private void handleStateChange(Integer state) {
        if (state.intValue() == 2) {
            if (viewModel.getEditor().getTrainings() != null) {
                checkTrainings(viewModel.getEditor().getTrainings());
            } else {
                viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(2, false));
            }
        }
    }

    private void reportNullError() {
        reportError(new NullPointerException());
    }

    /**
     * Status 0 reports the error, or a NullPointerException if none is given. Status 1 calls
     * onLoadSucceeded. Status 2 passes the data to processPlanSuccess, or reports a null error if
     * it is absent.
     */
    private void handleResult(LoadState loadSession) {
        switch (loadSession.status) {
            case 0:
                reportError((Throwable) loadSession.getError().orElse(new NullPointerException()));
                break;
            case 1:
                onLoadSucceeded();
                break;
            case 2:
                loadSession.getData().ifPresentOrElse(new PlanSuccessConsumer(PlanFragment.this),
                        this::reportNullError);
                break;
        }
    }

    /**
     * Static bridge so PlanSuccessConsumer can reach the private processPlanSuccess.
     */
    public static void onPlanResult(PlanFragment fragment, PlanEditor.PlanWithTrainings session) {
        fragment.processPlanSuccess(session);
    }

    /**
     * Static accessor used by the anonymous scroll listener in initRecyclerView.
     */
    static PlanWizardViewModel getViewModel(PlanFragment pf) {
        return pf.viewModel;
    }


    /**
     * A null training is logged and dropped. Otherwise the adapter merges it into the item with
     * the same pos.
     */
    private void onTrainingResult(String requestKey, Bundle result) {
        Training training = (Training) Parcels.unwrap(result.getParcelable("ARG_TRAINING"));
        if (training == null) {
            logger.recordException(new IllegalArgumentException("onCreate: null Training received"));
            return;
        }

        if (adapter != null) {
            adapter.updateTraining(training);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered with this fragment as lifecycle owner, so the listener is removed when the
        // fragment is destroyed.
        super.onCreate(savedInstanceState);
        // listen for trainings sent back by other fragments
        requireActivity().getSupportFragmentManager().
                setFragmentResultListener("ARG_TRAINING", this, this::onTrainingResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void onAddClicked(View view) {
        addTraining();
    }

    /**
     * Callbacks that arrive after this point hit the null checks in addTraining,
     * processPlanSuccess, updateSummary and onResume.
     */
    @Override
    public void onDestroyView() {
        // clear references to the views
        adapter = null;
        headerDecoration = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // canScrollVertically(-1) is false when the list cannot scroll further up, so the
        // validator receives true at the top.
        if (binding != null) {
            // update the 'at top' status of the list
            viewModel.getValidator().setScrolledToTop(!binding.recyclerView.canScrollVertically(-1));
        }
    }

    /**
     * All observers use the view lifecycle owner, so they stop with the view and are registered
     * again for each new view.
     */
    private void observeState() {
        viewModel.getValidator().getBackgroundColor().observe(getViewLifecycleOwner(),
                value -> applyBackgroundColor((Integer) value));
    }

    private void observeMode() {
        viewModel.getValidator().getState().observe(getViewLifecycleOwner(),
                value -> handleStateChange((Integer) value));
    }

    private void observeResult() {
        viewModel.getEditor().getState().observe(getViewLifecycleOwner(),
                value -> handleResult((LoadState) value));
    }

    /**
     * The loading flag is cleared only while the validator is in state 2.
     */
    private void reportError(Throwable error) {
        logger.recordException(error);
        if (viewModel.getValidator().getStateValue() == 2) {
            viewModel.getValidator().setLoading(false);
        }
    }

    private void onLoadSucceeded() {
        if (viewModel.getValidator().getStateValue() == 2) {
            viewModel.getValidator().setLoading(true);
        }
    }

    /**
     * The decoration is built on the first plan after a view is created, using the plan's weekly
     * count.
     */
    private void processPlanSuccess(PlanEditor.PlanWithTrainings session) {
        new StringBuilder().append("processOnPlanSuccess: Data=").append(session);
        if (binding != null && headerDecoration == null) {
            headerDecoration = new WeekHeaderDecoration(requireContext(),
                    binding.recyclerView, session.getPlan().getWkly());
            binding.recyclerView.addItemDecoration(headerDecoration);
        }
        updateSummary(session);
        // update adapter items only if null
        if (adapter != null && adapter.getItems() == null) {
            adapter.setItems(session.getTrainings().getTrainings());
        }
        // When the weekly count changes, every item is rebound so header offsets and labels are
        // recomputed.
        if (headerDecoration != null &&
                headerDecoration.getItemsPerWeek() != session.getPlan().getWkly()) {
            headerDecoration.setItemsPerWeek(session.getPlan().getWkly());
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        // clear the loading state
        if (viewModel.getValidator().getStateValue() == 2) {
            viewModel.getValidator().setLoading(false);
        }
    }

    /**
     * Returns without navigating when the plan or its zones are missing.
     */
    private void openTrainingEditor(Training training) {
        if (viewModel.getEditor().getPlan() == null) {
            return;
        }
        if (viewModel.getEditor().getPlan().getZones() == null) {
            return;
        }
        CustomRunCreatorFragment fragment = CustomRunCreatorFragment
                .newInstance("NOT_USED_ID", training,
                        viewModel.getEditor().getPlan().getZones());
        // The editor is added over android.R.id.content and put on the back stack, so Back removes
        // it; a result it posts under "ARG_TRAINING" reaches onTrainingResult.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(4097)
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showMessage(String message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Weeks are rounded up: 7 trainings at 3 per week give ceil(2.33) = 3.
     */
    private void updateSummary(PlanEditor.PlanWithTrainings session) {
        if (binding == null) {
            return;
        }
        int countTrainings = session.getTrainings().getTrainings().size();
        String countTrainingsLabel =
                requireContext().getResources().getQuantityString(ExtraIds.trainingCount, countTrainings);
        binding.headerView.setFirstPair(String.valueOf(countTrainings), countTrainingsLabel);
        int weeks = (int) Math.ceil(countTrainings / (float) session.getPlan().getWkly());
        String weeksLabel = requireContext().getResources().
                getQuantityString(ExtraIds.weekCount, weeks);
        binding.headerView.setSecondPair(String.valueOf(weeks), weeksLabel);
        String avgDuration = TrainingUtils.formatDurationWords(Trainings.getAvgTrainingDuration(session.getTrainings().getTrainings(), 600));
        String durationLabel = requireContext().getString(StringIds.durationLabel);
        binding.headerView.setThirdPair(avgDuration, durationLabel);
    }

    /**
     * The touch helper is given to the adapter so that pressing an item's icon starts a drag. The
     * scroll listener keeps the validator's at-top flag current.
     */
    private void initRecyclerView() {
        Objects.requireNonNull(binding);

        adapter = new TrainingAdapter(this::openTrainingEditor,
                this::updateTrainings);
        SwipeMoveCallback touchCallback = new SwipeMoveCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        adapter.setItemTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                PlanFragment.getViewModel(PlanFragment.this).getValidator().setScrolledToTop(!recyclerView.canScrollVertically(-1));
            }
        });
    }

    /**
     * requireParentFragment throws when this fragment is not hosted inside another fragment.
     */
    private void initViewModel() {
        // the ViewModel is shared with the parent fragment
        viewModel = new ViewModelProvider(requireParentFragment()).get(PlanWizardViewModel.class);
    }

    /**
     * Order matters: the ViewModel must exist before initRecyclerView and the observers use it,
     * and the adapter must exist before a delivered plan reaches processPlanSuccess.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Objects.requireNonNull(binding);
        binding.addButton.setOnClickListener(this::onAddClicked);
        initViewModel();
        initRecyclerView();
        bindEmptySummary();
        observeState();
        observeResult();
        observeMode();
    }

    /**
     * An empty list shows a dialog and posts a false result; otherwise the result is true.
     */
    public void checkTrainings(Trainings trainings) {
        boolean hasTrainings = true;
        if (!hasTrainings(trainings)) {
            hasTrainings = false;
            String message = getString(StringIds.noTrainings);
            showMessage(message);
        }
        viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(2, hasTrainings));
    }
}
