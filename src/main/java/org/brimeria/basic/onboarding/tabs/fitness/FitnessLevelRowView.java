/*
 * Compound view for one fitness level row. It inflates its layout into itself and keeps references
 * to an icon, a title and a radio button, which the public methods update directly. Checked state
 * is read from and written to the radio button. This class never unchecks other rows.
 */
package org.brimeria.basic.onboarding.tabs.fitness;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public class FitnessLevelRowView extends ConstraintLayout {

    private ShapeableImageView iconImage;
    private TextView titleView;
    private RadioButton radioButton;

    public FitnessLevelRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        String inflaterType = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterType);
        View view = inflater.inflate(LayoutIds.fitnessLevelRowView, this, true);
        iconImage = view.findViewById(ViewIds.fitnessLevelIcon);
        titleView = view.findViewById(ViewIds.fitnessLevelTitle);
        radioButton = view.findViewById(ViewIds.fitnessLevelRadio);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * colorInt is a packed colour value, not a colour resource id, because it goes straight to
     * setBackgroundColor.
     */
    public void setColor(int colorInt) {
        iconImage.setBackgroundColor(colorInt);
    }

    public boolean isRadioChecked() {
        return radioButton.isChecked();
    }

    public void setCheckedStatus(boolean checked) {
        radioButton.setChecked(checked);
    }
}
