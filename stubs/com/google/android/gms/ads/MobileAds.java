// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// Initialization only: there is nothing to start, so the listener is told on the main looper that it is done.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
   private MobileAds() {
   }

   public static void initialize(Context context, OnInitializationCompleteListener listener) {
      if (listener == null) {
         return;
      }
      InitializationStatus status = new InitializationStatus() {
      };
      new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
   }
}
