/*
 * Runs the User Messaging Platform consent flow for an activity and then starts the Mobile Ads
 * SDK. requestConsent asks for updated consent information. On success the form is loaded if one
 * is available and ads are initialized; on failure the error is reported and ads are initialized
 * anyway. A loaded form is shown only while consent status is REQUIRED, and each dismissal loads a
 * fresh form, which is shown again if the status is still REQUIRED. The consentInformation field
 * is set by requestConsent and read by the callbacks, so requestConsent must run first.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

//--------------------------------------------------------------------------------------
public class ConsentManager {
   //--------------------------------------------------------------------------------------
   private final Activity activity;
   /**
    * Latest loaded form, replaced on each load and used by showConsentForm.
    */
   private ConsentForm consentForm;
   /**
    * Null until requestConsent runs; onConsentInfoUpdated and onConsentFormLoaded dereference it.
    */
   private ConsentInformation consentInformation;
   //--------------------------------------------------------------------------------------
   public ConsentManager(Activity activity) {
      this.activity = activity;
   }
   //--------------------------------------------------------------------------------------
   public void requestConsent() {
      // Marks the user as not under the age of consent. No other request option is set.
      ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
      consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
      // Callbacks are method references on this instance: onConsentInfoUpdated for success and
      // onConsentInfoFailed for failure.
      consentInformation.requestConsentInfoUpdate(activity, params, this::onConsentInfoUpdated, this::onConsentInfoFailed);
   }
   //--------------------------------------------------------------------------------------
   private void loadConsentForm() {
      // Load the consent form
      UserMessagingPlatform.loadConsentForm(activity.getApplicationContext(), this::onConsentFormLoaded, ConsentManager::onConsentFormFailed);
   }
   //--------------------------------------------------------------------------------------
   private void onConsentInfoUpdated() {
      // Load the consent form if it is available
      if (consentInformation.isConsentFormAvailable()) {
         // The form loads asynchronously, so initializeAds below runs without waiting for the form
         // or the user's choice.
         loadConsentForm();
      }
      new StringBuilder().append("getConsent: isConsentFormAvailable: ").append(consentInformation.isConsentFormAvailable());
      initializeAds();
   }
   //--------------------------------------------------------------------------------------
   private void onConsentInfoFailed(FormError error) {
      String message = "getConsent: Code: " + error.getErrorCode() + ". Msg: " + error.getMessage();
      // Error code 2 is not reported
      if (error.getErrorCode() != 2) {
         // Recorded as a non-fatal exception carrying the error code and message.
         FirebaseCrashlytics.getInstance().recordException(new Exception(message));
      }
      // Ads are initialized even when the consent request failed
      initializeAds();
   }
   //--------------------------------------------------------------------------------------
   private void initializeAds() {
      // Uses the application context so the SDK does not hold the activity. onInitComplete ignores
      // the returned status.
      MobileAds.initialize(activity.getApplicationContext(), ConsentManager::onInitComplete);
   }
   //--------------------------------------------------------------------------------------
   private static void onInitComplete(InitializationStatus initializationStatus) {
      // Nothing to do once initialization completes
   }
   //--------------------------------------------------------------------------------------
   private void onConsentFormLoaded(ConsentForm form) {
      // The consent form was loaded. Show the consent form if the consent is required
      consentForm = form;

      // When the status is anything other than REQUIRED, the form is kept in consentForm but not
      // shown.
      if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
         showConsentForm();
      }
      new StringBuilder().append("loadForm: Status: ").append(consentInformation.getConsentStatus());
   }
   //--------------------------------------------------------------------------------------
   private static void onConsentFormFailed(FormError error) {
      String message = "loadForm: " + error.getErrorCode() + ". Msg: " + error.getMessage();
      // Error code 2 is not reported
      if (error.getErrorCode() != 2) {
         // The failure is only reported; no retry is made, so no form is shown until
         // loadConsentForm runs again.
         FirebaseCrashlytics.getInstance().recordException(new Exception(message));
      }
   }
   //--------------------------------------------------------------------------------------
   private void showConsentForm() {
      // Requires consentForm to be set, which holds because only onConsentFormLoaded calls this.
      // On close, onConsentFormDismissed ignores its error argument and loads another form.
      consentForm.show(activity, this::onConsentFormDismissed);
   }
   //--------------------------------------------------------------------------------------
   private void onConsentFormDismissed(FormError error) {
      // Load a new form
      loadConsentForm();
   }
   //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
