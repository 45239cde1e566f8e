/*
 * Pairs a cancellation survey reason with the user's free-text answer. Neither value is checked
 * for null, and the parcel wrapper writes the reason first and the text second.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class CancelSurveyResult {

    CancelSurveyReason reason;
    String reasonUserInput;

    public CancelSurveyReason getReason() {
        return reason;
    }

    public String getReasonUserInput() {
        return reasonUserInput;
    }

    public void setReason(CancelSurveyReason reason) {
        this.reason = reason;
    }

    public void setReasonUserInput(String reasonUserInput) {
        this.reasonUserInput = reasonUserInput;
    }
}
