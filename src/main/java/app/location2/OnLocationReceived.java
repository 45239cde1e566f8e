/*
 * Callback that receives each Location a location source delivers.
 */
package app.location2;

import android.location.Location;

public interface OnLocationReceived {
    void onLocation(Location location);
}
