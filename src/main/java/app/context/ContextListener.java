package app.context;

import items.ContextItem;

import keys.ContextKey;

import values.ContextValue;

/**
 * Callbacks registered through ContextProvider.addListener. Every event names the affected key.
 */
public interface ContextListener {
    void onContextChanged(ContextKey key, ContextKey eventSender, ContextValue contextValue);

    void onContextAdded(ContextKey key, ContextItem contextItem);

    void onContextRemoved(ContextKey key, ContextItem contextItem);
}
