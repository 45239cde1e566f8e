/*
 * Base for keyed creation data. Subclasses store entries in the shared insertion-ordered map from
 * getExtras and answer get from it.
 */
package viewmodel;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    private final Map map = new LinkedHashMap();

    public final Map getExtras() {
        return this.map;
    }

    public abstract Object get(ExtrasKey key);

    public interface ExtrasKey {
    }

    public static final class EmptyExtras extends CreationExtras {
        /**
         * The single shared instance; the private constructor allows no other.
         */
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        private EmptyExtras() {
        }

        @Override
        public Object get(ExtrasKey key) {
            // A null key is rejected with an exception, and any other key always yields null, so
            // the map is never read.
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }
}
