package records;

import java.util.Objects;

import org.brimeria.core.domain.model.workout.HrData;

/**
 * Copy of HrData's timestamp and heart rate. The conversions never fill the label.
 */
public class HrRecord {

    private long timestamp;
    private int heartRate;
    private String label;

    /**
     * Converts an HrData type to an HrRecord type
     * @param data HrData type
     * @return HrRecord type
     */
    public static HrRecord fromData(HrData data) {
        // Throws NullPointerException on null instead of returning null.
        Objects.requireNonNull(data);

        var record = new HrRecord();
        record.setTs(data.getTs());
        record.setHeartRate(data.getHr());

        return record;
    }

    /**
     * Converts an HrRecord type to an HrData type
     * @param record HrRecord type
     * @return HrData type
     */
    public static HrData toData(HrRecord record) {
        // The same null rule applies here, and each call builds a new HrData.
        Objects.requireNonNull(record);

        var data = new HrData();
        data.setHr(record.getHeartRate());
        data.setTs(record.getTs());

        return data;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public long getTs() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setTs(long ts) {
        this.timestamp = ts;
    }

    public void setLabel(String label) { this.label = label; }
}
