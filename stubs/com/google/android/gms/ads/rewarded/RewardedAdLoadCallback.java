// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// Load callback for RewardedAd.load; the app overrides both events.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
   public void onAdLoaded(RewardedAd rewardedAd) {
   }

   public void onAdFailedToLoad(LoadAdError loadAdError) {
   }
}
