/*
 * Returns the fully qualified class name of PlanImagePickerViewModel as a constant string.
 */
package app.imagepicker;

public abstract class PlanImagePickerViewModelName {

    public static String getViewModelClassName() {
        return "org.brimeria.plan.creator.image.PlanImagePickerViewModel";
    }
}
