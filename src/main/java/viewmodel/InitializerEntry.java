package viewmodel;

import ak.l_2;

import bk.s_2;

/**
 * Pairs a view model class with the initializer that builds it from creation extras.
 */
public final class InitializerEntry {
    private final Class clazz;
    private final l_2 initializer;

    public InitializerEntry(Class clazz, l_2 initializer) {
        s_2.e(clazz, "clazz");
        s_2.e(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final Class getClazz() {
        return this.clazz;
    }

    public final l_2 getInitializer() {
        return this.initializer;
    }
}
