// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// The error a load callback receives (loads do not fail here). No request reaches a server, so no response info.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
   private final ResponseInfo responseInfo;

   public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
      super(code, message, domain);
      this.responseInfo = responseInfo;
   }

   public ResponseInfo getResponseInfo() {
      return responseInfo;
   }
}
