/*
 * Shows an alert dialog with one text field, set up from an EditTextInputData, and reports the
 * result to optional listeners. newInstance wraps the data with Parceler into the fragment
 * arguments, and onCreate unwraps it. onCreateDialog inflates the binding, fills the header, input
 * and info views, and then builds the dialog. OK passes the field's text to the submit listener,
 * the neutral button calls the cancel listener, and Cancel only dismisses. Listeners are plain
 * fields, not arguments, so a recreated fragment has none until they are set again.
 */
package org.brimeria.core.common.ui.dialogs.edittext;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

import androidx.appcompat.app.AlertDialog;

import app.workout.binding.EditFormBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

import org.parceler.Parcels;

public class EditTextDialogFragment extends HiltDialogFragment {
  private static final String ARG_INPUT_DATA = "ARG_INPUT_DATA";

  private EditTextDialogFragment.TextSubmitListener submitListener;
  private EditTextDialogFragment.CancelListener cancelListener;

  private EditFormBinding binding;
  private EditTextInputData inputData;

  /**
   * A null input is rejected here, before any bundle is built. The wrapped data goes into the
   * arguments so it survives fragment recreation and can be read back in onCreate.
   */
  public static EditTextDialogFragment newInstance(final EditTextInputData inputData) {
    Objects.requireNonNull(inputData);
    final Bundle args = new Bundle();
    args.putParcelable(ARG_INPUT_DATA, Parcels.wrap(inputData));
    final EditTextDialogFragment fragment = new EditTextDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void setCancelListener(EditTextDialogFragment.CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  public void setTextSubmitListener(EditTextDialogFragment.TextSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Instances must come from newInstance: without arguments, inputData stays null and
    // onCreateDialog fails on its first read of it.
    if (getArguments() != null) {
      inputData =
          (EditTextInputData) Parcels.unwrap(getArguments().getParcelable(ARG_INPUT_DATA));
    }
  }

  @Override
  public void onDestroyView() {
    // Dropping the listeners and binding releases the caller and the views; clicks after this find
    // null and do nothing.
    submitListener = null;
    cancelListener = null;
    binding = null;
    super.onDestroyView();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Order matters: every populate method requires the binding, and buildDialog attaches its root
    // view last.
    binding = EditFormBinding.inflate(getLayoutInflater());
    populateHeader();
    populateInput();
    populateInfo();
    return buildDialog();
  }

  private AlertDialog buildDialog() {
    Objects.requireNonNull(binding);
    final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
    // Cancel gets no listener, so it only dismisses; the cancel listener is reached only through
    // the neutral button.
    dialogBuilder
        .setPositiveButton(android.R.string.ok, this::onPositiveClicked)
        .setNegativeButton(android.R.string.cancel, null);

    // The neutral button is added only for non-null, non-empty text; with "" the dialog has just
    // OK and Cancel.
    if (inputData.getNeutralButtonText() != null && !inputData.getNeutralButtonText().isEmpty()) {
      dialogBuilder.setNeutralButton(inputData.getNeutralButtonText(), this::onNeutralClicked);
    }

    dialogBuilder.setView(binding.getRoot());
    return dialogBuilder.create();
  }

  private void populateHeader() {
    Objects.requireNonNull(binding);
    binding.subtitleText.setText(inputData.getHeader());
    // The description view is set to GONE when empty so it takes no space under the header.
    if (inputData.getDescription() != null && !inputData.getDescription().isEmpty()) {
      binding.titleText.setVisibility(VISIBLE);
      binding.titleText.setText(inputData.getDescription());
    } else {
      binding.titleText.setVisibility(GONE);
    }
  }

  private void populateInfo() {
    Objects.requireNonNull(binding);

    // The info text and its icon are always shown or hidden together.
    if (inputData.getInfo() != null && !inputData.getInfo().isEmpty()) {
      binding.statusText.setVisibility(VISIBLE);
      binding.icon.setVisibility(VISIBLE);
      binding.statusText.setText(inputData.getInfo());
    } else {
      binding.statusText.setVisibility(GONE);
      binding.icon.setVisibility(GONE);
    }
  }

  private void populateInput() {
    Objects.requireNonNull(binding);

    if (inputData.getHint() != null && !inputData.getHint().isEmpty()) {
      binding.inputLayout.setHint(inputData.getHint());
    }

    if (inputData.getInputType() != null) {
      // setRawInputType changes the keyboard type without changing how text is displayed, so
      // password masking must be applied separately.
      binding.inputField.setRawInputType(inputData.getInputType());
      // Masks any input type whose variation is InputType.TYPE_TEXT_VARIATION_PASSWORD
      if ((inputData.getInputType() & InputType.TYPE_MASK_VARIATION)
          == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
        // For TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, 0x01 | 0x80 = 0x81, and 0x81 & 0xff0
        // = 0x80, so the check matches.
        binding.inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
    }

    if (inputData.getDefaultText() != null && !inputData.getDefaultText().isEmpty()) {
      binding.inputField.setText(inputData.getDefaultText());
    }

    if (inputData.getMaxTextLines() != null) {
      binding.inputField.setMaxLines(inputData.getMaxTextLines());
    }

    if (inputData.getMaxTextLength() != null) {
      // This replaces any existing filters with a single LengthFilter; with a limit of 20, typed
      // or pasted text stops at 20 characters.
      binding.inputField.setFilters(
          new InputFilter[] {new InputFilter.LengthFilter(inputData.getMaxTextLength())});
    }
  }

  private void onPositiveClicked(DialogInterface dialog, int which) {
    if (submitListener != null) {
      // Text is submitted even when it is blank; an empty field passes "".
      if (binding != null && binding.inputField.getText() != null) {
        final String inputText = binding.inputField.getText().toString();
        submitListener.onTextSubmitted(inputText);
      }
    }
  }

  private void onNeutralClicked(DialogInterface dialog, int which) {
    if (cancelListener != null) {
      cancelListener.onCancel();
    }
  }

  public interface TextSubmitListener {
    void onTextSubmitted(String inputText);
  }

  public interface CancelListener {
    void onCancel();
  }
}
