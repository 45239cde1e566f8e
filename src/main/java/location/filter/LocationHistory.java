/*
 * Keeps copies of the last four location fixes and decides whether the newest one breaks the
 * bearing pattern of the others. checkNewLocation stores a copy and runs the bearing test.
 * replaceLast lets the filter swap the newest entry for its smoothed position.
 */
package location.filter;

import android.location.Location;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class LocationHistory {
    private final List entries = new ArrayList<>();

    private void addEntry(@NonNull final Location location) {
        // A fix judged a duplicate empties the history instead of being stored, so the bearing
        // test stays off until four entries build up again.
        if (isDuplicate(location)) {
            entries.clear();
        } else {
            entries.add(location);
            // The oldest entry drops first, keeping at most four.
            if (entries.size() > 4) {
                entries.remove(0);
            }
        }
    }

    private float[] computeBearingRange(@NonNull final List bearingDiffSeries) {
        float minBearingChange = 180f;
        float maxBearingChange = -180f;
        // The last bearing is left out, so the range covers only the earlier ones; an empty or
        // one-item list returns {180, -180}.
        for (int i = 0; i < bearingDiffSeries.size() - 1; i++) {
            if ((Float) bearingDiffSeries.get(i) < minBearingChange) {
                minBearingChange = (Float) bearingDiffSeries.get(i);
            }
            if ((Float) bearingDiffSeries.get(i) > maxBearingChange) {
                maxBearingChange = (Float) bearingDiffSeries.get(i);
            }
        }
        return new float[]{minBearingChange, maxBearingChange};
    }

    private boolean isDuplicate(@NonNull final Location location) {
        boolean isSame = false;
        for (final Location entry : (List<Location>) entries) {
            if (location.getLatitude() == entry.getLatitude()
                    || location.getLongitude() == entry.getLongitude()) {
                isSame = true;
                break;
            }
        }
        return isSame;
    }

    // Compares the newest bearing with the range of the earlier ones, allowing for wrap-around at +/-180 degrees.
    private boolean isBearingJump() {
        // Four entries give three bearings, all measured from the oldest fix.
        if (entries.size() < 4) return false;
        final List bearingDiffSeries = new ArrayList<>();
        for (int i = 1; i < entries.size(); i++) {
            bearingDiffSeries.add(((Location) entries.get(0)).bearingTo((Location) entries.get(i)));
        }
        final float[] bearingRange = computeBearingRange(bearingDiffSeries);
        final float minChange = bearingRange[0];
        final float maxChange = bearingRange[1];
        final float currentChange = (float) bearingDiffSeries.get(bearingDiffSeries.size() - 1);
        final float spread = minChange - maxChange;
        // Without wrap-around, a true result needs a range of at least 10 degrees with the newest
        // bearing strictly inside it. For example, with range 20..40, a newest bearing of 30 gives
        // true and 50 gives false.
        if (spread > -180f) {
            if (Math.abs(spread) < (double) 10.0f
                    || currentChange <= minChange
                    || currentChange >= maxChange) return false;
        } else if (!(spread < -180f)
                || (double) Math.abs(180f - maxChange + (180f + minChange)) < 10.0D
                || currentChange >= minChange
                && currentChange <= maxChange) return false;
        return true;
    }

    public boolean checkNewLocation(@NonNull final Location newLocation) {
        addEntry(new Location(newLocation));
        return isBearingJump();
    }

    public void replaceLast(@NonNull final Location newLocation) {
        // The history is empty right after a duplicate cleared it; then nothing is replaced.
        if (!entries.isEmpty()) {
            entries.set(entries.size() - 1, newLocation);
        }
    }
}
