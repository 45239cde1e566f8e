/*
 * Supplies the view model class name from ViewModelNames and fails through
 * checkNotNullFromProvides if it is null.
 */
package app.excluded;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileBestsExcludedViewModelProvider implements Factory<String> {

    public static String getViewModelName() {
        return (String) Preconditions.checkNotNullFromProvides(ViewModelNames.getClassName());
    }
}
