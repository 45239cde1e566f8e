/*
 * Mutable holder of one GPS sample that converts to and from GpsData. fromData splits the GpsData
 * point into latitude and longitude, and copies altitude, time, speed and track. toData rebuilds a
 * Firestore GeoPoint from the two coordinates and copies the other four values back. Both
 * conversions return null for null input.
 */
package records;

import com.google.firebase.firestore.GeoPoint;

import org.brimeria.core.domain.model.workout.GpsData;

public class GpsRecord {

    private double altitude;
    private double latitude;
    private double longitude;
    private float speed;
    private int track;
    private long timestamp;
    private String name;

    /**
     * Converts a GpsData type to a GpsRecord type
     * @param data GpsData type
     * @return GpsRecord type
     */
    public static GpsRecord fromData(GpsData data) {
        if (data == null) return null;

        var record = new GpsRecord();
        // getPt() must be non-null; a GpsData without a point throws NullPointerException here.
        record.setLatitude(data.getPt().getLatitude());
        record.setLongitude(data.getPt().getLongitude());
        record.setAltitude(data.getAlt());
        record.setTs(data.getTs());
        record.setSpeed(data.getSpd());
        record.setTrack(data.getTrk());

        return record;
    }

    /**
     * Converts a GpsRecord type to a GpsData type
     * @param record GpsRecord type
     * @return GpsData type
     */
    public static GpsData toData(GpsRecord record) {
        if (record == null) return null;

        var data = new GpsData();
        // GeoPoint's constructor throws IllegalArgumentException for a latitude outside -90..90 or
        // a longitude outside -180..180. A record whose coordinates were never set gives
        // GeoPoint(0.0, 0.0).
        data.setPt(new GeoPoint(record.getLatitude(), record.getLongitude()));
        data.setAlt(record.getAltitude());
        data.setTs(record.getTs());
        data.setSpd(record.getSpeed());
        data.setTrk(record.getTrack());

        return data;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTrack() {
        return track;
    }

    public long getTs() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public void setTs(long ts) {
        this.timestamp = ts;
    }

    public void setName(String name) {
        this.name = name;
    }
}
