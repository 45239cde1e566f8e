/*
 * Holds the single allowExtendAfterTime string; the field is package-private so
 * PrepaidPlan$$Parcelable can set it without the setter.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class PrepaidPlan {
    String allowExtendAfterTime;

    public String getAllowExtendAfterTime() {
        return allowExtendAfterTime;
    }

    public void setAllowExtendAfterTime(String allowExtendAfterTime) {
        this.allowExtendAfterTime = allowExtendAfterTime;
    }
}
