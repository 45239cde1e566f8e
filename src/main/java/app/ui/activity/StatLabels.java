/*
 * Returns four localized stat labels as a new array, in fixed order from first to fourth, read
 * from the given context's string resources on each call.
 */
package app.ui.activity;

import app.res.StringIds2;

import android.content.Context;

public abstract class StatLabels {

    public static String[] labels(Context context) {
        return new String[]{
                context.getString(StringIds2.FIRST_STAT_LABEL),
                context.getString(StringIds2.SECOND_STAT_LABEL),
                context.getString(StringIds2.THIRD_STAT_LABEL),
                context.getString(StringIds2.FOURTH_STAT_LABEL)
        };
    }
}
