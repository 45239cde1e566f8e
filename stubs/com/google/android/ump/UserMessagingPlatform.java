// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform), which is not
// served here. A plain stand-in that lets the app's code run: no consent form exists here and consent is not required.
// Hands out the one ConsentInformation of the process. Consent is never required here: an update succeeds with
// status NOT_REQUIRED and no form available, and asking for a form anyway fails, both on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
   private static ConsentInformation consentInformation;

   private UserMessagingPlatform() {
   }

   public static synchronized ConsentInformation getConsentInformation(Context context) {
      if (consentInformation == null) {
         consentInformation = new LocalConsentInformation();
      }
      return consentInformation;
   }

   public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                      OnConsentFormLoadFailureListener failureListener) {
      FormError error = new FormError(3, "No consent form is available here");
      new Handler(Looper.getMainLooper()).post(() -> failureListener.onConsentFormLoadFailure(error));
   }

   public interface OnConsentFormLoadSuccessListener {
      void onConsentFormLoadSuccess(ConsentForm consentForm);
   }

   public interface OnConsentFormLoadFailureListener {
      void onConsentFormLoadFailure(FormError formError);
   }

   private static final class LocalConsentInformation implements ConsentInformation {
      private volatile int consentStatus = ConsentStatus.UNKNOWN;

      @Override
      public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                           OnConsentInfoUpdateSuccessListener successListener,
                                           OnConsentInfoUpdateFailureListener failureListener) {
         new Handler(Looper.getMainLooper()).post(() -> {
            consentStatus = ConsentStatus.NOT_REQUIRED;
            successListener.onConsentInfoUpdateSuccess();
         });
      }

      @Override
      public boolean isConsentFormAvailable() {
         return false;
      }

      @Override
      public int getConsentStatus() {
         return consentStatus;
      }
   }
}
