/*
 * Base class for ad loaders that retry a failed load on the main thread after a fixed three-second
 * delay, with a cap on attempts. Subclasses implement loadAd and call setAdStatus and
 * scheduleRetry from their load callbacks; scheduleRetry posts retryLoad, which counts the attempt
 * and calls loadAd again. The integer status is shared state read by getAdStatus and
 * logLoadFailure, and setting it to 1 clears the attempt count so a later failure starts a fresh
 * series.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

//--------------------------------------------------------------------------------------
public abstract class BackoffAdLoader {
   //--------------------------------------------------------------------------------------
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Retries run since the last reset, compared with 20 in retryLoad.
    */
   private int retryCount;
   /**
    * Starts at 0; the shown subclasses use 1 ready, 2 network not available, 3 failed to load, 4
    * showed and 5 failed to show.
    */
   private int adStatus;
   /**
    * True from posting a retry until it runs, so several failures in that window queue only one
    * callback.
    */
   private boolean retryPending;
   protected final Context context;
   //--------------------------------------------------------------------------------------
   public BackoffAdLoader(Context context) {
      this.context = context;
   }
   //--------------------------------------------------------------------------------------
   public int getAdStatus() {
      return adStatus;
   }
   //--------------------------------------------------------------------------------------
   protected void scheduleRetry(AdError error) {
      if (retryPending) {
         // A retry is already scheduled
         return;
      }

      retryPending = true;
      int seconds = 3;
      // Posted to the main looper, so retryLoad and the loadAd it calls run on the main thread
      // 3000 ms later; the error is captured so it can be logged if the limit is reached.
      handler.postDelayed(() -> retryLoad(error), seconds * 1000L);
   }
   //--------------------------------------------------------------------------------------
   protected void logLoadFailure(AdError error) {
      StringBuilder message = new StringBuilder();
      message.append("onAdFailedToLoad: AdStatus=").append(adStatus)
         .append(". Code=").append(error.getCode())
         .append(". Msg=").append(error.getMessage());
      // Only load errors carry response info. Other AdError instances, such as the one built for a
      // missing network, skip this part.
      if (error instanceof LoadAdError) {
         LoadAdError loadAdError = (LoadAdError)error;
         if (loadAdError.getResponseInfo() != null) {
            message.append(". ResponseInfo=").append(loadAdError.getResponseInfo().toString());
         }
      }
      // Failures while the network is not available (status 2) are not reported
      if (adStatus != 2) {
         // Sent to Firebase Crashlytics as a non-fatal exception whose message holds status, code
         // and text.
         FirebaseCrashlytics.getInstance().recordException(new Exception(message.toString()));
      }
   }
   //--------------------------------------------------------------------------------------
   private void retryLoad(AdError error) {
      // Retry with a constant delay, giving up after 20 attempts
      retryCount++;

      // Cleared before loadAd so that a failure in this new load can schedule the next retry.
      retryPending = false;

      int maxRetries = 20;
      // Example: the 20th run raises the count to 20, logs the last error and stops, so retries
      // trigger at most 19 reloads before giving up.
      if (retryCount >= maxRetries) {
         logLoadFailure(error);
         return;
      }
      String message1 = "reloadAdWithConstantBackoff: Retry count=" + retryCount;
      loadAd();
   }
   //--------------------------------------------------------------------------------------
   protected abstract void loadAd();
   //--------------------------------------------------------------------------------------
   public void resetRetryCount() {
      // Called from setAdStatus on ready and by subclasses before a user-triggered load, so the
      // limit counts only failures since the last ready or show request.
      retryCount = 0;
   }
   //--------------------------------------------------------------------------------------
   public void setAdStatus(int adStatus) {
      this.adStatus = adStatus;
      // Status 1: an ad is ready
      if (adStatus == 1) {
         resetRetryCount();
      }
   }
   //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
