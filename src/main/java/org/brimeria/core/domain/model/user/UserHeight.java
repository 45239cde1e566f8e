/*
 * Stores a height in whole centimetres and converts it to and from feet plus inches, formatting it
 * in the unit named by a string resource.
 */
package org.brimeria.core.domain.model.user;

import android.content.Context;

import app.resources.StringResources;

public class UserHeight {
    private int height;

    public int getCm() {
        return this.height;
    }

    public int getFeet() {
        // Truncates to whole feet: 180 cm gives 180 / 0.3048 / 100 ≈ 5.91, so 5.
        return (int) ((this.height / 0.3048f) / 100.0f);
    }

    /**
     * A unit that matches neither the metric nor the imperial resource string yields an empty
     * string.
     */
    public String getHeightString(Context context, String unit) {
        if (unit.equals(context.getString(StringResources.unitMetric))) {
            return this.height + " " + context.getString(StringResources.unitCm);
        } else if (!unit.equals(context.getString(StringResources.unitImperial))) {
            return "";
        } else {
            return getFeet() + " " + context.getString(StringResources.unitFeet) + " " + getInchesRemaining() + " " + context.getString(StringResources.unitInch);
        }
    }

    public int getInchesRemaining() {
        // Rounds the inches left after whole feet: 180 cm is about 70.87 in, and minus 60 that
        // gives 11.
        return (int) Math.round((this.height / 2.54d) - (getFeet() * 12));
    }

    public void setHeightFromCm(int height) {
        this.height = height;
    }

    public void setHeightFromFeetAndInch(int feet, int inches) {
        // Rounds to whole centimetres: 5 ft 11 in gives 152.4 + 27.94 = 180.34, stored as 180.
        this.height = (int) Math.round((feet * 0.3048f * 100.0f) + (inches * 2.54d));
    }
}
