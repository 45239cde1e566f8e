/*
 * Holds one workout record: measured distance, duration and calories; user-entered values that
 * override them; body weight and notes; the pace zones; and a planned sequence of training zones.
 * createWorkout builds a new record from a user profile and an optional training. Helper methods
 * walk trainingZones cumulatively by time to locate the zone at a given elapsed duration. The
 * fields are package-private so Workout$$Parcelable in the same package reads and writes them
 * directly. Derived getters carry Firestore's @Exclude so they are not mapped as stored
 * properties.
 */
package org.brimeria.core.domain.model.workout;

import android.content.Context;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.math3.util.Precision;

import org.brimeria.core.domain.model.shared.RunTypes;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.parceler.Parcel;

import app.workout.MainShoesFilter;

@Parcel
public class Workout {
    /**
     * Each constant's value equals the name of the field it refers to, so renaming a field means
     * updating its constant.
     */
    public static final String VAR_DATE = "date";
    public static final String VAR_USER_ID = "userId";
    public static final String VAR_MODE = "mode";
    public static final String VAR_TYPE = "type";
    public static final String VAR_WORKOUT_ID = "workoutId";
    public static final String VAR_DURATION = "duration";
    public static final String VAR_CALORIES = "calories";
    public static final String VAR_DISTANCE = "distance";
    public static final String VAR_SHOES_ID = "shoesId";
    public static final String VAR_USER_DURATION = "userDuration";
    public static final String VAR_USER_DISTANCE = "userDistance";
    public static final String VAR_USER_CALORIES = "userCalories";
    public static final String VAR_WEIGHT = "weight";
    public static final String VAR_NOTES = "notes";

    public static final String VAR_FEEL = "feel";
    public static final String VAR_TRAINING_ZONES = "trainingZones";
    public static final String VAR_PACE_ZONES = "paceZones";

    public static final String VAR_BESTS = "bests";

    String workoutId;

    // basics
    String userId;
    String shoesId;
    int type;
    int mode;
    Date date;
    int distance;
    int duration;
    int calories;

    //user input
    int userDistance;
    int userDuration;
    int userCalories;

    //workout info
    float weight;
    String notes;
    StandardZones paceZones;
    List<TrainingZone> trainingZones;
    int feel;

    /**
     * Best segments of the workout, such as a fastest interval, each described by a WorkoutBest.
     */
    List<WorkoutBest> bests;

    public Workout() {
        super();
    }


    /**
     * Most fields are copied by reference, so the copy shares date, paceZones and the bests list
     * with old. Only trainingZones is rebuilt, one TrainingZone copy per element, and a null list
     * stays null.
     */
    public Workout(final Workout old) {
        this.workoutId = old.workoutId;

        this.userId = old.userId;
        this.shoesId = old.shoesId;
        this.type = old.type;
        this.mode = old.mode;
        this.date = old.date;
        this.distance = old.distance;
        this.duration = old.duration;
        this.calories = old.calories;

        this.userDistance = old.userDistance;
        this.userDuration = old.userDuration;
        this.userCalories = old.userCalories;

        this.weight = old.weight;
        this.notes = old.notes;
        this.paceZones = old.paceZones;

        if (old.trainingZones != null) {
            this.trainingZones = new ArrayList<>();
            for (TrainingZone zone : old.trainingZones) {
                this.trainingZones.add(new TrainingZone(zone));
            }
        }

        this.feel = old.feel;
        this.bests = old.bests;
    }

    @Exclude
    public static Workout createWorkout(int mode, UserProfile profile, UserTraining training) {
        Workout workout = new Workout();

        workout.setUserId(profile.getUserId());
        workout.setWeight(profile.getWeight());
        workout.setPaceZones(profile.getPaceZones());
        workout.setDate(new Date());
        workout.setMode(mode);

        // modes 1 and 2 follow a training and need its zones
        if (mode == 1 || mode == 2) {
            if (training == null) {
                return null;
            }
            workout.setType(training.getType());
            workout.setTrainingZones(training.getZones());
        }

        // shoesId is set to the first profile shoe that passes MainShoesFilter. With no shoes, or
        // none that match, it stays null.
        if (profile.getShoes() != null) {
            profile.getShoes().values().stream()
                    .filter(new MainShoesFilter())
                    .findFirst()
                    .ifPresent(shoes -> workout.shoesId = ((UserShoesSimple) shoes).getShoesId());
        }
        return workout;
    }

    static void applyShoesId(Workout workout, UserShoesSimple shoes) {
        // Performs the same assignment as the lambda in createWorkout.
        workout.shoesId = shoes.getShoesId();
    }

    @Exclude
    public String getRunTypeName(Context context) {
        CharSequence[] runTypes = RunTypes.getRunTypes(context);
        // An out-of-range type falls back to the first name. For example, type 7 with five run
        // types returns runTypes[0].
        if (type >= runTypes.length || type < 0) {
            return runTypes[0].toString();
        }
        return runTypes[type].toString();
    }

    @Exclude
    public TrainingZone getZoneByDuration(int duration) {
        if (trainingZones == null || trainingZones.isEmpty()) {
            return null;
        }
        int zoneDuration = 0;

        for (int i = 0; i < trainingZones.size(); i++) {
            int oldDuration = zoneDuration;
            zoneDuration += trainingZones.get(i).getTime();

            if (duration >= oldDuration && duration <= zoneDuration) {
                return trainingZones.get(i);
            }
        }
        return null;
    }

    @Exclude
    public float getZonePaceMin(int zone) {
        if (paceZones == null) {
            return 0;
        }
        switch (zone) {
            case 1:
                return (float) paceZones.getValue(1);
            case 2:
                return (float) paceZones.getValue(2);
            case 3:
                return (float) paceZones.getValue(3);
            case 4:
                return (float) paceZones.getValue(4);
            default:
                return 0;
        }
    }

    @Exclude
    public float getZonePaceMax(int zone) {
        if (paceZones == null) {
            return 0;
        }
        switch (zone) {
            case 1:
                return (float) paceZones.getValue(2);
            case 2:
                return (float) paceZones.getValue(3);
            case 3:
                return (float) paceZones.getValue(4);
            default:
                return 0;
        }
    }

    @Exclude
    public int getZoneTimeLeftByDuration(int duration) {
        if (trainingZones == null || trainingZones.isEmpty()) {
            return -1;
        }
        int zoneDuration = 0;
        for (int i = 0; i < trainingZones.size(); i++) {
            int oldDur = zoneDuration;
            zoneDuration += trainingZones.get(i).getTime();
            if (duration >= oldDur && duration <= zoneDuration) {
                return zoneDuration - duration;
            }
        }
        return -1;
    }

    @Exclude
    public int getZoneNumberByDuration(int duration) {
        if (trainingZones == null || trainingZones.isEmpty()) {
            return -1;
        }
        int zoneDuration = 0;
        for (int i = 0; i < trainingZones.size(); i++) {
            int oldDur = zoneDuration;
            zoneDuration += trainingZones.get(i).getTime();
            if (duration > oldDur && duration <= zoneDuration) {
                return i;
            }
        }
        return -1;
    }

    @Exclude
    public int getUserOrRealDistance() {
        // Zero counts as not entered, so a user value of 0 cannot override the measured distance.
        return userDistance != 0 ? userDistance : distance;
    }

    @Exclude
    public int getUserOrRealDuration() {
        return userDuration != 0 ? userDuration : duration;
    }

    @Exclude
    public int getUserOrRealCalories() {
        return userCalories != 0 ? userCalories : calories;
    }

    @Exclude
    public int getZonesDuration() {
        if (trainingZones == null || trainingZones.isEmpty()) {
            return 0;
        }
        int duration = 0;
        for (int i = 0; i < trainingZones.size(); i++) {
            duration += trainingZones.get(i).getTime();
        }
        return duration;
    }

    @Override
    @Exclude
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Objects.hash(workoutId, userId, shoesId, type, mode, date, distance, duration,
                calories, userDistance, userDuration, userCalories, weight, notes,
                paceZones, trainingZones, feel, bests);
    }


    @Override
    @Exclude
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Workout workout = (Workout) obj;
        // Weight is compared within a tolerance of 0.000001, and the lists are compared element by
        // element in order.
        return Objects.equals(workoutId, workout.workoutId) &&
                Objects.equals(userId, workout.userId) &&
                Objects.equals(shoesId, workout.shoesId) &&
                type == workout.type &&
                mode == workout.mode &&
                Objects.equals(date, workout.date) &&
                distance == workout.distance &&
                duration == workout.duration &&
                calories == workout.calories &&
                userDistance == workout.userDistance &&
                userDuration == workout.userDuration &&
                userCalories == workout.userCalories &&
                Precision.equals(weight, workout.weight, 0.000001) &&
                Objects.equals(notes, workout.notes) &&
                Objects.equals(paceZones, workout.paceZones) &&
                Objects.equals(trainingZones, workout.trainingZones) &&
                feel == workout.feel &&
                Objects.equals(bests, workout.bests);
    }

    public List<WorkoutBest> getBests() {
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

    public List<TrainingZone> getTrainingZones() {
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

    public void setBests(List<WorkoutBest> bests) {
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

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPaceZones(StandardZones paceZones) {
        this.paceZones = paceZones;
    }

    /**
     * Unlike the other setters, this one returns this so calls can be chained.
     */
    public Workout setShoesId(String shoesId) {
        this.shoesId = shoesId;
        return this;
    }

    public void setTrainingZones(List<TrainingZone> trainingZones) {
        this.trainingZones = trainingZones;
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

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
