// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// The chart description text; the stand-in keeps it and does not draw it.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
