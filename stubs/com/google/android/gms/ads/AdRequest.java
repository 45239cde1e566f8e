// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. Written from the app's callers (ads/*), only the members they call; no network: every load hands out a
// placeholder ad, shown as a plain full-screen dialog (see PlaceholderAdDialog).
// A request built with its Builder; the app sets nothing on it.
package com.google.android.gms.ads;

public class AdRequest {
   private AdRequest() {
   }

   public static class Builder {
      public Builder() {
      }

      public AdRequest build() {
         return new AdRequest();
      }
   }
}
