package app.ui.dialogs;

/**
 * Injector for {@link HeightPickerDialog}, implemented by the generated component.
 */
public interface HeightDialogComponent {

    /**
     * The generated component must implement this, because HiltHeightBase casts its component to
     * this type.
     */
    void inject(HeightPickerDialog dialog);

}
