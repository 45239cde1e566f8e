/*
 * Builds a BmiView inside a host activity, binds a height and a list of dated weights, and reads
 * back the text and visibility of the card's views. Each test passes weights oldest first, so the
 * last argument is the latest weight, which is the one the card must use.
 */
package org.brimeria.core.shared.views.bmi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserWeight;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The BMI card of the profile (injected through the app's object graph) computes the index from the height and the
 * latest weight and names its band.
 */
@RunWith(RobolectricTestRunner.class)
public class BmiViewTest {


    /**
     * Entry i is dated (length − 1 − i) days before now, so the list order and the dates agree:
     * with kilos 80, 70 the 80 kg entry is one day old and the 70 kg entry is dated now.
     */
    private static BmiView bmiViewWith(int heightCm, float... kilos) {
        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        BmiView view = new BmiView(activity, null);
        List<UserWeight> weights = new ArrayList<>();
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        for (int i = 0; i < kilos.length; i++) {
            UserWeight weight = new UserWeight();
            weight.setWeight(kilos[i]);
            weight.setDate(new Date(now - (kilos.length - 1 - i) * day));
            weights.add(weight);
        }
        view.bindData(heightCm, weights);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bmiIsComputedFromHeightAndLatestWeight() {
        // 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown with one decimal as 22.9; using the older 80 kg
        // entry instead would give about 26.1.
        BmiView view = bmiViewWith(175, 80f, 70f);

        assertEquals("BMI 22.9", text(view, R.id.bmi_value_text));
        assertEquals("Normal weight", text(view, R.id.bmi_category_text));
        assertEquals(View.GONE, view.findViewById(R.id.bmi_placeholder_text).getVisibility());
    }

    @Test
    public void bandBoundariesGoToTheHigherBand() {
        // At 200 cm the divisor is 4 m². 100 kg gives exactly 25 and 120 kg exactly 30, and both
        // land in the band above the boundary, while 73 kg gives 18.25.
        assertEquals("Overweight", text(bmiViewWith(200, 100f), R.id.bmi_category_text));
        assertEquals("Obese", text(bmiViewWith(200, 120f), R.id.bmi_category_text));
        assertEquals("Underweight", text(bmiViewWith(200, 73f), R.id.bmi_category_text));
    }

    @Test
    public void withoutHeightOnlyThePlaceholderShows() {
        // With a height of 0 no index is shown: the placeholder becomes visible and the value text
        // is hidden.
        BmiView view = bmiViewWith(0, 70f);

        assertEquals(View.VISIBLE, view.findViewById(R.id.bmi_placeholder_text).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bmi_value_text).getVisibility());
    }
}
