// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
// Only the members the app calls: an error with a code, a message and a domain.
package com.google.android.gms.ads;

public class AdError {
   public static final String UNDEFINED_DOMAIN = "undefined";

   private final int code;
   private final String message;
   private final String domain;

   public AdError(int code, String message, String domain) {
      this.code = code;
      this.message = message;
      this.domain = domain;
   }

   public int getCode() {
      return code;
   }

   public String getMessage() {
      return message;
   }

   @Override
   public String toString() {
      return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
   }
}
