/*
 * Holds the single autoResumeTime string; PausedStateContext$$Parcelable reads and writes its
 * package-private field directly.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class PausedStateContext {
    String autoResumeTime;

    public String getAutoResumeTime() {
        return autoResumeTime;
    }

    public void setAutoResumeTime(String autoResumeTime) {
        this.autoResumeTime = autoResumeTime;
    }
}
