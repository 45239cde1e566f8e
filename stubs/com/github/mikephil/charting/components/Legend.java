// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// The chart legend; the stand-in keeps its settings and does not draw it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
