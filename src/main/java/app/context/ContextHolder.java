package app.context;

import collections.Empties;

public abstract class ContextHolder {
    /**
     * One provider for the whole process, built once at class load from five empty collections.
     */
    private static final ContextProvider instance;

    public static final ContextProvider getInstance() {
        return instance;
    }

    static {
        instance = new ContextProviderImpl(Empties.empty(), Empties.empty(), Empties.empty(), Empties.empty(), Empties.empty());
    }
}
