// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/RewardedAdLoader), only the members it calls. No network: every load
// hands out a placeholder ad, delivered later on the main looper like a real callback. show(activity, listener) puts
// up a plain full-screen dialog over the activity saying it is a placeholder, with a close button; the callback hears
// onAdShowedFullScreenContent once it is up, then the listener gets the reward, and onAdDismissedFullScreenContent
// follows when it is closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAdDialog;

public abstract class RewardedAd {
   public static void load(Context context, String adUnitId, AdRequest adRequest,
                           RewardedAdLoadCallback loadCallback) {
      RewardedAd ad = new RewardedAd() {
         private FullScreenContentCallback callback;

         @Override
         public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
            callback = fullScreenContentCallback;
         }

         @Override
         public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
            RewardItem reward = new RewardItem() {
            };
            PlaceholderAdDialog.show(activity, callback, () -> onUserEarnedRewardListener.onUserEarnedReward(reward));
         }
      };
      new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
   }

   public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

   public abstract void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener);
}
