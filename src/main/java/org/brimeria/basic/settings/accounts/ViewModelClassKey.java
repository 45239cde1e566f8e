package org.brimeria.basic.settings.accounts;

import resolver.NameResolver;

import source.ClassNameSource;

public abstract class ViewModelClassKey implements ClassNameSource {
    /**
     * The key comes from resolving the view model's fully qualified class name.
     */
    public static String getViewModelKey() {
        return (String) NameResolver.resolve(ViewModelClassName.getClassName());
    }
}
