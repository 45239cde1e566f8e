// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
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
