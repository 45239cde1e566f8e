/*
 * Shows one shoe with its name, total distance and list of workouts, and offers rename, main,
 * retire and delete actions from the toolbar menu. The shoe id travels in the arguments from
 * newInstance to onViewCreated. There it builds a ShoeDetailViewModel for that id and observes
 * three LoadState streams: the shoe details, the result of an action and the result of a delete.
 * Each state enables or disables the whole menu, and failures go to the injected ReportingSink.
 * Dependencies must be set through injectMembers before the view is created.
 */
package app.shoes2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.crash.ReportingSink;
import app.units.UnitFormatter;
import app.view.contract.AppNavigator;

import java.util.stream.IntStream;

import org.brimeria.R;
import org.brimeria.basic.profile.edit.EditDialogFragment;

import state.LoadState;

/**
 * One shoe: its name, total distance and workouts, with rename, main shoes, retire and delete in the menu.
 */
public class ShoeDetailFragment extends BaseHiltFragment
{
  /**
   * Bundle key for the shoe id: newInstance writes it and onViewCreated reads it back.
   */
  private static final String ARG_SHOE_ID = "shoeId";

  /**
   * Set only by injectMembers. viewModelFactory and unitFormatter are read in onViewCreated, so
   * injection must happen first or a NullPointerException follows.
   */
  ShoeDetailViewModel.ShoeDetailViewModelFactory viewModelFactory;
  ReportingSink errorReporter;
  UnitFormatter unitFormatter;

  private ShoeDetailViewModel viewModel;
  private AppNavigator navigation;
  private MaterialToolbar toolbar;
  private TextView nameView;
  private TextView distanceView;
  private WorkoutAdapter adapter;
  /**
   * The last details shown. It stays null until the first successful load, and in that case rename
   * starts from an empty name.
   */
  private ShoeDetailViewModel.ShoeDetails details;

  public static ShoeDetailFragment newInstance(String shoeId)
  {
    ShoeDetailFragment fragment = new ShoeDetailFragment();
    Bundle args = new Bundle();
    args.putString(ARG_SHOE_ID, shoeId);
    fragment.setArguments(args);
    return fragment;
  }

  /** Field injection for the object graph, which lives in another package. */
  public static void injectMembers(ShoeDetailFragment fragment,
                                   ShoeDetailViewModel.ShoeDetailViewModelFactory viewModelFactory,
                                   ReportingSink errorReporter, UnitFormatter unitFormatter)
  {
    fragment.viewModelFactory = viewModelFactory;
    fragment.errorReporter = errorReporter;
    fragment.unitFormatter = unitFormatter;
  }

  /**
   * Static entry point that forwards loaded details to showDetails.
   */
  public static void onShoesSuccess(ShoeDetailFragment fragment, ShoeDetailViewModel.ShoeDetails details)
  {
    fragment.showDetails(details);
  }

  /**
   * Enables or disables one menu item by its position, not its id. It reads the toolbar without a
   * null check, so it must only run while the view exists.
   */
  public static void applyMenuItemEnabled(ShoeDetailFragment fragment, boolean enabled, int index)
  {
    fragment.toolbar.getMenu().getItem(index).setEnabled(enabled);
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The host activity must implement AppNavigator, or this cast throws ClassCastException; the
    // reference is dropped again in onDetach.
    navigation = (AppNavigator) context;
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    navigation = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the view to the container itself.
    return inflater.inflate(R.layout.shoe_detail, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    toolbar = view.findViewById(R.id.shoe_detail_toolbar);
    nameView = view.findViewById(R.id.shoe_detail_name);
    distanceView = view.findViewById(R.id.shoe_detail_distance);
    // The menu is inflated before any state arrives, because the state handlers and showDetails
    // look up its items.
    toolbar.inflateMenu(R.menu.shoe_detail_menu);
    toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    // Tapping a workout row passes that row's workout id to the host's showWorkoutSummary.
    adapter = new WorkoutAdapter(new WorkoutAdapter.WorkoutDiffCallback(), unitFormatter,
            (v, workoutId) -> navigation.showWorkoutSummary(workoutId, true, true, false));
    RecyclerView workouts = view.findViewById(R.id.shoe_detail_workouts);
    workouts.setAdapter(adapter);

    String shoeId = requireArguments().getString(ARG_SHOE_ID);
    // The view model is scoped to this fragment, so it and its loaded state survive a
    // configuration change. The factory receives the shoe id, so the view model is built for this
    // shoe.
    viewModel = new ViewModelProvider(this, ShoeDetailViewModel.createFactory(viewModelFactory, shoeId))
            .get(ShoeDetailViewModel.class);
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed, and a
    // recreated view does not collect duplicate observers.
    viewModel.getShoesResult().observe(getViewLifecycleOwner(), state -> onShoesState((LoadState) state));
    viewModel.getActionResult().observe(getViewLifecycleOwner(), state -> onActionState((LoadState) state));
    viewModel.getDeleteResult().observe(getViewLifecycleOwner(), state -> onDeleteState((LoadState) state));
  }

  @Override
  public void onDestroyView()
  {
    // The views are dropped so that a destroyed view is not kept alive; setMenuEnabled skips its
    // work once toolbar is null.
    toolbar = null;
    nameView = null;
    distanceView = null;
    super.onDestroyView();
  }

  private void showDetails(ShoeDetailViewModel.ShoeDetails details)
  {
    this.details = details;
    nameView.setText(details.getEntry().getName());
    distanceView.setText(unitFormatter.formatDistance(details.getEntry().getTotalDistance(), true));
    // The retire item's title follows the retired flag: a retired shoe shows the unretire text and
    // an active one shows the retire text.
    toolbar.getMenu().findItem(R.id.shoe_detail_retire).setTitle(
            details.getEntry().isRetired() ? R.string.shoe_detail_unretire : R.string.shoe_detail_retire);
    adapter.submitList(details.getEntry().getWorkouts());
  }

  /**
   * Status 2 carries the shoe and status 0 an error. The menu is usable only after a successful
   * load, so it stays disabled for any other status.
   */
  private void onShoesState(LoadState state)
  {
    setMenuEnabled(state.status == 2);
    if (state.status == 2)
    {
      state.getData().ifPresent(new ShoeDetailsConsumer(this));
    }
    else if (state.status == 0)
    {
      // When the failed state holds no error, a new NullPointerException is recorded so the
      // reporter still receives a Throwable.
      errorReporter.recordException((Throwable) state.getError().orElse(new NullPointerException()));
    }
  }

  private void onActionState(LoadState state)
  {
    // The menu is disabled only while the action state is 1, and it comes back on success or on
    // error.
    setMenuEnabled(state.status != 1);
    if (state.status == 0)
    {
      errorReporter.recordException((Throwable) state.getError().orElse(new NullPointerException()));
    }
  }

  private void onDeleteState(LoadState state)
  {
    // After a delete, the menu comes back only on error (0). On success (2) the screen leaves by
    // popping the back stack, and at 1 the menu stays disabled.
    setMenuEnabled(state.status == 0);
    if (state.status == 2)
    {
      getParentFragmentManager().popBackStack();
    }
    else if (state.status == 0)
    {
      errorReporter.recordException((Throwable) state.getError().orElse(new NullPointerException()));
    }
  }

  private void setMenuEnabled(boolean enabled)
  {
    if (toolbar != null)
    {
      // Applies the flag to every item position from 0 to the menu's size minus one.
      IntStream.range(0, toolbar.getMenu().size()).forEach(new ShoeIntConsumer(this, enabled));
    }
  }

  private boolean onMenuItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.shoe_detail_rename)
    {
      // The dialog starts with the current name, and the text the user enters goes to renameShoe.
      String name = details == null ? "" : details.getEntry().getName();
      EditDialogFragment dialog = EditDialogFragment.newInstance(getString(R.string.shoes_name), null, name,
              getString(R.string.shoes_name_hint), 1, null, null);
      dialog.setTextListener(viewModel::renameShoe);
      dialog.show(getParentFragmentManager(), dialog.getTag());
      return true;
    }
    else if (item.getItemId() == R.id.shoe_detail_main)
    {
      viewModel.setFlag(true);
      return true;
    }
    else if (item.getItemId() == R.id.shoe_detail_retire)
    {
      viewModel.requestDetails();
      return true;
    }
    else if (item.getItemId() == R.id.shoe_detail_delete)
    {
      // Delete asks for confirmation first: deleteShoe runs only on the positive button, and
      // cancel just dismisses the dialog.
      new MaterialAlertDialogBuilder(requireContext())
              .setMessage(R.string.shoe_detail_delete_message)
              .setPositiveButton(R.string.shoe_detail_delete, (dialog, which) -> viewModel.deleteShoe())
              .setNegativeButton(android.R.string.cancel, null)
              .show();
      return true;
    }
    // Returning false leaves unrecognised items to other handlers.
    return false;
  }
}
