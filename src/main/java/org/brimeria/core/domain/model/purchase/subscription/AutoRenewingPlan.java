/*
 * Holds whether auto-renew is enabled. The flag defaults to false and is parcelled as 1 or 0.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class AutoRenewingPlan {

    boolean autoRenewEnabled;

    public boolean isAutoRenewEnabled() {
        return autoRenewEnabled;
    }

    public void setAutoRenewEnabled(boolean autoRenewEnabled) {
        this.autoRenewEnabled = autoRenewEnabled;
    }
}
