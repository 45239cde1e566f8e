/*
 * Extras that can be changed. Each instance owns its map, which starts as a copy of another
 * extras' entries. It can then be filled with set, which overwrites an existing key.
 */
package viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableExtras extends CreationExtras {
    public MutableExtras() {
        // Passing null with mask 1 makes the synthetic constructor substitute EmptyExtras, so the
        // copy constructor's null check passes and the map starts empty.
        this(null, 1, null);
    }

    public MutableExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // putAll copies the entries into this instance's map, so later set calls do not change
        // initialExtras.
        getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public Object get(ExtrasKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // An absent key gives null.
        return getExtras().get(key);
    }

    public final void set(ExtrasKey key, Object t) {
        Intrinsics.checkNotNullParameter(key, "key");
        getExtras().put(key, t);
    }

    // Default-argument constructor: bit 0 of the mask selects the empty extras.
    public MutableExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.EmptyExtras.INSTANCE : initialExtras);
    }
}
