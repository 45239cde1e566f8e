/*
 * Shows and hides a progress ScreenDialog in the activity's support fragment manager. The dialog
 * is found by the tag Screen, so any caller can dismiss a dialog that an earlier call showed.
 * Title and callback requests are ignored.
 */
package app.screen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.navigation.ProgressIndicator;
import java.util.Objects;

public class ScreenNavigator implements ProgressIndicator {

  @NonNull
  private final FragmentActivity activity;

  public ScreenNavigator(@NonNull FragmentActivity activity) {
    this.activity = Objects.requireNonNull(activity);
  }

  @Nullable
  private ScreenDialog findScreen() {
    // Any fragment under this tag must be a ScreenDialog, or the cast throws ClassCastException.
    return (ScreenDialog) activity.getSupportFragmentManager().findFragmentByTag("Screen");
  }

  @Override
  public void hideProgress() {
    final ScreenDialog screen = findScreen();
    if (screen != null) {
      screen.dismiss();
    }
  }

  @Override
  public void showProgress() {
    // hideProgress runs first, so an existing "Screen" dialog is handled before a new one is added
    // under the same tag.
    hideProgress();
    // show commits the new transaction, adding the dialog under the same tag that findScreen looks
    // up.
    ScreenDialog.newInstance()
        .show(activity.getSupportFragmentManager().beginTransaction(), "Screen");
  }

  @Override
  public void setTitle(@StringRes int titleResId) {
  }

  @Override
  public void setCallback(@Nullable ProgressIndicator.NavigationCallback callback) {

  }

}
