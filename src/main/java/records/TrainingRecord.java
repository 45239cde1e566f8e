/*
 * Mutable mirror of a UserTraining entry that converts in both directions. Each way it copies the
 * workout id, date, done date, position, type and zones. Both conversions return null for null
 * input. The workout id is fixed when the record is constructed, while the other fields are filled
 * through setters.
 */
package records;

import java.util.Date;
import java.util.List;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public class TrainingRecord {

    /**
     * setDate and setDone store the given Date reference. Date is mutable, so later changes to
     * that object show through here.
     */
    private Date date;
    private Date done;
    private int pos;
    private int type;
    /**
     * Raw List, so the element type is unchecked. setZones stores the list reference as given,
     * without copying.
     */
    private List zones;
    private String workoutId;

    /**
     * workoutId is assigned only here, because no setter changes it afterwards. fromTraining must
     * therefore pass the id to the constructor.
     */
    public TrainingRecord(String workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * Converts a UserTraining type to a TrainingRecord type
     * @param training UserTraining type
     * @return TrainingRecord type
     */
    public static TrainingRecord fromTraining(UserTraining training) {
        if (training == null) return null;

        var record = new TrainingRecord(training.getWorkoutId());
        record.setDate(training.getDate());
        record.setDone(training.getDone());
        record.setPos(training.getPos());
        record.setType(training.getType());
        record.setZones(training.getZones());

        return record;
    }

    /**
     * Converts a TrainingRecord type to a UserTraining type
     * @param record TrainingRecord type
     * @return UserTraining type
     */
    public static UserTraining toTraining(TrainingRecord record) {
        if (record == null) return null;

        var training = new UserTraining();
        training.setWorkoutId(record.getWorkoutId());
        training.setDate(record.getDate());
        training.setDone(record.getDone());
        training.setPos(record.getPos());
        training.setType(record.getType());
        training.setZones(record.getZones());

        return training;
    }

    public Date getDate() {
        return date;
    }

    public Date getDone() {
        return done;
    }

    public int getPos() {
        return pos;
    }

    public List getZones() {
        return zones;
    }

    public int getType() {
        return type;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDone(Date done) {
        this.done = done;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setZones(List zones) {
        this.zones = zones;
    }

    public void setType(int type) {
        this.type = type;
    }
}
