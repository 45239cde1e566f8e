/*
 * Returns the view model's fully qualified class name and throws if that name is null.
 */
package org.brimeria.basic.settings.accounts;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class ViewModelClassKey implements Factory<String> {
    public static String getViewModelKey() {
        return (String) Preconditions.checkNotNullFromProvides(ViewModelClassName.getClassName());
    }
}
