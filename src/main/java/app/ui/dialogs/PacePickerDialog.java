package app.ui.dialogs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog for selecting a target pace.
 *
 * This dialog allows the user to choose a pace within a specified training zone using a {@link NumberPicker}
 * for minutes and seconds. The selected pace is converted to the appropriate units based on user settings.
 */
@SuppressWarnings("deprecation")
public class PacePickerDialog extends HiltPaceBase {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * The attached activity, set in onAttach and cleared in onDetach. onCreateDialog and
     * onPositiveClick need the dialog to be attached.
     */
    private FragmentActivity host;
    /**
     * Must be 1 to 4. Only those cases build displayedValues, which setupPacePicker reads after
     * the switch.
     */
    private int zone = 0;
    private float paceBlue;
    private float paceGreen;
    private float paceYellow;
    private float paceRed;

    private PaceSelectedListener listener;

    private TextView primaryLabel;
    private TextView secondaryLabel;
    private TextView unitLabel;
    private NumberPicker pacePicker;

    /**
     * Set by injection inside super.onAttach, before host is stored.
     */
    UnitFormatter units;

    /**
     * Interface to communicate the selected pace back to the hosting Activity.
     */
    public interface PaceSelectedListener { void onPaceSelected(float pace); }

    /**
     * Factory method to create a new instance of {@link PacePickerDialog} with arguments.
     *
     * @param zone        The training zone for which the pace is being set.
     * @param paceBlue    The target pace for the Blue zone.
     * @param paceGreen   The target pace for the Green zone.
     * @param paceYellow  The target pace for the Yellow zone.
     * @param paceRed     The target pace for the Red zone.
     * @return A new, configured instance of {@link PacePickerDialog}.
     */
    public static PacePickerDialog newInstance(int zone, float paceBlue, float paceGreen, float paceYellow, float paceRed) {

        // Create a new instance of the dialog
        PacePickerDialog newDialog = new PacePickerDialog();

        // Pass necessary parameters as arguments
        Bundle b = new Bundle();
        b.putInt("ARG_UPDATED_ZONE", zone);

        b.putFloat("ARG_PACE_BLUE", paceBlue);
        b.putFloat("ARG_PACE_GREEN", paceGreen);
        b.putFloat("ARG_PACE_YELLOW", paceYellow);
        b.putFloat("ARG_PACE_RED", paceRed);

        newDialog.setArguments(b);
        return newDialog;

    }

    /**
     * Sets the listener to receive the selected pace.
     *
     * @param listener The {@link PaceSelectedListener} to set.
     */
    public void setOnPaceSelectedListener(PaceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each zone's choices lie strictly between two bounds. Zone 1 sits between Green and a fixed
     * 3.5, zone 2 between Yellow and Blue, zone 3 between Red and Green, and zone 4 between a
     * fixed 0.03 and Yellow. The zone's own pace picks the starting entry.
     */
    private void setupPacePicker() {

        // Get the user's current set unit
        String unitSystem = units.getUnitSystem();

        // Declare variables
        float startValue;
        float minValue;

        float maxValue;

        // Set the appropriate starting value and the minimum and maximum allowed values
        switch (zone) {

            case 1:

                startValue = paceBlue;
                minValue = paceBlue;
                maxValue = 3.5f;

                // Set the picker value to the start value
                pacePicker.setValue(TrainingUtils.fromDistanceUnits(host, unitSystem, startValue));
                setupDisplayedValues(unitSystem, minValue, paceGreen, maxValue);
                break;

            case 2:

                startValue = paceGreen;
                minValue = startValue;
                maxValue = paceBlue;

                // Set the picker value to the start value
                pacePicker.setValue(TrainingUtils.fromDistanceUnits(host, unitSystem, startValue));
                setupDisplayedValues(unitSystem, minValue, paceYellow, maxValue);
                break;

            case 3:

                startValue = paceYellow;
                minValue = startValue;
                maxValue = paceGreen;

                // Set the picker value to the start value
                pacePicker.setValue(TrainingUtils.fromDistanceUnits(host, unitSystem, startValue));
                setupDisplayedValues(unitSystem, minValue, paceRed, maxValue);
                break;

            case 4:

                startValue = paceRed;
                minValue = startValue;

                maxValue = paceYellow;

                // Set the picker value to the start value
                pacePicker.setValue(TrainingUtils.fromDistanceUnits(host, unitSystem, startValue));
                setupDisplayedValues(unitSystem, minValue, 0.03f, maxValue);
                break;

        }

        // Set a filler min and max value for the picker
        pacePicker.setMinValue(1);
        // Picker values are 1-based positions in displayedValues, so value N shows
        // displayedValues[N - 1]. onPositiveClick relies on this.
        pacePicker.setMaxValue(displayedValues.length);

        // Setup the displayed values
        pacePicker.setDisplayedValues(displayedValues);

        // Set the actual picker value to the index of the start value
        pacePicker.setValue(selectedIndex);

        // Do not allow looping of values
        pacePicker.setWrapSelectorWheel(false);

    }

    /**
     * Titles and summaries follow the same 1 to 4 zone numbering as setupPacePicker. Any other
     * zone leaves the labels as inflated.
     */
    private void setupLabels() {

        // Get the user's current set unit
        String unitSystemString = units.getPaceUnit();

        // Set the units
        unitLabel.setText(unitSystemString);

        // Set the labels for the selected zone
        switch (zone) {

            case 1:
                primaryLabel.setText(StringResources.zoneBlueTitle);
                secondaryLabel.setText(StringResources.zoneBlueSummary);
                break;

            case 2:
                primaryLabel.setText(StringResources.zoneGreenTitle);
                secondaryLabel.setText(StringResources.zoneGreenSummary);
                break;

            case 3:
                primaryLabel.setText(StringResources.zoneYellowTitle);
                secondaryLabel.setText(StringResources.zoneYellowSummary);
                break;

            case 4:
                primaryLabel.setText(StringResources.zoneRedTitle);
                secondaryLabel.setText(StringResources.zoneRedSummary);
                break;
        }

    }

    /**
     * getValue() is 1-based, hence the - 1. The chosen entry is parsed back to seconds and
     * converted to distance units before it reaches the listener.
     */
    private void onPositiveClick(DialogInterface dialog, int whichButton) {

        // Get the result as seconds and convert it to the set distance unit system
        int resultPaceSeconds = TrainingUtils.parseDuration(pacePicker.getDisplayedValues()[pacePicker.getValue() - 1]);
        float paceResult = TrainingUtils.toDistanceUnits(host, units.getUnitSystem(), resultPaceSeconds);

        // Pass the value back to the host activity
        if (listener != null) listener.onPaceSelected(paceResult);
        dismiss();

    }

    private void onNegativeClick(DialogInterface dialog, int whichButton) {
        dismiss();
    }

    // Displayed values and the index of the start value among them
    private String[] displayedValues;
    /**
     * Set by setupDisplayedValues and 1-based, to match the picker values.
     */
    private int selectedIndex;

    // Builds the displayed values between the two bounds in 30 second steps
    // and remembers the index of the start value
    private void setupDisplayedValues(String unitSystem, float minValue, float startValue, float upperLimit) {

        // Convert the pace values to seconds
        int startIndex = TrainingUtils.fromDistanceUnits(host, unitSystem, minValue);
        // The + 1 leaves out a value lying exactly on the lower bound, and the loop's < leaves out
        // the upper bound.
        int currentValue = TrainingUtils.fromDistanceUnits(host, unitSystem, startValue) + 1;
        int lastValue = TrainingUtils.fromDistanceUnits(host, unitSystem, upperLimit);

        // List to hold the values to be displayed
        List<String> displayedValues = new ArrayList<>();

        // Keep the start value within the range, else use the middle of the range
        if (startIndex < currentValue || startIndex > lastValue) startIndex = (currentValue + lastValue) / 2;

        // Example: bounds of 300 and 420 seconds with a start of 360 give currentValue 301,
        // entries at 330, 360 and 390, and selectedIndex 2. A start outside 301 to 420, such as
        // 500, becomes the midpoint (301 + 420) / 2 = 360.
        for (int i = currentValue; i < lastValue; i++) {

            // Add only every 30 seconds
            if (i % 30 == 0) {

                displayedValues.add(TrainingUtils.formatMinutesSeconds(i, false));

                // Remember the last entry not above the start value
                if (startIndex >= i) selectedIndex = displayedValues.size();

            }

        }

        // An empty range still gets one entry, so the picker's maximum of displayedValues.length
        // is at least 1.
        if (displayedValues.size() > 0)
            this.displayedValues = displayedValues.toArray(new String[0]);
        else
            this.displayedValues = new String[] { "0:00" };

    }

    /**
     * The context must be a FragmentActivity, or the cast throws. The superclass call runs first,
     * so injection is done before host is set.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retrieve the paces if passed in
        if (getArguments() != null) {

            // Bundle getters return 0 for missing keys, giving zone 0 and zero paces.
            zone = getArguments().getInt("ARG_UPDATED_ZONE");

            paceBlue = getArguments().getFloat("ARG_PACE_BLUE");
            paceGreen = getArguments().getFloat("ARG_PACE_GREEN");
            paceYellow = getArguments().getFloat("ARG_PACE_YELLOW");
            paceRed = getArguments().getFloat("ARG_PACE_RED");

        }

    }

    @Override
    public void onDetach() {

        super.onDetach();
        // host stays null from here until the next onAttach.
        this.host = null;

    }

    /**
     * Both setup calls run only after every view is looked up, and both use host and units from
     * onAttach.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflate the layout view
        @SuppressLint("InflateParams") View dialogView = View.inflate(host, LayoutIds.layoutPacePicker, null);

        // Initialize views
        pacePicker = dialogView.findViewById(ViewResources.pacePicker);
        primaryLabel = dialogView.findViewById(ViewResources.pacePrimaryLabel);
        secondaryLabel = dialogView.findViewById(ViewResources.paceSecondaryLabel);
        unitLabel = dialogView.findViewById(ViewResources.paceUnitLabel);

        // Add labels for current unit and zone
        setupLabels();

        // Configure pickers based on current unit
        setupPacePicker();

        // Create the MaterialAlertDialogBuilder
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host)
            .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> onPositiveClick(dialog, whichButton))
            .setNegativeButton(android.R.string.cancel, this::onNegativeClick);

        // Set the custom view
        builder.setView(dialogView);

        return builder.create();

    }

}
