package repository.api;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.a_2;
import io.reactivex.rxjava3.core.j_2;
import io.reactivex.rxjava3.core.o_2;
import io.reactivex.rxjava3.core.v_2;

import java.util.List;
import java.util.concurrent.Executor;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * Workouts, laps and notes are addressed by string id; laps also by int index.
 */
public interface WorkoutRepository {

    j_2 fetchAll();
    j_2 fetchWorkout(String id);
    o_2 exportWorkout(String workout, boolean verbose);
    /**
     * The boolean picks the sort direction for the given ride type.
     */
    j_2 fetchWorkouts(String rideType, boolean isDescending);
    j_2 fetchRecent(String rideType, boolean isDescending);
    LiveData observeRecent();
    LiveData observeWorkout(int distGrp, Executor executor);
    v_2 calculateStats(Workout workout, UserTraining training);
    /**
     * Laps, splits and segments are untyped Lists passed alongside the workout.
     */
    a_2 saveWorkout(Workout workout, List laps,
                    List splits, List segments, UserTraining training);
    /**
     * Same as saveWorkout but also takes the plan's trainings.
     */
    a_2 saveWorkoutWithPlan(Workout workout,
                            List laps,
                            List splits,
                            List segments,
                            UserTraining training,
                            UserTrainings trainings);
    j_2 fetchGps(String id);
    j_2 fetchHeartRate(String id);
    /**
     * GPS, heart rate and cadence are saved in their own call, apart from the workout itself.
     */
    a_2 saveSensorData(Workout workout,
                       GpsData gpsData,
                       HrData heartRateData,
                       CadenceData cadenceData);
    j_2 fetchSegments(String id);
    /**
     * Lap save and delete take the workout id and lap number.
     */
    a_2 saveLap(String id, int lap);
    a_2 deleteLap(String id, int lap);
    a_2 deleteWorkoutById(String id);
    a_2 renameWorkout(String id, String name);
    LiveData observeNotes(String workout);
    a_2 deleteNotes(String workout);
    a_2 setRating(String workout, int rating);
    a_2 setEffort(String workout, int effort);
    a_2 tagWorkout(String workout, String tag);
}
