/*
 * Groups four descriptions of a cancellation: one typed UserInitiatedCancellation and three
 * untyped Object slots for developer-initiated, system-initiated and replacement cancellations.
 * CanceledStateContext$$Parcelable writes and reads them in that order.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class CanceledStateContext {

    /**
     * The only typed part. It is parcelled by its own wrapper and shares the parent's identity
     * map.
     */
    UserInitiatedCancellation userInitiatedCancellation;
    /**
     * These three fields are typed Object, so they accept any value. The parcel wrapper sends each
     * one through PurchaseParcelConverter, which depends on Parcels.wrap supporting whatever type
     * is stored here.
     */
    Object developerInitiatedCancellation;
    Object systemInitiatedCancellation;
    Object replacementCancellation;

    public UserInitiatedCancellation getUserInitiatedCancellation() {
        return userInitiatedCancellation;
    }

    public Object getDeveloperInitiatedCancellation() {
        return developerInitiatedCancellation;
    }

    public Object getSystemInitiatedCancellation() {
        return systemInitiatedCancellation;
    }

    public Object getReplacementCancellation() {
        return replacementCancellation;
    }

    public void setUserInitiatedCancellation(UserInitiatedCancellation userInitiatedCancellation) {
        this.userInitiatedCancellation = userInitiatedCancellation;
    }

    public void setDeveloperInitiatedCancellation(Object developerInitiatedCancellation) {
        this.developerInitiatedCancellation = developerInitiatedCancellation;
    }

    public void setSystemInitiatedCancellation(Object systemInitiatedCancellation) {
        this.systemInitiatedCancellation = systemInitiatedCancellation;
    }

    public void setReplacementCancellation(Object replacementCancellation) {
        this.replacementCancellation = replacementCancellation;
    }
}
