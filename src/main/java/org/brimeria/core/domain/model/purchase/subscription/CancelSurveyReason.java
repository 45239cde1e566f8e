/*
 * Enumerates six cancellation survey reasons. The parcel wrapper stores each one by its constant
 * name, so a name written into a parcel must still exist when the parcel is read.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public enum CancelSurveyReason {
    CANCEL_SURVEY_REASON_UNSPECIFIED,
    CANCEL_SURVEY_REASON_NOT_ENOUGH_USAGE,
    CANCEL_SURVEY_REASON_TECHNICAL_ISSUES,
    CANCEL_SURVEY_REASON_COST_RELATED,
    CANCEL_SURVEY_REASON_FOUND_BETTER_APP,
    CANCEL_SURVEY_REASON_OTHERS;
}
