/*
 * Holds one subscription line item: productId and expiryTime as strings, plus references to an
 * AutoRenewingPlan and a PrepaidPlan, each with a getter and setter.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class SubscriptionPurchaseLineItem {
    /**
     * These fields stay package-private so SubscriptionPurchaseLineItem$$Parcelable can assign
     * them directly after building the item with the implicit no-argument constructor.
     */
    String productId;
    String expiryTime;
    AutoRenewingPlan autoRenewingPlan;
    PrepaidPlan prepaidPlan;

    public AutoRenewingPlan getAutoRenewingPlan() {
        return autoRenewingPlan;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public PrepaidPlan getPrepaidPlan() {
        return prepaidPlan;
    }

    public String getProductId() {
        return productId;
    }

    public void setAutoRenewingPlan(AutoRenewingPlan autoRenewingPlan) {
        this.autoRenewingPlan = autoRenewingPlan;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setPrepaidPlan(PrepaidPlan prepaidPlan) {
        this.prepaidPlan = prepaidPlan;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
