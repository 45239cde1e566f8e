/*
 * Callback contract for context events keyed by a KClass: one call when a value changes, and one
 * each when an item is added or removed.
 */
package app.context;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public interface ContextListener {
    void onContextChanged(KClass key, KClass eventSender, KSerializer contextValue);

    void onContextAdded(KClass key, Function1 contextItem);

    void onContextRemoved(KClass key, Function1 contextItem);
}
