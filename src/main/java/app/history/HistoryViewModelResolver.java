package app.history;

import dagger.internal.Preconditions;

public abstract class HistoryViewModelResolver implements dagger.internal.Factory<String> {
    public static String resolveViewModelName() {
        // The class name is passed through Preconditions.checkNotNullFromProvides and the result is cast back to String.
        return (String) Preconditions.checkNotNullFromProvides(HistoryViewModelNames.viewModelClassName());
    }
}
