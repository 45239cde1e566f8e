// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
// Every load fails with a LoadAdError (no ad inventory here), delivered later on the main looper like a real
// callback, so no RewardedAd is ever handed out and no reward is ever earned.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
   public static void load(Context context, String adUnitId, AdRequest adRequest,
                           RewardedAdLoadCallback loadCallback) {
      LoadAdError error = new LoadAdError(3, "No fill: no ad inventory is available here",
         "com.google.android.gms.ads", null);
      new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(error));
   }

   public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

   public abstract void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener);
}
