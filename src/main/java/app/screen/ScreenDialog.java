/*
 * Progress dialog that ScreenNavigator shows under the tag Screen. It inflates a content layout
 * into a Material alert dialog with a transparent background and no buttons, and it ignores
 * touches outside itself.
 */
package app.screen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ScreenDialog extends BaseHiltDialogFragment {

  public ScreenDialog() {
  }

  public static ScreenDialog newInstance() {
    return new ScreenDialog();
  }

  @Override
  public void onResume() {
    super.onResume();
    // getDialog can be null when the fragment shows no dialog, so the outside-touch setting is
    // applied only when one exists.
    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(false);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final View content = View.inflate(requireContext(), LayoutIds.DIALOG_CONTENT, null);
    final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
    builder.setView(content);
    builder.setBackground(new ColorDrawable(Color.TRANSPARENT));
    // Null text and listener leave both buttons out of the built dialog.
    builder.setPositiveButton(null, null);
    builder.setNegativeButton(null, null);
    return builder.create();
  }

}
