package app.userplan;

import classkeys.NameResolver;

import classnames.ClassNameSource;

/**
 * Passes the plan view model's class name through NameResolver and casts the result to String.
 */
public abstract class ViewModelNameResolver implements ClassNameSource {
    public static String resolveViewModelName() {
        String str = (String) NameResolver.resolve(ViewModelClassNames.getViewModelClassName());
        return str;
    }
}
