// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
// The error a load callback receives. No request reaches a server here, so there is never response info.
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
