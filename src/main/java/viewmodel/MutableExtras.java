package viewmodel;

import bk.j_2;
import bk.s_2;

public final class MutableExtras extends CreationExtras {
    public MutableExtras() {
        // Starts empty: mask 1 selects EmptyExtras, so nothing is copied.
        this(null, 1, null);
    }

    public MutableExtras(CreationExtras initialExtras) {
        s_2.e(initialExtras, "initialExtras");
        // Entries are copied into this instance's map; later changes to the source are not seen
        // here.
        getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public Object get(ExtrasKey key) {
        s_2.e(key, "key");
        return getExtras().get(key);
    }

    public final void set(ExtrasKey key, Object t) {
        s_2.e(key, "key");
        getExtras().put(key, t);
    }

    // Default-argument constructor: bit 0 of the mask selects the empty extras.
    public MutableExtras(CreationExtras initialExtras, int mask, j_2 marker) {
        this((mask & 1) != 0 ? CreationExtras.EmptyExtras.INSTANCE : initialExtras);
    }
}
