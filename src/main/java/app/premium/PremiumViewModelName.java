/*
 * Returns the purchase view model's fully qualified class name as a constant string.
 */
package app.premium;

public abstract class PremiumViewModelName {
  public static String getClassName() {
    return "org.brimeria.core.premium.billing.ui.PremiumPurchaseViewModel";
  }
}
