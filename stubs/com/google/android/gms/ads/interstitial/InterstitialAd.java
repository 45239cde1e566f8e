// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
// Every load fails with a LoadAdError (no ad inventory here), delivered later on the main looper like a real
// callback, so no InterstitialAd is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
   public static void load(Context context, String adUnitId, AdRequest adRequest,
                           InterstitialAdLoadCallback loadCallback) {
      LoadAdError error = new LoadAdError(3, "No fill: no ad inventory is available here",
         "com.google.android.gms.ads", null);
      new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(error));
   }

   public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

   public abstract void show(Activity activity);
}
