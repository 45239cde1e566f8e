package app.ui.dialogs;

import app.units.UnitFormatter;

/**
 * Performs field injection on {@link WeightPickerDialog} instances.
 */
@SuppressWarnings("unused")
public abstract class WeightDialogMembersInjector {

    /**
     * Sets the unit formatter on the dialog.
     *
     * @param instance The dialog instance to be injected.
     * @param unitsProvider The unit formatting service.
     */
    public static void injectUnits(WeightPickerDialog instance, UnitFormatter unitsProvider) {
        // This writes a package-private field directly, so the class must stay in the dialog's
        // package.
        instance.units = unitsProvider;
    }

}
