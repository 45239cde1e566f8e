// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// Load callback for InterstitialAd.load; the app overrides both events.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
   public void onAdLoaded(InterstitialAd interstitialAd) {
   }

   public void onAdFailedToLoad(LoadAdError loadAdError) {
   }
}
