// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
// Load callback for RewardedAd.load; the app overrides both events.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
   public void onAdLoaded(RewardedAd rewardedAd) {
   }

   public void onAdFailedToLoad(LoadAdError loadAdError) {
   }
}
