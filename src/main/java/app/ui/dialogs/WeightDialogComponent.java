package app.ui.dialogs;

/**
 * Injector for {@link WeightPickerDialog}, implemented by the generated component.
 */
public interface WeightDialogComponent {

    /**
     * The generated component must implement this, because HiltWeightBase casts its component to
     * this type.
     */
    void inject(WeightPickerDialog dialog);

}
