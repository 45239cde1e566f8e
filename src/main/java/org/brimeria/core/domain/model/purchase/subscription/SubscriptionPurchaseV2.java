/*
 * Holds one subscription purchase record on top of the base Purchase data. The fields are
 * package-private so that SubscriptionPurchaseV2$$Parcelable in the same package can read and set
 * them directly, while other code goes through the plain getters and setters. isEntitlementActive
 * is the only derived value, and it is computed from lineItems and replacedByAnotherPurchase.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import java.time.Instant;

import java.util.List;

import org.brimeria.core.domain.model.purchase.Purchase;
import org.parceler.Parcel;

@Parcel
public class SubscriptionPurchaseV2 extends Purchase {
    AcknowledgementState acknowledgementState;
    CanceledStateContext canceledStateContext;
    ExternalAccountIdentifiers externalAccountIdentifiers;
    String kind;
    /**
     * This is a plain int and is 0 until it is set or read from a parcel.
     */
    int latestNotificationType;
    String latestOrderId;
    /**
     * May be null. isEntitlementActive treats null and empty the same way.
     */
    List<SubscriptionPurchaseLineItem> lineItems;
    String linkedPurchaseToken;
    PausedStateContext pausedStateContext;
    String regionCode;
    boolean replacedByAnotherPurchase;
    /**
     * Kept as text. Unlike expiryTime in isEntitlementActive, it is never parsed here.
     */
    String startTime;
    SubscribeWithGoogleInfo subscribeWithGoogleInfo;
    SubscriptionState subscriptionState;
    /**
     * Typed Object, and parceled only through PurchaseFieldAccessors' companion
     * PurchaseParcelConverter.
     */
    Object testPurchase;

    public AcknowledgementState getAcknowledgementState() {
        return this.acknowledgementState;
    }

    public CanceledStateContext getCanceledStateContext() {
        return this.canceledStateContext;
    }

    public ExternalAccountIdentifiers getExternalAccountIdentifiers() {
        return this.externalAccountIdentifiers;
    }

    public String getKind() {
        return this.kind;
    }

    public int getLatestNotificationType() {
        return this.latestNotificationType;
    }

    public String getLatestOrderId() {
        return this.latestOrderId;
    }

    public List<SubscriptionPurchaseLineItem> getLineItems() {
        return this.lineItems;
    }

    public String getLinkedPurchaseToken() {
        return this.linkedPurchaseToken;
    }

    public PausedStateContext getPausedStateContext() {
        return this.pausedStateContext;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public SubscribeWithGoogleInfo getSubscribeWithGoogleInfo() {
        return this.subscribeWithGoogleInfo;
    }

    public SubscriptionState getSubscriptionState() {
        return this.subscriptionState;
    }

    public Object getTestPurchase() {
        return this.testPurchase;
    }

    // Active while the first line item has not yet expired and the purchase was not replaced.
    public boolean isEntitlementActive() {
        // Only the first line item in iteration order is checked. Its expiryTime must be ISO-8601
        // instant text such as "2030-01-01T00:00:00Z", or Instant.parse throws.
        if (this.lineItems == null || this.lineItems.isEmpty()) {
            return false;
        }
        // An expiry equal to the current instant already counts as expired, because the comparison
        // is >= 0. A later expiry gives a negative result and falls through.
        if (Instant.now().compareTo(Instant.parse(this.lineItems.iterator().next().expiryTime)) >= 0) {
            return false;
        }
        // A replaced purchase is inactive even when its line item has not yet expired.
        if (!this.replacedByAnotherPurchase) {
            return true;
        }
        return false;
    }

    public boolean isReplacedByAnotherPurchase() {
        return this.replacedByAnotherPurchase;
    }

    public void setAcknowledgementState(AcknowledgementState acknowledgementState) {
        this.acknowledgementState = acknowledgementState;
    }

    public void setCanceledStateContext(CanceledStateContext canceledStateContext) {
        this.canceledStateContext = canceledStateContext;
    }

    public void setExternalAccountIdentifiers(ExternalAccountIdentifiers externalAccountIdentifiers) {
        this.externalAccountIdentifiers = externalAccountIdentifiers;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLatestNotificationType(int latestNotificationType) {
        this.latestNotificationType = latestNotificationType;
    }

    public void setLatestOrderId(String latestOrderId) {
        this.latestOrderId = latestOrderId;
    }

    public void setLineItems(List<SubscriptionPurchaseLineItem> lineItems) {
        // The caller's list is stored as is, so later changes to that list show here.
        this.lineItems = lineItems;
    }

    public void setLinkedPurchaseToken(String linkedPurchaseToken) {
        this.linkedPurchaseToken = linkedPurchaseToken;
    }

    public void setPausedStateContext(PausedStateContext pausedStateContext) {
        this.pausedStateContext = pausedStateContext;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setReplacedByAnotherPurchase(boolean replacedByAnotherPurchase) {
        this.replacedByAnotherPurchase = replacedByAnotherPurchase;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeWithGoogleInfo(SubscribeWithGoogleInfo subscribeWithGoogleInfo) {
        this.subscribeWithGoogleInfo = subscribeWithGoogleInfo;
    }

    public void setSubscriptionState(SubscriptionState subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    public void setTestPurchase(Object testPurchase) {
        this.testPurchase = testPurchase;
    }
}
