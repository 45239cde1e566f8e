/*
 * Compound ConstraintLayout holding two edit rows, weight and height, with headers from string
 * resources. Callers set each row's text and attach a click listener per row through the public
 * methods. The rows are wired in the constructor, so every setter works as soon as the view
 * exists.
 */
package org.brimeria.basic.profile.edit;

import app.res.LayoutIds;
import res.StringIds;
import app.res.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.brimeria.core.shared.views.editItems.EditItemView;

public class EditBmiView extends ConstraintLayout {

    // region Children

    private final Context context;

    private EditItemView weightItem;

    private EditItemView heightItem;

    // endregion


    // region CTOR

    public EditBmiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // endregion


    // region Initialization

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated rows its children for the lookups below.
        View view = inflater.inflate(LayoutIds.viewEditBmi, this, true);

        weightItem = view.findViewById(ViewIds.editBmiWeight);
        heightItem = view.findViewById(ViewIds.editBmiHeight);

        weightItem.setItemHeader(context.getString(StringIds.WEIGHT_HEADER));
        heightItem.setItemHeader(context.getString(StringIds.HEIGHT_HEADER));

        // Height shows this fixed text until setHeight replaces it; weight starts with no text.
        heightItem.setItemText("185 cm");
    }

    // endregion


    // region Public API

    public void setHeight(String height) {
        heightItem.setItemText(height);
    }

    public void setOnHeightClickListener(OnClickListener listener) {
        heightItem.setOnClickListener(listener);
    }

    /**
     * The listener goes on the weight row only, not on this whole layout.
     */
    public void setOnWeightClickListener(OnClickListener listener) {
        weightItem.setOnClickListener(listener);
    }

    public void setWeight(String weight) {
        weightItem.setItemText(weight);
    }

    // endregion

}
