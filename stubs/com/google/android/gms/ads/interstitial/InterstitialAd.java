// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/InterstitialAdLoader), only the members it calls. No network: every
// load hands out a placeholder ad, delivered later on the main looper like a real callback. show(activity) puts up a
// plain full-screen dialog over the activity saying it is a placeholder, with a close button; the callback hears
// onAdShowedFullScreenContent once it is up and onAdDismissedFullScreenContent when it is closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.PlaceholderAdDialog;

public abstract class InterstitialAd {
   public static void load(Context context, String adUnitId, AdRequest adRequest,
                           InterstitialAdLoadCallback loadCallback) {
      InterstitialAd ad = new InterstitialAd() {
         private FullScreenContentCallback callback;

         @Override
         public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
            callback = fullScreenContentCallback;
         }

         @Override
         public void show(Activity activity) {
            PlaceholderAdDialog.show(activity, callback, null);
         }
      };
      new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
   }

   public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

   public abstract void show(Activity activity);
}
