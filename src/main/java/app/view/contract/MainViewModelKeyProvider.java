/*
 * Supplies the main view model name from MainViewModelRef through Dagger's Preconditions, which
 * rejects a null value.
 */
package app.view.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MainViewModelKeyProvider implements Factory<String> {

    public static String resolveMainViewModel() {
        return (String) Preconditions.checkNotNullFromProvides(MainViewModelRef.mainViewModelClassName());
    }

}
