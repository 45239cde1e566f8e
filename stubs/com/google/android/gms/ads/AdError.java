// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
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
