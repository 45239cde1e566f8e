// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform), which is not
// served here. A plain stand-in that lets the app's code run: no consent form exists here and consent is not required.
// The consent state. An update always succeeds, on the main looper like the real callback, and leaves the status
// "not required" with no form available.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
   void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                 OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                                 OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

   boolean isConsentFormAvailable();

   int getConsentStatus();

   @interface ConsentStatus {
      int UNKNOWN = 0;
      int NOT_REQUIRED = 1;
      int REQUIRED = 2;
   }

   interface OnConsentInfoUpdateSuccessListener {
      void onConsentInfoUpdateSuccess();
   }

   interface OnConsentInfoUpdateFailureListener {
      void onConsentInfoUpdateFailure(FormError formError);
   }
}
