package app.ui.dialogs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;
import app.units.UnitFormatter;

import java.text.DecimalFormatSymbols;

/**
 * Picks a weight with a whole picker and a tenths picker, in kg or lb. The argument is in kg, and
 * the listener always receives kg.
 */
@SuppressWarnings({"javadoc", "deprecation"})
public class WeightPickerDialog extends HiltWeightBase {

    private final String TAG = this.getClass().getSimpleName();
    private float weight;

    private NumberPicker wholePicker;
    private NumberPicker decimalPicker;

    private WeightSelectedListener listener;

    private TextView unitLabel;
    private TextView decimalSeparatorLabel;
    // Set in setupLabels and read by setupPickers and onPositiveClick, so setupLabels must run
    // first.
    private String weightUnit;

    // Set by WeightDialogMembersInjector during onAttach, so it is ready before onCreateDialog
    // reads it.
    UnitFormatter units;

    // Interface to notify the host activity
    public interface WeightSelectedListener { void onWeightSelected(float weight); }

    /**
     * Create a new instance of the dialog.
     */
    public static WeightPickerDialog newInstance(float weight) {

        WeightPickerDialog newDialog = new WeightPickerDialog();

        Bundle b = new Bundle();
        b.putFloat("ARG_WEIGHT", weight);

        newDialog.setArguments(b);

        return newDialog;

    }

    // Setup listener for fired event
    public void setListener(WeightSelectedListener listener) {
        this.listener = listener;
    }

    // Any unit other than the kg string is treated as lb. Example: 70 kg shows as 154 and 3, since
    // 70 / 0.4536 = 154.32, while 72.44 kg shows as 72 and 4.
    private void setupPickers() {

        // Configure the range and initial value for the weight pickers based on unit (kg or lb)
        wholePicker.setMinValue(0);
        decimalPicker.setMinValue(0);

        decimalPicker.setMaxValue(9);

        if (weightUnit.equals(requireContext().getString(StringResources.weightUnitKg))) {

            wholePicker.setMaxValue(500);

            int tenths = Math.round(weight * 10);
            wholePicker.setValue(tenths / 10);
            decimalPicker.setValue(tenths % 10);

        } else {

            wholePicker.setMaxValue(1000);

            // Convert kg to lb
            float weightLb = weight / 0.4536f;

            int tenths = Math.round(weightLb * 10);
            wholePicker.setValue(tenths / 10);
            decimalPicker.setValue(tenths % 10);

        }

    }

    private void setupLabels() {

        // Get the user's current set weight unit and initialize the picker label
        weightUnit = units.getWeightUnit();

        // Add a label for the weight and decimal separator
        unitLabel.setText(weightUnit);
        // The separator follows the default locale, so it is a comma wherever that locale uses
        // one.
        String separator = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        decimalSeparatorLabel.setText(separator);

    }

    private void onPositiveClick(DialogInterface dialog, int whichButton) {

        // Example: 154 and 3 give 154.3, which is returned as 154.3 * 0.4536 = 69.99 kg. A kg to
        // lb to kg round trip need not return the starting value exactly.
        float result = wholePicker.getValue() + (decimalPicker.getValue() * 0.1f);

        // OK clicked, so fire the event and notify the listener with the new weight
        if (listener != null) {

            String updatedWeightUnit = weightUnit;

            // If the unit is kg, return the weight as is
            if (updatedWeightUnit.equals(requireContext().getString(StringResources.weightUnitKg)))
                listener.onWeightSelected(result);

                // Otherwise convert the weight from lb to kg
            else listener.onWeightSelected(result * 0.4536f);

        }

        dismiss();

    }

    private void onNegativeClick(DialogInterface dialog, int whichButton) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Bundle.getFloat returns 0 for a missing key, so an absent weight starts at 0 kg.
        super.onCreate(savedInstanceState);

        // Retrieve any passed parameters
        if (getArguments() != null) {

            // Save weight in kg
            weight = getArguments().getFloat("ARG_WEIGHT");

        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflate the layout view
        @SuppressLint("InflateParams") View dialogView = View.inflate(requireContext(), LayoutIds.layoutWeightPicker, null);

        // Initialize views
        wholePicker = dialogView.findViewById(ViewResources.weightWholePicker);
        decimalPicker = dialogView.findViewById(ViewResources.weightDecimalPicker);

        unitLabel = dialogView.findViewById(ViewResources.weightUnitLabel);
        // setupLabels runs before setupPickers because setupPickers reads weightUnit.
        decimalSeparatorLabel = dialogView.findViewById(ViewResources.weightDecimalSeparator);

        // Add labels for current unit and decimal separator
        setupLabels();

        // Configure pickers based on current unit
        setupPickers();

        // Create the MaterialAlertDialogBuilder
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> onPositiveClick(dialog, whichButton))
            .setNegativeButton(android.R.string.cancel, this::onNegativeClick);

        // Set the custom view
        builder.setView(dialogView);

        return builder.create();

    }

}
