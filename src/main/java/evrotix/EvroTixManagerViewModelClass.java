/*
 * Supplies the fully qualified name of the list view model as a constant.
 */
package evrotix;

public abstract class EvroTixManagerViewModelClass {
    public static String getViewModelClassName() {
        return "org.brimeria.basic.workout.custom.EvroTixManagerViewModel";
    }
}
