/*
 * Declares the injection entry point that the fragment's base class casts its component to.
 */
package app.premium;

public interface PremiumFragmentComponent {
    void injectInto(PremiumPurchaseFragment fragment);
}
