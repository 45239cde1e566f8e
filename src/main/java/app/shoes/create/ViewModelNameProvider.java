package app.shoes.create;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ViewModelNameProvider implements Factory<String> {
    /**
     * Returns the same name as ViewModelNames.shoesCreateViewModel, passed through Preconditions.checkNotNullFromProvides and
     * cast to String.
     */
    public static String getViewModelName() {
        return (String) Preconditions.checkNotNullFromProvides(ViewModelNames.shoesCreateViewModel());
    }
}
