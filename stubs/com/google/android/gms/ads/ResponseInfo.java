// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// The type of LoadAdError.getResponseInfo(); the app only prints it. No ad server answers here, so none is made.
package com.google.android.gms.ads;

public final class ResponseInfo {
   private ResponseInfo() {
   }
}
