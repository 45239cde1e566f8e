/*
 * Gives static get and set access to every Purchase field by reading or assigning the
 * package-visible fields directly, without going through the bean's own methods. Methods whose
 * names contain $FG$ return a field, and those containing $FS$ assign one. Each method
 * dereferences its Purchase argument, so a null Purchase throws NullPointerException.
 */
package org.brimeria.core.domain.model.purchase;

@SuppressWarnings("WeakerAccess")
public class PurchaseFieldAccessors {

    public static String accessPurchase$FG$packageName(Purchase purchase) {
        return purchase.packageName;
    }

    public static String accessPurchase$FG$product(Purchase purchase) {
        return purchase.product;
    }

    public static String accessPurchase$FG$purchaseToken(Purchase purchase) {
        return purchase.purchaseToken;
    }

    public static String accessPurchase$FG$userId(Purchase purchase) {
        return purchase.userId;
    }

    /**
     * verifiedAt is the only field that is not a String, so it is read and set as a long.
     */
    public static long accessPurchase$FG$verifiedAt(Purchase purchase) {
        return purchase.verifiedAt;
    }

    public static void accessPurchase$FS$packageName(Purchase purchase, String packageName) {
        purchase.packageName = packageName;
    }

    public static void accessPurchase$FS$product(Purchase purchase, String product) {
        purchase.product = product;
    }

    public static void accessPurchase$FS$purchaseToken(Purchase purchase, String purchaseToken) {
        purchase.purchaseToken = purchaseToken;
    }

    public static void accessPurchase$FS$userId(Purchase purchase, String userId) {
        purchase.userId = userId;
    }

    public static void accessPurchase$FS$verifiedAt(Purchase purchase, long verifiedAt) {
        purchase.verifiedAt = verifiedAt;
    }
}
