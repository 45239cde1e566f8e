// Part of the stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a
// usable version; not a class of that SDK. The placeholder ad that the InterstitialAd and RewardedAd stand-ins show:
// a plain full-screen dialog over the given activity that says it is a placeholder, with a close button. Nothing is
// fetched. The callback hears shown when the dialog is up and dismissed when it is closed (button or back).
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderAdDialog {
   private PlaceholderAdDialog() {
   }

   /** afterShown runs once the dialog is up, right after onAdShowedFullScreenContent (null for none). */
   public static void show(Activity activity, FullScreenContentCallback callback, Runnable afterShown) {
      Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      LinearLayout content = new LinearLayout(activity);
      content.setOrientation(LinearLayout.VERTICAL);
      content.setGravity(Gravity.CENTER);
      content.setBackgroundColor(Color.DKGRAY);
      TextView label = new TextView(activity);
      label.setText("Placeholder ad");
      label.setTextColor(Color.WHITE);
      label.setTextSize(28);
      label.setGravity(Gravity.CENTER);
      content.addView(label);
      Button close = new Button(activity);
      close.setText("Close");
      close.setOnClickListener(v -> dialog.dismiss());
      content.addView(close);
      dialog.setContentView(content);
      dialog.setOnShowListener(d -> {
         if (callback != null) {
            callback.onAdShowedFullScreenContent();
         }
         if (afterShown != null) {
            afterShown.run();
         }
      });
      dialog.setOnDismissListener(d -> {
         if (callback != null) {
            callback.onAdDismissedFullScreenContent();
         }
      });
      dialog.show();
   }
}
