/*
 * Color resource ids, as aliases of the app's R. They are ids, not ARGB values, so resolve them
 * through the resources, for example with ContextCompat.getColor, before drawing.
 */
package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class ColorIds {
  public static final int statusBar = R.color.status_bar;
    public static final int startColor = R.color.plansb_route_start;
    public static final int endColor = R.color.plansb_route_end;
  /**
   * The four bmi colors are separate resources, one for each BMI band.
   */
  public static final int bmiUnderweight = R.color.bmi_underweight;
  public static final int bmiNormal = R.color.bmi_normal;
  public static final int bmiOverweight = R.color.bmi_overweight;
  public static final int bmiObese = R.color.bmi_obese;
  public static final int accentColor = R.color.rn_accent;
  public static final int primary = R.color.brand;
  public static final int accent = R.color.accent;
  public static final int widget = R.color.brand_dark;
}
