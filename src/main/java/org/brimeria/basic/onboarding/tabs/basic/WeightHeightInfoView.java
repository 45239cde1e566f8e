/*
 * Compound view that inflates its layout into itself and holds two EditItemView rows, one for
 * weight and one for height. The constructor fills each row's header and placeholder text from
 * string resources. Callers then replace the text with setWeight or setHeight and attach a click
 * listener to each row.
 */
package org.brimeria.basic.onboarding.tabs.basic;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.brimeria.core.shared.views.editItems.EditItemView;

public class WeightHeightInfoView extends ConstraintLayout {

    private EditItemView weightView;
    private EditItemView heightView;

    public WeightHeightInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        String inflaterType = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterType);
        // Passing this as the root with attachToRoot true adds the layout's children straight into
        // this view, so the lookups below search those new children.
        View view = inflater.inflate(LayoutIds.weightHeightInfoView, this, true);
        weightView = view.findViewById(ViewIds.weightItem);
        heightView = view.findViewById(ViewIds.heightItem);
        // The placeholder is set as the item text itself, so setWeight and setHeight overwrite it.
        weightView.setItemHeader(getResources().getString(StringIds2.weightHeader));
        weightView.setItemText(getResources().getString(StringIds2.weightPlaceholder));
        heightView.setItemHeader(getResources().getString(StringIds2.heightHeader));
        heightView.setItemText(getResources().getString(StringIds2.heightPlaceholder));
    }

    public void setWeight(String weightValue) {
        weightView.setItemText(weightValue);
    }

    public void setHeight(String heightValue) {
        heightView.setItemText(heightValue);
    }

    public void setWeightClickListener(View.OnClickListener listener) {
        weightView.setOnClickListener(listener);
    }

    public void setHeightClickListener(View.OnClickListener listener) {
        heightView.setOnClickListener(listener);
    }
}
