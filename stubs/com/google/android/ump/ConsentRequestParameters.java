// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform), which is not
// served here. A plain stand-in that lets the app's code run: no consent form exists here and consent is not required.
// Parameters of a consent info update, built with its Builder.
package com.google.android.ump;

public class ConsentRequestParameters {
   private final boolean tagForUnderAgeOfConsent;

   private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
      this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
   }

   public static class Builder {
      private boolean tagForUnderAgeOfConsent;

      public Builder() {
      }

      public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
         this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
         return this;
      }

      public ConsentRequestParameters build() {
         return new ConsentRequestParameters(tagForUnderAgeOfConsent);
      }
   }
}
