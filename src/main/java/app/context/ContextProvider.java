/*
 * Abstract source of contextual serializers and deserialization strategies looked up by KClass,
 * with a way to register ContextListener instances.
 */
package app.context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KClass;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;

public abstract class ContextProvider {
    public abstract DeserializationStrategy getContextualValue(KClass key, String name);

    // Fills in an empty argument list when bit 2 of the mask is set.
    public static KSerializer getContextual$default(ContextProvider provider, KClass key, List arguments, int mask, Object marker) {
        // A non-null marker means a super call with defaults, which this helper refuses by
        // throwing.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        } else {
            // Example: mask 2 replaces whatever list was passed with an empty one, while mask 0
            // passes the caller's list through unchanged.
            if ((mask & 2) != 0) {
                arguments = CollectionsKt.emptyList();
            }

            return provider.getContextual(key, arguments);
        }
    }

    public abstract KSerializer getContextual(KClass key, List arguments);

    /**
     * The no-argument constructor is private, so subclasses must be built through this marker
     * constructor, which only delegates to it.
     */
    public ContextProvider(DefaultConstructorMarker marker) {
        this();
    }

    private ContextProvider() {
    }

    public abstract void addListener(ContextListener listener);
}
