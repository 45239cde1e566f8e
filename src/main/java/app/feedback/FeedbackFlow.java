/*
 * Contract for a source that turns resources into a stream of feedback groups.
 */
package app.feedback;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.Observable;

import app.feedback2.FeedbackGroup;

public interface FeedbackFlow {
    Observable<FeedbackGroup> buildFeedback(Resources resources);
}
