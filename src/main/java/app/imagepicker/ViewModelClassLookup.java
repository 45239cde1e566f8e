/*
 * Exposes the view model class name, with checkNotNullFromProvides throwing a NullPointerException
 * if the provided name were null.
 */
package app.imagepicker;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class ViewModelClassLookup implements Factory<String> {

    public static String lookupViewModelClassName() {
        return (String) Preconditions.checkNotNullFromProvides(PlanImagePickerViewModelName.getViewModelClassName());
    }

}
