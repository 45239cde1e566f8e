package ads;

/**
 * Told once how showing an ad ended: true when the ad was shown (or its reward earned), false otherwise.
 */
public interface AdCallback {
   void onResult(boolean shown);
}
