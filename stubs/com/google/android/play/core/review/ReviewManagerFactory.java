// Stand-in for Play In-App Review (com.google.android.play:review), which is not served here. A plain stand-in that
// lets the app's code run: there is no Play Store here, so no review dialog is ever shown.
// Makes the ReviewManager. Requesting the flow succeeds with a ReviewInfo; launching it shows nothing and succeeds
// at once, as the real flow does when no dialog is shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
   private ReviewManagerFactory() {
   }

   public static ReviewManager create(Context context) {
      return new LocalReviewManager();
   }

   private static final class LocalReviewManager implements ReviewManager {
      @Override
      public Task<ReviewInfo> requestReviewFlow() {
         return Tasks.forResult(new ReviewInfo() {
         });
      }

      @Override
      public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
         return Tasks.forResult(null);
      }
   }
}
