package org.brimeria.plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A plan's rating in the reviews header: the average value, its stars, the number of ratings, and
 * one bar per star value (1 to 5) with that value's share of all ratings in percent.
 */
public class PlanRatingView extends LinearLayout {
    private final TextView valueText;
    private final RatingBar stars;
    private final TextView countText;
    private final ProgressBar[] rateBars = new ProgressBar[5];

    public PlanRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        valueText = new TextView(context);
        addView(valueText);
        stars = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        stars.setNumStars(5);
        stars.setIsIndicator(true);
        addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        countText = new TextView(context);
        addView(countText);
        // Five stars on top, one star at the bottom.
        for (int i = 4; i >= 0; i--) {
            rateBars[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            rateBars[i].setMax(100);
            addView(rateBars[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRatingValue(float value, int count) {
        valueText.setText(String.format(Locale.getDefault(), "%.1f", value));
        stars.setRating(value);
        countText.setText(String.valueOf(count));
    }

    /** Shares in percent of the ratings with 1, 2, 3, 4 and 5 stars. */
    public void setRateDistribution(float rate1, float rate2, float rate3, float rate4, float rate5) {
        float[] rates = {rate1, rate2, rate3, rate4, rate5};
        for (int i = 0; i < 5; i++) {
            // No ratings give NaN shares: those bars stay empty.
            rateBars[i].setProgress(Float.isNaN(rates[i]) ? 0 : Math.round(rates[i]));
        }
    }
}
