/*
 * A Material card whose content is the free-card layout, inflated into the card itself when the
 * card is built from XML attributes.
 */
package org.brimeria.basic.runner.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.res.LayoutIds;

import com.google.android.material.card.MaterialCardView;

public class RunnerSelectorFreeCard extends MaterialCardView {
    public RunnerSelectorFreeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        View.inflate(getContext(), LayoutIds.FREE_CARD, this);
    }
}
