/*
 * Runs a two-page step flow for one plan. A ViewPager2 shows PlanPagerAdapter's pages, and the
 * toolbar back button and action button move between them while a ZonesViewModel built for the
 * plan id holds the flow's state. The action button sets the current page as the step in the view
 * model's UI state. When that state reports the step finished, the fragment advances to the next
 * page, or on the last page asks the view model to load plan trainings. The resulting LoadState
 * toggles a progress dialog and, on success, opens the user plan through the host's AppNavigator.
 */
package app.plan4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.crash.ReportingSink;
import app.layoutbinding.ToolbarButtonBinding;
import app.navigation.ProgressIndicator;
import app.res2.StringIds;
import app.screen.ScreenNavigator;
import app.statusbar.StatusBarStyler;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;
import java.util.Objects;
import state.LoadState;

public class PlanFragment extends HiltPlanBaseFragment {

  /**
   * Non-null only between onCreateView and onDestroyView. The event handlers check it for null,
   * and the setup methods require it.
   */
  private ToolbarButtonBinding binding;

  @Inject
  StatusBarStyler pageTracker;
  @Inject
  ZonesViewModel.ZonesViewModelFactory viewModelFactory;
  @Inject
  ReportingSink errorReporter;

  private PlanPagerAdapter pagerAdapter;
  private AppNavigator navigator;
  /**
   * Read from the ARG_PLAN_ID argument in onCreate; stays null when the fragment has no arguments.
   */
  private String planId;
  private ZonesViewModel viewModel;
  private ProgressIndicator screenHandler;
  private MainView mainControl;

  private void setupPager() {
    Objects.requireNonNull(binding);

    pagerAdapter = new PlanPagerAdapter(this);
    binding.pager.setAdapter(pagerAdapter);
    // With only two pages, a limit of 2 keeps both alive. Disabling user input means pages change
    // only through the back and action buttons.
    binding.pager.setOffscreenPageLimit(2);
    binding.pager.setUserInputEnabled(false);
  }

  private void onPageScrolled(float offset, int id) {
    pageTracker.setStatusBarColor2(id);
  }

  private void onBackClick(View v) {
    goToPreviousPage();
  }

  private void onNextClick(View v) {
    validateCurrentPage();
  }

  /**
   * Asks the view model to validate the current page before moving on.
   */
  private void validateCurrentPage() {
    if (binding == null) {
      return;
    }
    final int currentPage = binding.pager.getCurrentItem();
    new StringBuilder().append("onNextButtonClick: Validation requested for fragment=").append(currentPage);
    // Only the step index is recorded here; the page changes later in onPageRequested once the UI
    // state reports that step finished.
    viewModel.getUiState().setStep(currentPage);
  }

  /**
   * Maps the save LoadState onto the loading flag and navigation; a status other than 0, 1 or 2
   * does nothing.
   */
  private void onSaveResult(LoadState result) {

    // 0: error, 1: loading, 2: success
    switch (result.status) {

      case 1:
        onSaveLoading();
        break;

      case 2:
        onSaveSuccess();
        break;

      case 0:
        // When the error state carries no throwable, a new NullPointerException is reported in its
        // place.
        onSaveError((Throwable) result.getError().orElse(new NullPointerException()));
        break;
    }

  }

  private void onSaveError(Throwable caught) {
    errorReporter.recordException(caught);
    // Clearing loading re-enables the action button and hides the progress dialog through the
    // loading observer.
    viewModel.getUiState().setLoading(false);
  }

  /**
   * Called once the plan has been saved.
   */
  private void onSaveSuccess() {
    new StringBuilder().append("processSaveSuccess: Opening Plan for ID=").append(planId);

    viewModel.getUiState().setLoading(false);

    // Uses navigator, so this must run while the fragment is attached; onDetach clears it.
    navigator.showUserPlan(false, true);
  }

  private void onSaveLoading() {
    viewModel.getUiState().setLoading(true);
  }

  private void onPageRequested(ZonesUiState.Step msg) {

    // we are no longer available, do nothing
    if (binding == null) {
      return;
    }
    final int currentPage = binding.pager.getCurrentItem();

    // Messages for a page other than the one shown, or not finished, are ignored. Example: on page
    // 0, a finished step 0 moves to page 1, sets retry count 1 and labels the button FINISH. On
    // page 1, the last of PlanPagerAdapter's two pages, the same message calls loadPlanTrainings
    // instead.
    if (msg.getStep() == currentPage && msg.isFinished()) {
      if (currentPage == 1) {
        // at the end of process, request to save the plan
        viewModel.loadPlanTrainings();
      } else {
        final int nextPage = currentPage + 1;
        binding.pager.setCurrentItem(nextPage, true);
        viewModel.getUiState().setRetryCount(nextPage);
        updateNextLabel(nextPage);
      }
    }
  }

  private void updateLoading(Boolean loading) {
    if (binding != null) {
      // Negating the Boolean unboxes it, so the observed loading value must be non-null; the
      // button stays disabled while loading is true.
      binding.actionButton.setEnabled(!loading);
    }
    if (screenHandler != null) {
      if (loading) {
        screenHandler.showProgress();
      } else {
        screenHandler.hideProgress();
      }
    }
  }

  private void setToolbarVisible(Boolean atTop) {
    if (binding != null) {
      // The bar is drawn lifted whenever the content is not at the top.
      binding.appBar.setLifted(!atTop);
    }
  }

  public static PlanFragment newInstance(String planId) {
    // A null id fails here. The id is stored under ARG_PLAN_ID, the key onCreate reads it back
    // from.
    Objects.requireNonNull(planId);
    final PlanFragment fragment = new PlanFragment();
    final Bundle args = new Bundle();
    args.putString("ARG_PLAN_ID", planId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Moves to the next page, or finishes the flow on the last page, once the current page reports
   * that it is complete.
   */
  private void observePageEvents() {
    viewModel.getUiState().getResultLiveData()
        .observe(getViewLifecycleOwner(), msg -> onPageRequested(msg));
  }

  private void observeLoading() {
    // Every observer is bound to the view lifecycle owner, so it stops when the view is destroyed
    // and no callback runs against a released view.
    viewModel.getUiState().getLoadingLiveData()
        .observe(getViewLifecycleOwner(), loading -> updateLoading(loading));
  }

  private void observeValidation() {
    viewModel.getUiState().getAtTopLiveData()
        .observe(getViewLifecycleOwner(), atTop -> setToolbarVisible(atTop));
  }

  private void observeSaveState() {
    viewModel.getStateLiveData()
        .observe(getViewLifecycleOwner(), state -> onSaveResult(state));
  }

  private void setupListeners() {
    Objects.requireNonNull(binding);

    // Lifting then unlifting leaves the bar unlifted; with the override enabled, setToolbarVisible
    // decides the lift state from then on.
    binding.appBar.setLifted(true);
    binding.appBar.setLifted(false);
    binding.appBar.setLiftableOverrideEnabled(true);
    binding.appBar.addLiftOnScrollListener((offset, positionId) -> onPageScrolled(offset, positionId));

    binding.toolbar.setNavigationOnClickListener((v) -> onBackClick(v));

    binding.actionButton.setOnClickListener(v -> onNextClick(v));
  }

  private void initViewModel() {
    // Scoped to this fragment, so a view recreated after onDestroyView gets the same
    // ZonesViewModel back. The factory takes planId, which onCreate must already have read.
    final ViewModelProvider.Factory factory = ZonesViewModel.factoryFor(viewModelFactory, planId);
    viewModel = new ViewModelProvider(this, factory).get(ZonesViewModel.class);
  }

  /**
   * Requests that the pager changes to the previous page.
   */
  public void goToPreviousPage() {
    if (binding == null) {
      return;
    }
    final int currentPage = binding.pager.getCurrentItem();
    // Example: on page 1 the pager moves to page 0 and the label becomes NEXT; on page 0 the whole
    // flow is popped off the parent back stack.
    if (currentPage == 0) {
      // go back to main screen
      getParentFragmentManager().popBackStack();
    } else {
      // go to previous page
      final int nextPage = currentPage - 1;
      binding.pager.setCurrentItem(nextPage, true);
      viewModel.getUiState().setRetryCount(nextPage);
      updateNextLabel(nextPage);
    }
  }

  private void updateNextLabel(int currentPage) {
    if (binding == null) {
      return;
    }
    // Page 1 is the last page, so its button reads FINISH; every other page reads NEXT.
    if (currentPage == 1) {
      binding.actionButton.setText(StringIds.FINISH);
    } else {
      binding.actionButton.setText(StringIds.NEXT);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // The superclass call performs the injection, so the injected fields are set before the host
    // casts below.
    super.onAttach(context);
    // The host context must implement both AppNavigator and MainView. A cast failure is rethrown
    // with the context in its message.
    try {

      // bind navigator
      this.navigator = (AppNavigator) context;
      this.mainControl = (MainView) context;

    } catch (ClassCastException e) {
      throw new ClassCastException(context + " must implement MainNavigation and MainControl");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      planId = getArguments().getString("ARG_PLAN_ID");
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = ToolbarButtonBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // hideProgress runs before the handler is dropped, so a shown "Screen" dialog is handled when the
    // view goes away.
    if (screenHandler != null) {
      screenHandler.hideProgress();
      screenHandler = null;
    }
    pagerAdapter = null;
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Both references point at the host context. onResume and onSaveSuccess rely on onAttach
    // having set them again.
    navigator = null;
    mainControl = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // unlock the interface
    mainControl.setBottomBarVisible(false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The progress handler and view model must exist before the observers are registered, since
    // their callbacks use both. Listener and pager setup need the binding that onCreateView
    // assigned.
    screenHandler = new ScreenNavigator(requireActivity());
    initViewModel();
    setupListeners();
    setupPager();
    observeValidation();
    observeLoading();
    observePageEvents();
    observeSaveState();
  }
}
