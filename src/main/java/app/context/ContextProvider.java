package app.context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import keys.ContextKey;

import java.util.List;

import collections.Lists;

import values.ContextValue;
import values.ContextualValue;

/**
 * Subclasses cannot use the private constructor, so they must pass through the
 * DefaultConstructorMarker constructor.
 */
public abstract class ContextProvider {
    public abstract ContextualValue getContextualValue(ContextKey key, String name);

    // Fills in an empty argument list when bit 2 of the mask is set.
    public static ContextValue getContextual$default(ContextProvider provider, ContextKey key, List arguments, int mask, Object marker) {
        // A non-null marker means a super call, which this default-argument bridge rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        } else {
            // Bit value 2 marks the arguments as omitted. An omitted list becomes empty, not null.
            if ((mask & 2) != 0) {
                arguments = Lists.empty();
            }

            return provider.getContextual(key, arguments);
        }
    }

    public abstract ContextValue getContextual(ContextKey key, List arguments);

    public ContextProvider(DefaultConstructorMarker marker) {
        this();
    }

    private ContextProvider() {
    }

    public abstract void addListener(ContextListener listener);
}
