/*
 * Writes the package-private errorReporter and factory fields of a PlanFragment from outside it.
 * The factory must be set before onViewCreated builds the photo launcher.
 */
package plan.ui;

import androidx.annotation.NonNull;

import app.crash.ReportingSink;
import app.imagepicker2.ImagePicker;

public abstract class PlanFragmentBinder {

    public static void setErrorReporter(
            @NonNull PlanFragment frag,
            @NonNull ReportingSink reporter
    ) {
        frag.errorReporter = reporter;
    }

    public static void setFactory(
            @NonNull PlanFragment frag,
            @NonNull ImagePicker.ImagePickerFactory factory
    ) {
        frag.factory = factory;
    }

}
