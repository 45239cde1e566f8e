/*
 * Builds CharSequences carrying Android TtsSpan markup so text-to-speech reads workout values as
 * measures or decimals rather than raw digits. formatDistance converts meters to the given display
 * unit and attaches a measure span; splitDuration breaks seconds into hour, minute and second
 * measures through buildMeasure; formatNumber wraps an integer through buildDecimal; getCountLabel
 * picks a string resource. All methods are static and the class holds no state.
 */
package speech.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TtsSpan;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringResources;

import app.ui.helpers.UiUtils;
import app.ui.helpers.UnitConverter;

/**
 * Formats some values commonly seen in workouts for speaking.
 */
public abstract class SpokenText {


    /**
     * Wraps a distance rounded to one decimal for display or speech, including the unit, such as "1.5 kilometers".
     */
    public static CharSequence formatDistance(final Context ctx,
                                       final String unit, final int meters) {
        // Rounds to one decimal: a converted value of 1.534 becomes 15.34, rounds to 15 and
        // divides back to 1.5.
        final float distance = Math.round(
                UnitConverter.metersToDistanceUnit(ctx, unit, meters) * 10f) / 10f;

        final SpannableString spannable;
        final TtsSpan.MeasureBuilder builder;
        final int whole = (int) distance;
        // The single fractional digit, from distance times 10 modulo 10; for 1.5 this is 15 % 10 =
        // 5.
        final int remainder = (int) ((distance * 10f) % 10);

        // Whole values are shown and spoken as a plain integer, so 3.0 displays as "3" rather than
        // "3.0".
        if (remainder == 0) {
            spannable = new SpannableString(String.valueOf(whole));

            builder = new TtsSpan.MeasureBuilder()
                    .setNumber(whole);
        } else {
            spannable = new SpannableString(String.valueOf(distance));
            builder = new TtsSpan.MeasureBuilder()
                    .setIntegerPart(whole)
                    .setFractionalPart(String.valueOf(remainder));
        }

        // The unit is compared with the localized resource labels, so only those two labels get a
        // spoken unit.
        if (unit.equals(ctx.getString(StringResources.unit_miles))) {
            builder.setUnit("mile");
        } else if (unit.equals(ctx.getString(StringResources.unit_kilometers))) {
            builder.setUnit("kilometer");
        } else {
            // unknown unit, plain text without speech info
            return String.valueOf(distance);
        }

        // The span covers the whole text so the entire number is read as one measure.
        spannable.setSpan(
                builder.build(), 0, spannable.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Puts the whole string into the integer part with no fractional part, which suits the whole
     * numbers passed by formatNumber.
     */
    private static SpannableString buildDecimal(String value) {
        final TtsSpan span = new TtsSpan.DecimalBuilder()
                .setIntegerPart(value)
                .build();
        final SpannableString spannable = new SpannableString(value);
        spannable.setSpan(span, 0,
                spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The text shows the bare number while the span tells speech the unit, so 5 with "minute"
     * displays "5".
     */
    private static SpannableString buildMeasure(final int value,
                                                final String unit) {

        final TtsSpan span = new TtsSpan.MeasureBuilder()
                .setNumber(value)
                .setUnit(unit)
                .build();

        final SpannableString spannable = new SpannableString(String.valueOf(value));
        spannable.setSpan(
                span, 0, spannable.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Gets a decimal number formatted to speak properly.
     */
    public static CharSequence formatNumber(final int value) {
        return buildDecimal(String.valueOf(value));
    }

    /**
     * Splits a duration into hours, minutes and seconds so it can be spoken naturally,
     * preceded by the given text unless it is empty.
     */
    public static List splitDuration(CharSequence lower, int seconds) {

        // For 3725 seconds: 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes, 3725 % 60 = 5 seconds.
        final int hours = seconds / 3600;
        final int minutes = (seconds % 3600) / 60;
        final int secs = seconds % 60;

        final List list = new ArrayList<>();

        if (!UiUtils.isNullOrEmpty(lower)) {
            list.add(lower);
        }

        // Zero parts are left out, so 3600 yields only the hour entry and 0 seconds yields at most
        // the leading text.
        if (hours != 0) {
            list.add(buildMeasure(hours, "hour"));
        }

        if (minutes != 0) {
            list.add(buildMeasure(minutes, "minute"));
        }

        if (secs != 0) {
            list.add(buildMeasure(secs, "second"));
        }

        return list;
    }

    /**
     * Gets the label for a count from 1 to 4, or a fallback label for any other count.
     */
    public static CharSequence getCountLabel(
            final Resources resources, final int count) {
        switch (count) {
            case 1:
                return resources.getString(StringResources.count_one);
            case 2:
                return resources.getString(StringResources.count_two);
            case 3:
                return resources.getString(StringResources.count_three);
            case 4:
                return resources.getString(StringResources.count_four);
            default:
                return resources.getString(StringResources.count_other);
        }
    }
}
