package records;

import java.util.Objects;

import org.brimeria.core.domain.model.workout.CadenceData;

/**
 * Flat copy of CadenceData plus a label. Neither conversion reads or writes the label.
 */
public class CadenceRecord {

    private long timestamp;
    private int cadence;
    private int steps;
    private String label;

    /**
     * Converts a CadenceData type to a CadenceRecord type
     * @param data CadenceData type
     * @return CadenceRecord type
     */
    public static CadenceRecord fromData(CadenceData data) {
        // A null input throws NullPointerException instead of returning null, unlike GpsRecord and
        // TrainingRecord.
        Objects.requireNonNull(data);

        // label stays null here; only timestamp, cadence and steps are copied.
        var record = new CadenceRecord();
        record.setTs(data.getTs());
        record.setCadence(data.getCadence());
        record.setSteps(data.getSteps());

        return record;
    }

    /**
     * Converts a CadenceRecord type to a CadenceData type
     * @param record CadenceRecord type
     * @return CadenceData type
     */
    public static CadenceData toData(CadenceRecord record) {
        Objects.requireNonNull(record);

        var data = new CadenceData();
        data.setCadence(record.getCadence());
        data.setSteps(record.getSteps());
        data.setTs(record.getTs());

        return data;
    }

    public int getCadence() {
        return cadence;
    }

    public int getSteps() {
        return steps;
    }

    public long getTs() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTs(long ts) {
        this.timestamp = ts;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
