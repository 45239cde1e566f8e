package app.userplan;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Passes the plan view model's class name through Preconditions.checkNotNullFromProvides and casts the result to String.
 */
public abstract class ViewModelNameResolver implements Factory<String> {
    public static String resolveViewModelName() {
        String str = (String) Preconditions.checkNotNullFromProvides(ViewModelClassNames.getViewModelClassName());
        return str;
    }
}
