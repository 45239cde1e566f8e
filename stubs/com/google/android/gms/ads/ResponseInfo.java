// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
// The type of LoadAdError.getResponseInfo(); the app only prints it. No ad server answers here, so none is made.
package com.google.android.gms.ads;

public final class ResponseInfo {
   private ResponseInfo() {
   }
}
