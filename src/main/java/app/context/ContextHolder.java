/*
 * Holds one shared SerializersModule, built once in the static initializer from five empty maps
 * and returned by getInstance to every caller.
 */
package app.context;

import kotlin.collections.MapsKt;

import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModule;

public abstract class ContextHolder {
    private static final SerializersModule instance;

    public static final SerializersModule getInstance() {
        return instance;
    }

    static {
        instance = new SerialModuleImpl(MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap());
    }
}
