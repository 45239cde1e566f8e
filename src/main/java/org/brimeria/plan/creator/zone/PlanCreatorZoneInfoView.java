/*
 * Custom ConstraintLayout that fills itself from the planCreatorZoneInfo layout when it is
 * constructed from XML with attributes.
 */
package org.brimeria.plan.creator.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds2;

public class PlanCreatorZoneInfoView extends ConstraintLayout {

    public PlanCreatorZoneInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this ConstraintLayout itself.
        inflater.inflate(LayoutIds2.planCreatorZoneInfo, this, true);
    }

}
