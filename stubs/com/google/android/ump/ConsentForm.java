// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform), which is not
// served here. A plain stand-in that lets the app's code run: no consent form exists here and consent is not required.
// A loaded consent form. None is ever loaded here, since no form is available.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
   void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

   interface OnConsentFormDismissedListener {
      void onConsentFormDismissed(FormError formError);
   }
}
