/*
 * Shows a dialog for picking a height, either in centimetres or in feet and inches depending on
 * the injected formatter's unit system, and reports the result in centimetres. newInstance stores
 * the starting height in the arguments, and onCreate loads it into a UserHeight. onCreateDialog
 * then finds the pickers and labels and sets their ranges for the unit. The OK handler writes the
 * picker values back into that same UserHeight and passes its centimetre value to the listener.
 * The units field must be injected during attach, before onCreateDialog reads it.
 */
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

import org.brimeria.core.domain.model.user.UserHeight;

@SuppressWarnings({"javadoc", "deprecation"})
public class HeightPickerDialog extends HiltHeightBase {

    private final String TAG = this.getClass().getSimpleName();
    // Stays null when the dialog has no arguments; newInstance always sets them.
    private UserHeight height;

    private NumberPicker heightPicker;
    private NumberPicker inchesPicker;

    private HeightSelectedListener listener;

    private TextView primaryLabel;
    private TextView secondaryLabel;

    // Package-private so the members injector in this package can assign it.
    UnitFormatter units;

    // Interface to notify the host activity
    public interface HeightSelectedListener { void onHeightSelected(int height); }

    /**
     * Create a new instance of the dialog.
     */
    public static HeightPickerDialog newInstance(int height) {

        HeightPickerDialog newDialog = new HeightPickerDialog();

        Bundle b = new Bundle();
        // Centimetres, read back under the same key in onCreate.
        b.putInt("ARG_HEIGHT", height);

        newDialog.setArguments(b);

        return newDialog;

    }

    // Setup listener for fired event
    public void setListener(HeightSelectedListener listener) {
        this.listener = listener;
    }

    private void setupImperialPickers() {

        // Add labels for current unit
        primaryLabel.setText(StringResources.heightLabelFeet);
        secondaryLabel.setText(StringResources.heightLabelInches);

        // Add number pickers for current unit
        heightPicker.setMinValue(0);
        heightPicker.setMaxValue(8);
        // The range is set first because NumberPicker keeps its value within the current min and
        // max.
        heightPicker.setValue(height.getFeet());

        inchesPicker.setMinValue(0);
        // Inches run 0 to 11 because a full 12 would roll over into the feet picker.
        inchesPicker.setMaxValue(11);
        inchesPicker.setValue(height.getInchesRemaining());

    }

    private void setupMetricPicker() {

        // Hide unnecessary pickers
        inchesPicker.setVisibility(View.GONE);
        // Metric uses one picker, so the inches picker and its label are removed from the layout.
        secondaryLabel.setVisibility(View.GONE);

        // Add labels for current unit
        primaryLabel.setText(StringResources.heightLabelCm);

        // Add height picker for current unit
        heightPicker.setMinValue(0);
        // Allows 0 to 272 cm.
        heightPicker.setMaxValue(272);
        heightPicker.setValue(height.getCm());

    }

    // startingUnit is the value captured in onCreateDialog, so the pickers are read with the same
    // meaning they were set up with. For any other unit string the height stays as loaded, and the
    // listener still receives it.
    private void onPositiveClick(String startingUnit, DialogInterface dialog, int whichButton) {

        if (startingUnit.equals(getString(StringResources.unitSystemMetric)))
            height.setHeightFromCm(heightPicker.getValue());
        else if (startingUnit.equals(getString(StringResources.unitSystemImperial)))
            height.setHeightFromFeetAndInch(heightPicker.getValue(), inchesPicker.getValue());
        else
            dismiss(); // Error

        // Pass the result back to the host activity
        if (listener != null) listener.onHeightSelected(height.getCm());

        dismiss();

    }

    private void onNegativeClick(DialogInterface dialog, int whichButton) {
        // Cancel leaves the height unchanged and does not notify the listener.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retrieve any passed parameters
        if (getArguments() != null) {

            // Read height in cm
            int heightCm = getArguments().getInt("ARG_HEIGHT");

            // Use a default height of 170 cm when none was set
            height = new UserHeight();
            // getInt returns 0 for a missing key, so both a missing height and a zero height start
            // at 170 cm.
            height.setHeightFromCm(heightCm == 0 ? 170 : heightCm);

        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflate the layout view
        @SuppressLint("InflateParams") View dialogView = View.inflate(requireContext(), LayoutIds.layoutHeightPicker, null);

        // Initialize views
        heightPicker = dialogView.findViewById(ViewResources.heightValuePicker);
        // These views must be found before the setup methods, which write to them.
        inchesPicker = dialogView.findViewById(ViewResources.heightInchesPicker);

        primaryLabel = dialogView.findViewById(ViewResources.heightPrimaryLabel);
        secondaryLabel = dialogView.findViewById(ViewResources.heightSecondaryLabel);

        // Get the user's current set unit
        String startingUnit = units.getUnitSystem();

        // Configure pickers based on current unit
        if (startingUnit.equals(getString(StringResources.unitSystemMetric)))
            setupMetricPicker();
        else
            setupImperialPickers();

        // Create the MaterialAlertDialogBuilder
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> onPositiveClick(startingUnit, dialog, whichButton))
            .setNegativeButton(android.R.string.cancel, this::onNegativeClick)
            .setView(dialogView);

        // Both buttons close the dialog through their handlers, but only OK reports a height.
        return builder.create();

    }

}
