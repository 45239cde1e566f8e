/*
 * Holds one purchase record as a plain bean: token, product, verification time, package name and
 * user id. Its package-visible fields are read and assigned directly by Purchase$$Parcelable and
 * PurchaseFieldAccessors as well as through the accessors below.
 */
package org.brimeria.core.domain.model.purchase;

import org.parceler.Parcel;

@Parcel
public class Purchase {

    /**
     * Spells the name of the userId field as a string constant.
     */
    public static final String VAR_USER_ID = "userId";

    String purchaseToken;
    String product;
    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    long verifiedAt;
    String packageName;
    String userId;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProduct() {
        return product;
    }

    public long getVerifiedAt() {
        return verifiedAt;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUserId() {
        return userId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setVerifiedAt(long verifiedAt) {
        this.verifiedAt = verifiedAt;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
