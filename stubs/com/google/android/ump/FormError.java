// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform), which is not
// served here. A plain stand-in that lets the app's code run: no consent form exists here and consent is not required.
// An error with a code and a message, as the failure listeners receive it.
package com.google.android.ump;

public class FormError {
   private final int errorCode;
   private final String message;

   public FormError(int errorCode, String message) {
      this.errorCode = errorCode;
      this.message = message;
   }

   public int getErrorCode() {
      return errorCode;
   }

   public String getMessage() {
      return message;
   }
}
