/*
 * Enumerates three acknowledgement states, which AcknowledgementState$$Parcelable stores by
 * constant name.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public enum AcknowledgementState {
    ACKNOWLEDGEMENT_STATE_UNSPECIFIED,
    ACKNOWLEDGEMENT_STATE_PENDING,
    ACKNOWLEDGEMENT_STATE_ACKNOWLEDGED;
}
