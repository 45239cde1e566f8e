// Stand-in for Play In-App Review (com.google.android.play:review), which is not served here. A plain stand-in that
// lets the app's code run: there is no Play Store here, so no review dialog is ever shown.
// Requests and launches the review flow; both answer with real Play Tasks.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
   Task<ReviewInfo> requestReviewFlow();

   Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
