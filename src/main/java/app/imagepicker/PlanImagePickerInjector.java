/*
 * Component contract that injects dependencies into a PlanImagePickerFragment instance.
 */
package app.imagepicker;

public interface PlanImagePickerInjector {
    void inject(PlanImagePickerFragment fragment);
}
