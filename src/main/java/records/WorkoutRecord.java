/*
 * Mutable mirror of a Workout with eighteen fields, converted in both directions by fromWorkout
 * and toWorkout. Every field is copied each way. On the record side workoutId goes through the
 * constructor, and on the Workout side through setWorkoutId. Null input gives null output. Paired
 * values such as distance and userDistance stay separate fields and are never combined or derived
 * here.
 */
package records;

import java.util.Date;
import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.StandardZones;

public class WorkoutRecord {

    /**
     * Every measure is int except weight, which is float. Conversions copy them unchanged, with no
     * unit change or rounding.
     */
    private int calories;
    private int distance;
    private int duration;
    private int feel;
    private int mode;
    private int type;
    private int userCalories;
    private int userDistance;
    private int userDuration;
    private float weight;
    private String notes;
    private String shoesId;
    private String userId;
    private String workoutId;
    /**
     * setDate stores the given Date reference, and Date is mutable, so changes to that object are
     * seen through getDate.
     */
    private Date date;
    private StandardZones paceZones;
    /**
     * trainingZones and bests are raw Lists, so element types are unchecked. Their setters store
     * the given references without copying.
     */
    private List trainingZones;
    private List bests;

    /**
     * workoutId is set only by this constructor and has no setter, so a record's id cannot change
     * after construction.
     */
    public WorkoutRecord(String workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * Converts a Workout type to a WorkoutRecord type
     * @param workout Workout type
     * @return WorkoutRecord type
     */
    public static WorkoutRecord fromWorkout(Workout workout) {
        if (workout == null) return null;

        // The id must come through the constructor, since it is the only way to set workoutId on a
        // record.
        var record = new WorkoutRecord(workout.getWorkoutId());
        record.setUserId(workout.getUserId());
        record.setShoesId(workout.getShoesId());
        record.setType(workout.getType());
        record.setMode(workout.getMode());
        record.setDate(workout.getDate());
        record.setDistance(workout.getDistance());
        record.setDuration(workout.getDuration());
        record.setCalories(workout.getCalories());
        record.setUserDistance(workout.getUserDistance());
        record.setUserDuration(workout.getUserDuration());
        record.setUserCalories(workout.getUserCalories());
        record.setWeight(workout.getWeight());
        record.setNotes(workout.getNotes());
        record.setPaceZones(workout.getPaceZones());
        record.setTrainingZones(workout.getTrainingZones());
        record.setFeel(workout.getFeel());
        record.setBests(workout.getBests());

        return record;
    }

    /**
     * Converts a WorkoutRecord type to a Workout type
     * @param record WorkoutRecord type
     * @return Workout type
     */
    public static Workout toWorkout(WorkoutRecord record) {
        if (record == null) return null;

        // Fields are copied in the same order as in fromWorkout. A new field needs a getter, a
        // setter and one line in each conversion, or it is dropped in the direction that lacks it.
        var workout = new Workout();
        workout.setWorkoutId(record.getWorkoutId());
        workout.setUserId(record.getUserId());
        workout.setShoesId(record.getShoesId());
        workout.setType(record.getType());
        workout.setMode(record.getMode());
        workout.setDate(record.getDate());
        workout.setDistance(record.getDistance());
        workout.setDuration(record.getDuration());
        workout.setCalories(record.getCalories());
        workout.setUserDistance(record.getUserDistance());
        workout.setUserDuration(record.getUserDuration());
        workout.setUserCalories(record.getUserCalories());
        workout.setWeight(record.getWeight());
        workout.setNotes(record.getNotes());
        workout.setPaceZones(record.getPaceZones());
        workout.setTrainingZones(record.getTrainingZones());
        workout.setFeel(record.getFeel());
        workout.setBests(record.getBests());

        return workout;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Stores the given StandardZones object without copying.
     */
    public void setPaceZones(StandardZones paceZones) {
        this.paceZones = paceZones;
    }

    public void setShoesId(String shoesId) {
        this.shoesId = shoesId;
    }

    public void setTrainingZones(List zones) {
        this.trainingZones = zones;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserCalories(int userCalories) {
        this.userCalories = userCalories;
    }

    public void setUserDistance(int userDistance) {
        this.userDistance = userDistance;
    }

    public void setUserDuration(int userDuration) {
        this.userDuration = userDuration;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list reference, not a copy, so callers that change it change this record.
     */
    public List getBests() {
        return bests;
    }

    public int getCalories() {
        return calories;
    }

    public Date getDate() {
        return date;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getFeel() {
        return feel;
    }

    public int getMode() {
        return mode;
    }

    public String getNotes() {
        return notes;
    }

    public StandardZones getPaceZones() {
        return paceZones;
    }

    public String getShoesId() {
        return shoesId;
    }

    public List getTrainingZones() {
        return trainingZones;
    }

    public int getType() {
        return type;
    }

    public int getUserCalories() {
        return userCalories;
    }

    public int getUserDistance() {
        return userDistance;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public String getUserId() {
        return userId;
    }

    public float getWeight() {
        return weight;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setBests(List bests) {
        this.bests = bests;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
