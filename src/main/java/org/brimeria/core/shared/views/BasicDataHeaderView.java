/*
 * Header of three label and value text pairs; the layout is inflated at construction and each
 * setter fills one pair.
 */
package org.brimeria.core.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewResources;

public class BasicDataHeaderView extends ConstraintLayout {
    private final Context context;
    /**
     * Fields map by position to the first, second and third label and value views of the inflated
     * layout.
     */
    private TextView firstLabel;
    private TextView thirdLabel;
    private TextView secondLabel;
    private TextView firstValue;
    private TextView secondValue;
    private TextView thirdValue;

    public BasicDataHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(LayoutIds.basic_data_header_view, this, true);

        // Init views
        firstLabel = rootView.findViewById(ViewResources.basic_data_header_first_label);
        secondLabel = rootView.findViewById(ViewResources.basic_data_header_second_label);
        thirdLabel = rootView.findViewById(ViewResources.basic_data_header_third_label);
        firstValue = rootView.findViewById(ViewResources.basic_data_header_first_value);
        secondValue = rootView.findViewById(ViewResources.basic_data_header_second_value);
        thirdValue = rootView.findViewById(ViewResources.basic_data_header_third_value);
    }

    /**
     * Arguments come value first, then label; swapping them puts each text in the other view.
     */
    public void setSecondPair(String value, String label) {
        secondLabel.setText(label);
        secondValue.setText(value);
    }

    public void setFirstPair(String value, String label) {
        firstLabel.setText(label);
        firstValue.setText(value);
    }

    public void setThirdPair(String value, String label) {
        thirdLabel.setText(label);
        thirdValue.setText(value);
    }
}
