/*
 * Base for UserBestsCard that runs a one-time setup step while the card is being built. The
 * constructor calls inject(), which gets the component from a lazily created ViewComponentManager,
 * casts it to UserBestsListener and passes this card, cast to UserBestsCard, to onUserBest.
 */
package org.brimeria.core.common.ui.bests;

import android.content.Context;
import android.util.AttributeSet;

import bests.UserBestsListener;

import com.google.android.material.card.MaterialCardView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltMaterialCard extends MaterialCardView implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injected;

    HiltMaterialCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs before any subclass constructor body, so onUserBest has returned by the time
        // UserBestsCard's own constructor code starts.
        inject();
    }

    public final ViewComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        // The guard keeps onUserBest to a single call per card.
        if (!injected) {
            injected = true;
            UserBestsListener listener = (UserBestsListener) generatedComponent();
            listener.onUserBest((UserBestsCard) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
