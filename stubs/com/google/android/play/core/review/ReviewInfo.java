// Stand-in for Play In-App Review (com.google.android.play:review), which is not served here. A plain stand-in that
// lets the app's code run: there is no Play Store here, so no review dialog is ever shown.
// The token a review flow request hands out, to be passed back to launchReviewFlow.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
   ReviewInfo() {
   }
}
