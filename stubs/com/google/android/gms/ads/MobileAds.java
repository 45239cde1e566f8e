// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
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
