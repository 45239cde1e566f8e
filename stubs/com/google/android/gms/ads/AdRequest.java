// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here in a usable
// version. A plain stand-in that lets the app's code run: there is no ad inventory, so no ad ever loads or shows.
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
