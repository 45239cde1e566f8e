package app.history;

import ci.b_2;

public abstract class HistoryViewModelResolver implements oj.a_2 {
    public static String resolveViewModelName() {
        // The class name is passed through b_2.d and the result is cast back to String.
        return (String) b_2.d(HistoryViewModelNames.viewModelClassName());
    }
}
