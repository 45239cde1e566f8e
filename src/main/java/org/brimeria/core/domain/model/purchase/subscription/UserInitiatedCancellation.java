/*
 * Holds when a user cancelled and the survey result. The package-private fields are set directly
 * by UserInitiatedCancellation$$Parcelable.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class UserInitiatedCancellation {
    CancelSurveyResult cancelSurveyResult;
    /**
     * Kept as text and not parsed here.
     */
    String cancelTime;

    public CancelSurveyResult getCancelSurveyResult() {
        return this.cancelSurveyResult;
    }

    public String getCancelTime() {
        return this.cancelTime;
    }

    public void setCancelSurveyResult(CancelSurveyResult cancelSurveyResult) {
        this.cancelSurveyResult = cancelSurveyResult;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}
