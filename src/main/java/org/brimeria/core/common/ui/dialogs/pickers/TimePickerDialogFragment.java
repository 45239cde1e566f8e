package org.brimeria.core.common.ui.dialogs.pickers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.workout.binding.PickerBinding;

import org.parceler.Parcels;

/**
 * An implementation of {@link androidx.fragment.app.DialogFragment} for selecting time from the time picker.
 * It keeps all input data in {@link #inputData} field.
 * To create new instance of this class pass {@link TimePickerInputData} instance to
 * {@link #newInstance(TimePickerInputData)} method.
 */
public class TimePickerDialogFragment extends InjectableDialogFragment {

  /**
   * Bundle key: newInstance stores the wrapped input data under it and onCreate reads it back.
   */
  private static final String ARG_INPUT_DATA = "ARG_INPUT_DATA";

  /**
   * Set in onCreate from the arguments. It stays null without arguments, and the bind methods then
   * fail.
   */
  private TimePickerInputData inputData;

  @Nullable
  private OnTimeSetListener timeSetListener;

  @Nullable
  private OnNeutralButtonListener neutralButtonListener;

  @Nullable
  private PickerBinding binding;

  /**
   * OK reports the picked time. The third button is added only when its title is non-null and
   * non-empty.
   */
  private AlertDialog buildDialog() {
    Objects.requireNonNull(binding);
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
    builder.setPositiveButton(android.R.string.ok, this::onPositiveClick)
        .setNegativeButton(android.R.string.cancel, null);
    if (inputData.getNeutralButtonText() != null && !inputData.getNeutralButtonText().isEmpty()) {
      builder.setNeutralButton(inputData.getNeutralButtonText(), this::onNeutralClick);
    }
    builder.setView(binding.getRoot());
    return builder.create();
  }

  /**
   * Returns 0 once the binding is gone. For example, 1 h, 2 min, 5 s gives 3600 + 120 + 5 = 3725.
   */
  private int getSelectedSeconds() {
    if (binding != null) {
      final int hours = binding.hoursPicker.getValue();
      final int minutes = binding.minutesPicker.getValue();
      final int seconds = binding.secondsPicker.getValue();
      return hours * 3600 + minutes * 60 + seconds;
    }
    return 0;
  }

  private void bindInfo() {
    Objects.requireNonNull(binding);
    // A null or empty info hides both the label and the separator.
    if (inputData.getInfo() == null || inputData.getInfo().isEmpty()) {
      binding.unitText.setVisibility(View.GONE);
      binding.unit.setVisibility(View.GONE);
    } else {
      binding.unitText.setVisibility(View.VISIBLE);
      binding.unit.setVisibility(View.VISIBLE);
      binding.unitText.setText(inputData.getInfo());
    }
  }

  private void bindPickers() {
    Objects.requireNonNull(binding);
    // Min and max are set before the values, so each value is applied against the final range.
    binding.hoursPicker.setMinValue(inputData.getHoursLowLimit());
    binding.minutesPicker.setMinValue(inputData.getMinutesLowLimit());
    binding.secondsPicker.setMinValue(inputData.getSecondsLowLimit());
    binding.hoursPicker.setMaxValue(inputData.getHoursHighLimit());
    binding.minutesPicker.setMaxValue(inputData.getMinutesHighLimit());
    binding.secondsPicker.setMaxValue(inputData.getSecondsHighLimit());
    // Splits the total into fields. For example, 3725 s gives 3725 / 3600 = 1 h, (3725 % 3600) /
    // 60 = 2 min and 3725 % 60 = 5 s.
    final int hours = inputData.getSeconds() / 3600;
    final int minutes = (inputData.getSeconds() % 3600) / 60;
    final int seconds = inputData.getSeconds() % 60;
    // Hours stop at the limits instead of wrapping from high back to low.
    binding.hoursPicker.setWrapSelectorWheel(false);
    binding.hoursPicker.setValue(hours);
    binding.minutesPicker.setValue(minutes);
    binding.secondsPicker.setValue(seconds);
  }

  private void onPositiveClick(DialogInterface dialog, int which) {
    if (timeSetListener != null) {
      timeSetListener.onTimeSet(getSelectedSeconds());
    }
  }

  private void onNeutralClick(DialogInterface dialog, int which) {
    if (neutralButtonListener != null) {
      neutralButtonListener.onNeutralButton();
    }
  }

  /**
   * Create new instance of the {@link TimePickerDialogFragment}.
   *
   * @param inputData input data for the dialog. Not null.
   * @return new instance.
   */
  public static TimePickerDialogFragment newInstance(TimePickerInputData inputData) {
    // A null input fails here, not later when the dialog opens.
    Objects.requireNonNull(inputData);
    Bundle args = new Bundle();
    // Passed through the arguments as a Parcelable, so the input survives re-creation of the
    // fragment.
    args.putParcelable(ARG_INPUT_DATA, Parcels.wrap(inputData));
    TimePickerDialogFragment
        fragment = new TimePickerDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Set {@link OnNeutralButtonListener} to this dialog.<br/>
   * <b>Note!</b> neutral button is displayed only if its title is defined in {@link TimePickerInputData}.
   *
   * @param neutralButtonListener listener to set, can be null.
   */
  public void setOnNeutralButtonListener(@Nullable OnNeutralButtonListener neutralButtonListener) {
    this.neutralButtonListener = neutralButtonListener;
  }

  /**
   * Set {@link OnTimeSetListener} to this dialog.
   *
   * @param timeSetListener listener to set, can be null.
   */
  public void setOnTimeSetListener(@Nullable OnTimeSetListener timeSetListener) {
    this.timeSetListener = timeSetListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      Parcelable wrappedParcel = getArguments().getParcelable(ARG_INPUT_DATA);
      inputData = (TimePickerInputData) Parcels.unwrap(wrappedParcel);
    }
  }

  @Override
  public void onDestroyView() {
    // Listeners are cleared together with the view. After re-creation the host must set them
    // again, or OK and the third button report nothing.
    timeSetListener = null;
    neutralButtonListener = null;
    binding = null;
    super.onDestroyView();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The binding must exist before the picker and info binding and before the dialog is built,
    // since those steps require it.
    binding = PickerBinding.inflate(getLayoutInflater());
    bindPickers();
    bindInfo();
    return buildDialog();
  }

  /**
   * Listener for the time selected in this dialog.
   */
  public interface OnTimeSetListener {

    void onTimeSet(int seconds);
  }

  /**
   * Listener for the click on the third button of this dialog.
   */
  public interface OnNeutralButtonListener {

    void onNeutralButton();
  }
}
