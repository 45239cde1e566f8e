/*
 * Contract for workouts and their detail data. Lists, single workouts, GPS, heart rate and
 * segments are fetched once as Rx Maybe, which can complete with no value; recent workouts,
 * workouts by distance group and notes are observed as LiveData; writes and deletes return
 * Completable.
 */
package repository.api;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.concurrent.Executor;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;

public interface WorkoutRepository {

    Maybe fetchAll();
    Maybe fetchWorkout(String id);
    /**
     * Returns an Observable, so it may emit more than one item, unlike the Maybe and Single calls.
     */
    Observable exportWorkout(String workout, boolean verbose);
    Maybe fetchWorkouts(String rideType, boolean isDescending);
    Maybe fetchRecent(String rideType, boolean isDescending);
    LiveData observeRecent();
    LiveData observeWorkout(int distGrp, Executor executor);
    Single calculateStats(Workout workout, UserTraining training);
    /**
     * laps, splits and segments are raw Lists, so the compiler does not check their element types
     * here.
     */
    Completable saveWorkout(Workout workout, List laps,
                    List splits, List segments, UserTraining training);
    /**
     * Takes the same arguments as saveWorkout plus a UserTrainings collection.
     */
    Completable saveWorkoutWithPlan(Workout workout,
                            List laps,
                            List splits,
                            List segments,
                            UserTraining training,
                            UserTrainings trainings);
    Maybe fetchGps(String id);
    Maybe fetchHeartRate(String id);
    Completable saveSensorData(Workout workout,
                       GpsData gpsData,
                       HrData heartRateData,
                       CadenceData cadenceData);
    Maybe fetchSegments(String id);
    /**
     * Laps are addressed by workout id and an int lap number, the same pair deleteLap takes.
     */
    Completable saveLap(String id, int lap);
    Completable deleteLap(String id, int lap);
    Completable deleteWorkoutById(String id);
    Completable renameWorkout(String id, String name);
    LiveData observeNotes(String workout);
    Completable deleteNotes(String workout);
    Completable setRating(String workout, int rating);
    Completable setEffort(String workout, int effort);
    Completable changeShoes(String workout, String tag);
}
