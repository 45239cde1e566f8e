package app.ui.dialogs;

/**
 * Injector for {@link PacePickerDialog}, implemented by the generated component.
 */
public interface PaceDialogComponent {

    /**
     * The generated component must implement this, because HiltPaceBase casts its component to
     * this type.
     */
    void inject(PacePickerDialog dialog);

}
