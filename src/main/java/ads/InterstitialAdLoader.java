/*
 * Loads and shows one full-screen interstitial ad for a given ad unit, using the retry and status
 * handling of BackoffAdLoader. loadAd skips work when an ad is ready or a load is in flight. When
 * the network type is 0 it sets status 2 and schedules a retry; otherwise it requests an ad whose
 * callback stores it, or classifies the failure and schedules a retry. showAd shows the stored ad
 * and reports the outcome through the callback; with no stored ad it reports false and starts a
 * fresh load with the retry count reset. The ad reference is dropped once the ad is dismissed or
 * fails to show.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui.helpers.NetworkTypeHelper;

//--------------------------------------------------------------------------------------
public class InterstitialAdLoader extends BackoffAdLoader implements AdLoader {
   //------------------------------------------------------------------------------
   private static final String TAG = "m";
   //------------------------------------------------------------------------------
   private final String adUnitId;
   /**
    * Returned by getType and not used in loading or showing.
    */
   private final int type;
   /**
    * Null until a load succeeds, and again after the ad is dismissed or fails to show.
    */
   private InterstitialAd interstitialAd;
   /**
    * True while a request is in flight. It blocks overlapping loads and is cleared by both load
    * callbacks.
    */
   private boolean loading;
   //------------------------------------------------------------------------------
   public InterstitialAdLoader(Context context, String adUnitId, int type) {
      super(context);

      this.adUnitId = adUnitId;
      this.type = type;
   }
   //------------------------------------------------------------------------------
   @Override
   public int getType() {
      return type;
   }
   //------------------------------------------------------------------------------
   @Override
   public void loadAd() {
      // A held ad counts as ready only while status is 1. With any other status a new request is
      // made.
      if (interstitialAd != null && getAdStatus() == 1) {
         return;
      }

      if (loading) {
         return;
      }

      // 0: no network available
      if (NetworkTypeHelper.getNetworkType(context) == 0) {
         setAdStatus(2); // network not available
         // The built error uses code 2, the same code determineAdStatus treats as a missing
         // network. It is the error logged if retries run out, and logLoadFailure does not report
         // while status is 2.
         scheduleRetry(new AdError(2,
            "loadAd: Network not available", AdError.UNDEFINED_DOMAIN));
         return;
      }

      loading = true;

      InterstitialAdLoadCallback interstitialAdLoadCallback1 = new InterstitialAdLoadCallback() {
         @Override
         public void onAdLoaded(@NonNull InterstitialAd ad1) {
            // Cleared first in both callbacks so a retried loadAd is not turned away by the
            // loading check.
            loading = false;
            interstitialAd = ad1;
            // Status 1 also resets the retry count in BackoffAdLoader.
            setAdStatus(1); // ready
            String message = "onAdLoaded. AdUnitId=" + adUnitId;
         }

         @Override
         public void onAdFailedToLoad(@NonNull LoadAdError error) {
            loading = false;
            interstitialAd = null;
            // Status is set before scheduleRetry, so a final logLoadFailure can tell whether the
            // failure was network-related.
            determineAdStatus(error);
            scheduleRetry(error);
         }
      };
      AdRequest adRequest = new AdRequest.Builder().build();
      // The request runs asynchronously, and results arrive in the callback built above.
      InterstitialAd.load(context.getApplicationContext(), adUnitId, adRequest, interstitialAdLoadCallback1);
   }
   //------------------------------------------------------------------------------
   @Override
   public void showAd(Activity activity, AdCallback callback) {
      String message = "showAd: Ad=" + interstitialAd;
      if (interstitialAd != null) {
         // A new content callback is set on every show, so it captures this call's AdCallback.
         interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
               interstitialAd = null;
               setAdStatus(5); // failed to show
               callback.onResult(false);
               // Goes through the load-failure logger. It is reported because status was just set
               // to 5.
               logLoadFailure(error);
            }

            @Override
            public void onAdShowedFullScreenContent() {
               setAdStatus(4); // showed
               // Reports true as soon as the ad is on screen, not when it closes.
               callback.onResult(true);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
               // Status stays 4 here, so the next loadAd is not stopped by the ready check.
               interstitialAd = null;
            }
         });
         interstitialAd.show(activity);
      } else {
         // With nothing to show, the caller gets false at once. A load then starts from a zero
         // retry count, and loadAd returns early if a request is already running.
         callback.onResult(false);
         resetRetryCount();
         loadAd();
      }
   }
   //------------------------------------------------------------------------------
   private void determineAdStatus(LoadAdError error) {
      // Error code 2 and host or script engine failures count as missing network
      if (error.getCode() != 2 &&
         !error.getMessage().contains("Unable to obtain a JavascriptEngine") &&
         !error.getMessage().contains("Unable to resolve host")) {
         // Example: code 1 with any other message gives status 3, while code 0 with a message
         // containing "Unable to resolve host" gives status 2.
         setAdStatus(3); // failed to load
      } else {
         setAdStatus(2); // network not available
      }
   }
   //------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
