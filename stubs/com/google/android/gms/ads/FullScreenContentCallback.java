// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// Callback set on a full-screen ad; the app overrides the three events it handles.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
   public void onAdFailedToShowFullScreenContent(AdError adError) {
   }

   public void onAdShowedFullScreenContent() {
   }

   public void onAdDismissedFullScreenContent() {
   }
}
