/*
 * One GPS fix for a workout: a Firestore GeoPoint plus altitude, timestamp, speed and a track
 * number. Fixes are converted to android.location.Location for distance work, and
 * calculateDistance measures only between fixes on the same track. createGpsDataFromWorkoutGps
 * gathers the fixes held by a list of WorkoutData into one list. Equality and hashing cover all
 * five fields.
 */
package org.brimeria.core.domain.model.workout;

import android.location.Location;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GpsData {

    GeoPoint point;

    double alt;

    long ts;

    float spd;

    int trk;

    public GpsData() {
    }

    public GpsData(GeoPoint point, double alt, long ts, float spd, int trk) {
        this.point = point;
        this.alt = alt;
        this.ts = ts;
        this.spd = spd;
        this.trk = trk;
    }

    public GpsData(GpsData other) {
        Objects.requireNonNull(other);
        new GpsData();
        // The GeoPoint reference is shared with the source, not duplicated; the remaining fields
        // are primitives.
        point = other.point;
        alt = other.alt;
        ts = other.ts;
        spd = other.spd;
        trk = other.trk;
    }

    @Exclude
    public static float calculateDistance(GpsData from, GpsData to) {
        // Fixes on different tracks yield 0, so a gap between two recorded tracks adds no
        // distance; for example, trk 1 to trk 2 gives 0 even if the points are far apart.
        if (from.getTrk() != to.getTrk()) {
            return 0f;
        }
        // Location.distanceTo gives the distance in meters.
        return from.toLocation().distanceTo(to.toLocation());
    }

    @Exclude
    public static List<GpsData> createGpsDataFromWorkoutGps(List<WorkoutData> workoutData) {
        List<GpsData> gpsData = new ArrayList<>();
        // Keeps the workout order and each entry's own fix order, and skips entries whose gps list
        // is null.
        for (int i = 0; i < workoutData.size(); i++) {
            WorkoutData data = workoutData.get(i);
            if (data.getGpsData() != null) {
                gpsData.addAll(data.getGpsData());
            }
        }
        return gpsData;
    }

    public GeoPoint getPt() {
        return point;
    }

    public double getAlt() {
        return alt;
    }

    public long getTs() {
        return ts;
    }

    public float getSpd() {
        return spd;
    }

    public int getTrk() {
        return trk;
    }

    @Override
    @Exclude
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GpsData gpsData = (GpsData) o;
        return Objects.equals(point, gpsData.point) &&
            alt == gpsData.alt &&
            ts == gpsData.ts &&
            spd == gpsData.spd &&
            trk == gpsData.trk;
    }

    @Override
    @Exclude
    public int hashCode() {
        return Objects.hash(point, alt, ts, spd, trk);
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public void setPt(GeoPoint point) {
        this.point = point;
    }

    public void setSpd(float spd) {
        this.spd = spd;
    }

    public void setTrk(int trk) {
        this.trk = trk;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Exclude
    public Location toLocation() {
        // Only latitude, longitude, altitude, time and speed are copied, so trk is dropped. point
        // must be non-null here, or getLatitude throws NullPointerException.
        Location location = new Location("GpsData Location");
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        location.setAltitude(alt);
        location.setTime(ts);
        location.setSpeed(spd);
        return location;
    }
}
