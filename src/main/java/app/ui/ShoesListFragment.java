/*
 * Shows the user's shoes as a sectioned list with a sticky header, and routes taps to shoe detail
 * or shoe creation through the host activity. onViewCreated wires the ViewModels, the toolbar and
 * app-bar listeners, the adapter and the decoration, then observes ShoesManagerViewModel's shoes.
 * Each LoadState either reports an error, shows the progress indicator, or turns the shoes into
 * header and shoe rows for the adapter. Main-shoe flags come from the user held by the
 * activity-scoped MainViewModel. The errorReporter, elevationHelper and imageLoader fields are
 * filled by injection during super.onAttach.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.crash.ReportingSink;
import app.res.StringIds2;
import state.LoadState;
import app.statusbar.StatusBarStyler;
import app.ui.binding.FabListBinding;
import app.units.UnitFormatter;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.basic.shoes.manager.ShoesManagerViewModel;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.shared.MainViewModel;

public class ShoesListFragment extends HiltFragment {
  ReportingSink errorReporter;

  FabListBinding binding;

  private AppNavigator navigation;

  private MainView mainControl;

  private ShoesAdapter adapter;

  private ShoesDecoration decoration;

  private ShoesManagerViewModel shoesViewModel;

  private MainViewModel mainViewModel;

  StatusBarStyler elevationHelper;

  UnitFormatter imageLoader;

  public ShoesListFragment() {}

  public static ShoesListFragment newInstance() {
    return new ShoesListFragment();
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs HiltFragment's injection first, so the injected fields are set before
    // any later callback uses them.
    super.onAttach(context);

    try {
      // The host context must implement both AppNavigator and MainView; otherwise attach fails with
      // this message.
      navigation = (AppNavigator) context;
      mainControl = (MainView) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context + " must implement MainNavigation and MainControl");
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    binding = FabListBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Drops view-bound objects so the destroyed view tree is not kept alive while the fragment
    // itself remains; the callbacks below check these fields for null.
    adapter = null;
    decoration = null;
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

    if (binding != null) {
      // The scrim is set from the app bar's current elevation on every resume, not only when a
      // lift change fires.
      elevationHelper.setStatusBarScrim(binding.appBar.getElevation());
    }
    mainControl.setBottomBarVisible(false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The enter transition waits until the runnable posted to the view runs, which happens only
    // after the view is attached.
    postponeEnterTransition();
    view.post(this::startPostponedEnterTransition);

    // The order matters: the ViewModels, listeners and adapter must exist before observeState,
    // which uses shoesViewModel and feeds its results into the adapter.
    initViewModel();
    setupListeners();
    initRecyclerView();

    observeState();
  }

  private void observeState() {
    shoesViewModel.getShoes().observe(
        getViewLifecycleOwner(),
        state -> handleState((LoadState) state));
  }

  @SuppressWarnings("unchecked")
  private void handleState(LoadState state) {
    // Status 0 is an error (a NullPointerException is used if none is attached), 1 shows the
    // progress indicator, and 2 carries data; a status-2 state with no data is handled as an
    // error.
    switch (state.status) {
      case 0:
        showError((Throwable) state.getError().orElse(new NullPointerException()));
        break;

      case 1:
        showContent();
        break;

      case 2:
        state.getData().ifPresentOrElse(
            shoes -> processOnUserShoesSuccess((List<UserShoes>) shoes),
            this::showDefaultError);
        break;
    }
  }

  private void setupListeners() {
    Objects.requireNonNull(binding);
    binding.appBar.addLiftOnScrollListener(this::onElevationChanged);
    binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

  private void initViewModel() {
    // MainViewModel is scoped to the activity, so it is shared beyond this fragment; the shoes
    // ViewModel belongs to this fragment alone.
    mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    shoesViewModel = new ViewModelProvider(this).get(ShoesManagerViewModel.class);
  }

  private void initRecyclerView() {
    Objects.requireNonNull(binding);
    binding.addButton.setOnClickListener(this::onAddClick);

    // onShoeClick receives the row's shared view along with the id and passes both on to
    // showShoeDetail.
    adapter = new ShoesAdapter(
        new ShoesAdapter.ShoeDiffCallback(), requireContext(), imageLoader, this::onShoeClick);
    decoration = new ShoesDecoration(requireContext(), adapter);
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    binding.recyclerView.addItemDecoration(decoration);
  }

  private void onAddClick(View v) {
    navigation.showShoesCreate(true);
  }

  private void onShoeClick(View view, String shoeId) {
    navigation.showShoeDetail(shoeId, true, view);
  }

  /**
   * Lift changes drive both the status bar scrim and the sticky header's background, so the two
   * stay in step with the app bar.
   */
  private void onElevationChanged(float elevation, int color) {
    elevationHelper.setStatusBarScrim(elevation);
    if (decoration != null) {
      decoration.setHeaderBackground(color);
    }
  }

  private void onNavigationClick(View v) {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  private void processOnUserShoesSuccess(List<UserShoes> shoes) {
    if (adapter == null) {
      return;
    }
    // Rows are built in input order. The first shoe gets a header based on its own retired flag,
    // and each later change of that flag between neighbours adds a RETIRED_LABEL header. For [A
    // active, B active, C retired] the result is [Active, A, B, Retired, C]; an empty list submits
    // no rows.
    List<ShoeListItem> newItems = new ArrayList<>();
    if (!shoes.isEmpty()) {
      newItems.add(
          ShoeListItem.ofHeader(
              shoes.get(0).isRetired()
                  ? getString(StringIds2.RETIRED_LABEL)
                  : getString(StringIds2.ACTIVE_LABEL)));
      newItems.add(
          ShoeListItem.ofShoes(
              shoes.get(0), isMainShoes(shoes.get(0).getShoesId())));
      if (shoes.size() > 1) {
        for (int i = 1; i < shoes.size(); i++) {
          if (shoes.get(i - 1).isRetired() != shoes.get(i).isRetired()) {
            newItems.add(ShoeListItem.ofHeader(getString(StringIds2.RETIRED_LABEL)));
          }
          newItems.add(
              ShoeListItem.ofShoes(
                  shoes.get(i), isMainShoes(shoes.get(i).getShoesId())));
        }
      }
    }

    adapter.submitList(newItems);

    if (binding != null) {
      // Progress is hidden only after the list is submitted; showContent showed it while the data
      // was loading.
      binding.progressIndicator.hide();
    }
  }

  private boolean isMainShoes(String shoesId) {
    // A missing user, a missing shoes map or a missing entry for this id all count as not main.
    if (mainViewModel.getUser() == null
        || mainViewModel.getUser().getShoes() == null) {
      return false;
    }
    UserShoesSimple userShoesSimple =
        (UserShoesSimple) mainViewModel.getUser().getShoes().get(shoesId);
    if (userShoesSimple == null) {
      return false;
    }
    return userShoesSimple.isMainShoes();
  }

  private void showContent() {
    if (binding != null) {
      binding.progressIndicator.show();
    }
  }

  private void showError(Throwable e) {
    errorReporter.report(e);
    if (adapter != null) {
      // submitList(null) clears all rows, so stale shoes are removed when an error arrives.
      adapter.submitList(null);
    }
    if (binding != null) {
      binding.progressIndicator.hide();
    }
  }

  private void showDefaultError() {
    showError(new NullPointerException());
  }
}
