/*
 * Runs the workout share screen: a MotionLayout with a preview child fragment, a grid of
 * background tiles and a share button. onViewCreated wires everything in a fixed order, because
 * each step uses the binding, view model or adapters made by an earlier one. Tiles are submitted
 * to two ShareControlAdapters and registered with WorkoutShareViewModel; taps call setWorkoutInfo,
 * and BackgroundState values from getWorkoutResult rebuild the grid. Share captures the preview as
 * a JPEG for the view model, whose LoadState result reaches shareImage through UriConsumer and
 * opens a chooser.
 */
package app.workout.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.helpers.FragmentMessages;
import app.ui.helpers.ImageUtils;
import app.ui.helpers.ThemeUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.binding.MotionFragmentBinding;
import intents.ShareIntents;
import state.LoadState;
import app.view.contract.MainView;
import app.res.DrawableIds;
import resources.StringIds;
import app.res.ViewIds;
import app.statusbar.StatusBarStyler;

import workout.share.ItemId;
import workout.share.ItemIdListAdapter;
import workout.share.ShareControlAdapter;
import workout.share.ShareControlItem;
import workout.share.ShareItems;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.brimeria.basic.workout.share.WorkoutShareViewModel;

public class ShareFragment extends HiltBaseFragmentLegacy {

  /**
   * Package-private so ShareFragmentInjectors can assign them; elevationHandler and sectionHelper
   * must be set before onViewCreated, where bindClicks and initRecyclerView read them.
   */
  StatusBarStyler elevationHandler;
  ExecutorService executor;
  ShareItems sectionHelper;

  /**
   * Read from the ARG_WORKOUT_ID argument in onCreate; if it stays null, initViewModel skips
   * loadShareData.
   */
  private String workoutId;
  /**
   * These adapters, like binding, exist only between onViewCreated and onDestroyView, which nulls
   * them; updateAdapters returns early when any is null.
   */
  private ItemIdListAdapter headerAdapter;
  private ItemIdListAdapter secondHeaderAdapter;
  private ShareControlAdapter mapBackgroundAdapter;
  private ShareControlAdapter cameraBackgroundAdapter;
  private MainView mainControl;
  private MotionFragmentBinding binding;
  private WorkoutShareViewModel viewModel;
  /**
   * Last BackgroundState handled by onBackgroundsChanged, kept to skip grid rebuilds when the
   * backgrounds map is unchanged; nulled with the view so a new view always takes its first
   * update.
   */
  private BackgroundState selectedBackgrounds;

  /**
   * The id travels in the arguments bundle so a recreated fragment can read it again; a null id
   * throws NullPointerException here.
   */
  public static ShareFragment newInstance(String workoutId) {
    Objects.requireNonNull(workoutId);

    ShareFragment fragment = new ShareFragment();

    Bundle args = new Bundle();
    args.putString("ARG_WORKOUT_ID", workoutId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement MainView; a failed cast is rethrown with a message that
      // names the context.
      mainControl = (MainView) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context + " must implement MainControl");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      workoutId = getArguments().getString("ARG_WORKOUT_ID");
    }

    // Without an id the fragment posts a snackbar and asks the activity to go back, but onCreate
    // still returns normally, so later lifecycle steps run with workoutId null.
    if (workoutId == null) {
      FragmentMessages.postSnackbar(this, StringIds.missingWorkoutId);

      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = MotionFragmentBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Drops every view-bound reference so the old view can be released; the transition listener
    // and updateAdapters check these for null before use.
    binding = null;
    headerAdapter = null;
    mapBackgroundAdapter = null;
    secondHeaderAdapter = null;
    cameraBackgroundAdapter = null;
    selectedBackgrounds = null;

    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the detached fragment does not keep the host activity.
    mainControl = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The host's bottom bar is hidden for this screen. Order matters: initViewModel comes before
    // every call that uses viewModel, bindClicks and bindMotionListener need binding,
    // initRecyclerView creates the adapters that the two load methods require, and the observers
    // are registered after the tiles exist.
    mainControl.setBottomBarVisible(false);

    initViewModel();
    bindMotionListener();
    bindClicks();
    attachPreviewFragment();
    initRecyclerView();
    loadMapBackgrounds();
    loadCameraBackgrounds();
    observeBackgrounds();
    observeShareResult();
  }

  // region Recyclerview

  private void initRecyclerView() {
    Objects.requireNonNull(binding);

    // Sections follow in the order passed to ConcatAdapter: map header, map tiles, custom header,
    // then camera and gallery tiles; taps on either tile adapter go to the view model.
    headerAdapter = new ItemIdListAdapter(new ItemIdListAdapter.ItemIdDiffCallback(), 1);
    mapBackgroundAdapter = new ShareControlAdapter(new ShareControlAdapter.ShareControlDiffCallback(), 4, item -> onMapBackgroundClick(item));
    secondHeaderAdapter = new ItemIdListAdapter(new ItemIdListAdapter.ItemIdDiffCallback(), 2);
    cameraBackgroundAdapter = new ShareControlAdapter(new ShareControlAdapter.ShareControlDiffCallback(), 5, item -> onCameraBackgroundClick(item));

    // With isolated view types off, ConcatAdapter reports each child adapter's own view type
    // numbers, which the span lookup's switch depends on.
    ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
    ConcatAdapter concatAdapter = new ConcatAdapter(config, headerAdapter, mapBackgroundAdapter, secondHeaderAdapter, cameraBackgroundAdapter);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), sectionHelper.spanCount());
    // If spanCount() returned 3, a header (view type 1, 2 or 3) would fill all 3 columns while
    // each background tile takes 1, so tiles sit three to a row.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // View types 1, 2 and 3 take the full row.
        switch (concatAdapter.getItemViewType(position)) {
          case 1:
          case 2:
          case 3:
            return sectionHelper.spanCount();
          default:
            return 1;
        }
      }
    });

    binding.recyclerView.setAdapter(concatAdapter);
    binding.recyclerView.setLayoutManager(gridLayoutManager);
    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  /**
   * Builds day and night map tiles from drawable resources, shows them and registers both with the
   * view model, then calls setWorkoutInfo with the day tile, the same call a tap makes.
   * requireNonNull fails fast if the adapter is gone or a resource URI could not be built.
   */
  private void loadMapBackgrounds() {
    ShareControlAdapter adapter = mapBackgroundAdapter;
    Objects.requireNonNull(adapter);

    Context context = requireContext();
    Uri day = ImageUtils.getResourceUri(context, DrawableIds.mapDayBackground);
    Uri night = ImageUtils.getResourceUri(context, DrawableIds.mapNightBackground);

    Objects.requireNonNull(day);
    Objects.requireNonNull(night);

    ShareControlItem item1 = new ShareControlItem("LOAD_BG_MAP_DAY", day, true);
    ShareControlItem item2 = new ShareControlItem("LOAD_BG_MAP_NIGHT", night, true);

    List list = new ArrayList();
    list.add(item1);
    list.add(item2);

    adapter.submitList(list);

    viewModel.setWorkoutDetails(item1);
    viewModel.setWorkoutDetails(item2);
    viewModel.setWorkoutInfo(item1);
  }

  /**
   * Like the map tiles but for camera and gallery, with false as the third constructor argument
   * and a tint from the theme's primary text color; neither goes to setWorkoutInfo, so they become
   * the chosen item only when tapped.
   */
  private void loadCameraBackgrounds() {
    ShareControlAdapter adapter = cameraBackgroundAdapter;
    Objects.requireNonNull(adapter);

    Context context = requireContext();
    Uri camera = ImageUtils.getResourceUri(context, DrawableIds.cameraBackground);
    Uri gallery = ImageUtils.getResourceUri(context, DrawableIds.galleryBackground);

    Objects.requireNonNull(camera);
    Objects.requireNonNull(gallery);

    ShareControlItem item1 = new ShareControlItem("LOAD_BG_FROM_CAMERA", camera, false);
    ShareControlItem item2 = new ShareControlItem("LOAD_BG_FROM_GALLERY", gallery, false);
    item1.setColorTint(ThemeUtils.getThemeColor(context, android.R.attr.textColorPrimary));
    item2.setColorTint(ThemeUtils.getThemeColor(context, android.R.attr.textColorPrimary));

    List list = new ArrayList();
    list.add(item1);
    list.add(item2);

    adapter.submitList(list);

    viewModel.setWorkoutDetails(item1);
    viewModel.setWorkoutDetails(item2);
  }

  /**
   * Rebuilds both tile sections from each adapter's current list and the state's map values via
   * sectionHelper.copyMatching. A header item is submitted only while its section has tiles;
   * otherwise null is submitted in its place.
   */
  private void updateAdapters(BackgroundState state) {
    if (headerAdapter == null || mapBackgroundAdapter == null || secondHeaderAdapter == null || cameraBackgroundAdapter == null)
      return;

    List m = mapBackgroundAdapter.getCurrentList();
    List map = sectionHelper.copyMatching(m, state.getBackgrounds().values());

    List c = cameraBackgroundAdapter.getCurrentList();
    List camera = sectionHelper.copyMatching(c, state.getBackgrounds().values());

    headerAdapter.submitList(!map.isEmpty() ? Collections.singletonList(new ItemId(getString(StringIds.mapBackgrounds))) : null);
    secondHeaderAdapter.submitList(!camera.isEmpty() ? Collections.singletonList(new ItemId(getString(StringIds.customBackgrounds))) : null);
    mapBackgroundAdapter.submitList(map);
    cameraBackgroundAdapter.submitList(camera);
  }

  // endregion ================================================================================================================================================================

  private void logError(Throwable t) {
    // Sends the throwable to Crashlytics as a recorded exception; nothing is shown to the user.
    FirebaseCrashlytics.getInstance().recordException(t);
  }

  // region MotionLayout

  private void bindMotionListener() {
    Objects.requireNonNull(binding);
    MotionLayout motionLayout = binding.getRoot();

    // The app bar is lifted while a transition runs and stays lifted when it ends in any state but
    // ViewIds.noElevationState; binding is checked because a transition can finish after
    // onDestroyView.
    motionLayout.setTransitionListener(new TransitionAdapter() {
      @Override
      public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {
        if (binding != null) {
          binding.appBarLayout.setLifted(true);
        }
      }

      @Override
      public void onTransitionCompleted(MotionLayout motionLayout, int i) {
        if (binding != null) {
          binding.appBarLayout.setLifted(i != ViewIds.noElevationState);
        }
      }
    });
  }

  private void bindClicks() {
    Objects.requireNonNull(binding);

    // The scrim starts from the app bar's current elevation and is then kept in step by the
    // lift-on-scroll listener.
    elevationHandler.setStatusBarScrim(binding.appBarLayout.getElevation());
    binding.appBarLayout.addLiftOnScrollListener(this::onScrollChanged);
    binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
    binding.button.setOnClickListener(this::onShareClicked);
  }

  private void onScrollChanged(float elevation, int verticalOffset) {
    elevationHandler.setStatusBarScrim(elevation);
  }

  private void onBackClicked(View v) {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  private void onShareClicked(View v) {
    // Acts only when getWorkout() on the view model reports version 2; otherwise the tap does
    // nothing. The preview child must be a WorkoutShareFragment with a view; that view is captured
    // into a bitmap and handed to the view model as a JPEG at quality 85 under a random UUID file
    // name. The shared URI arrives later through observeShareResult.
    if (viewModel.getWorkout().getVersion() == 2) {
      Fragment f = getChildFragmentManager().findFragmentById(ViewIds.previewContainer);

      if (f instanceof WorkoutShareFragment) {
        View fragmentView = f.getView();
        if (fragmentView != null) {
          Bitmap b = ImageUtils.captureView(fragmentView);
          String filename = UUID.randomUUID().toString() + ".jpeg";
          viewModel.shareImage(requireContext(), filename, b, Bitmap.CompressFormat.JPEG, 85);
        }
      }
    }
  }

  // endregion ================================================================================================================================================================

  // region ViewModel

  private void initViewModel() {
    // The view model is scoped to this fragment, so it outlives view recreation; data loading is
    // requested only when a workout id is present.
    WorkoutShareViewModel shareModel = new ViewModelProvider(this).get(WorkoutShareViewModel.class);
    viewModel = shareModel;

    if (workoutId != null) {
      shareModel.loadShareData(workoutId);
    }
  }

  /**
   * Map and camera taps take the same path: the tapped item is passed to setWorkoutInfo.
   */
  private void onMapBackgroundClick(ShareControlItem item) {
    viewModel.setWorkoutInfo(item);
  }

  private void onCameraBackgroundClick(ShareControlItem item) {
    viewModel.setWorkoutInfo(item);
  }

  // endregion ================================================================================================================================================================

  private void attachPreviewFragment() {
    // The preview is replaced on each new view and lives in the child fragment manager, where
    // onShareClicked looks it up by ViewIds.previewContainer.
    Fragment fragment = WorkoutShareFragment.newInstance();
    // 4097: fragment open transition
    getChildFragmentManager().beginTransaction().setTransition(4097).replace(ViewIds.previewContainer, fragment).commit();
  }

  // region ViewModel observers

  private void observeBackgrounds() {
    // Tied to the view lifecycle owner, so updates stop with the view; each emitted value is cast
    // to BackgroundState.
    viewModel.getWorkoutResult().observe(getViewLifecycleOwner(), obj -> onBackgroundsChanged((BackgroundState) obj));
  }

  /**
   * Map equality compares items per key with equals, so the grid is resubmitted only when some
   * key's item differs. The stored snapshot comes from the copy constructor, whose map holds new
   * ShareControlItem objects, rather than being the observed instance itself.
   */
  private void onBackgroundsChanged(BackgroundState backgroundState) {
    // Update the grid only when the backgrounds changed.
    if (selectedBackgrounds == null || !selectedBackgrounds.getBackgrounds().equals(backgroundState.getBackgrounds())) {
      updateAdapters(backgroundState);
    }
    selectedBackgrounds = new BackgroundState(backgroundState);
  }

  private void observeShareResult() {
    viewModel.getShareResult().observe(getViewLifecycleOwner(), obj -> onWorkoutResult((LoadState) obj));
  }

  /**
   * Status 2 with data shares the URI through UriConsumer; status 2 without data logs a
   * NullPointerException; status 0 logs its attached error, or a NullPointerException when none is
   * attached. Any other status is ignored.
   */
  private void onWorkoutResult(LoadState result) {
    // Captured so the anonymous Runnable can reach this fragment, since this inside it means the
    // Runnable.
    ShareFragment self = this;

    switch (result.status) {
      case 2:
        result.getData().ifPresentOrElse(new UriConsumer(this), new Runnable() {
          @Override
          public void run() {
            self.reportNullError();
          }
        });
        break;
      case 0:
        logError((Throwable) result.getError().orElse(new NullPointerException()));
        break;
    }
  }

  private void reportNullError() {
    logError(new NullPointerException());
  }

  // endregion ================================================================================================================================================================

  // region Share

  private void shareImage(final Uri u) {
    Context context = requireContext();
    // The read-URI grant lets whichever app is picked in the chooser open the content behind the
    // URI.
    Intent shareIntent = new ShareCompat.IntentBuilder(context).setStream(u).setType(ShareIntents.MIME_TYPE.toString()).getIntent();
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    startActivity(Intent.createChooser(shareIntent, this.getString(StringIds.shareChooserTitle)));
  }

  /**
   * Static bridge so UriConsumer, a separate class, can reach the private shareImage.
   */
  public static void shareFromUri(final ShareFragment fragment, final Uri u) {
    fragment.shareImage(u);
  }

  // endregion ================================================================================================================================================================

}
