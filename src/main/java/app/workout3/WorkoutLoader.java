/*
 * Loads every record tied to one workout id, writes it back through the workout repository and
 * ends with that workout's id. loadWorkout runs a strict sequence: reject an empty id, fetch the
 * user history, then fetch six records and zip them into a Tuple6 of Optionals. It then saves all
 * six with saveWorkoutWithPlan, saves the first five with saveWorkout and emits the id of the
 * first record. Each step starts only after the previous one succeeds, and any error ends the
 * chain.
 */
package app.workout3;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Objects;
import java.util.Optional;

import app.tuple.Tuple6;

import java.util.List;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.Workout;

import repository.api.UserRepository;
import repository.api.WorkoutRepository;

public class WorkoutLoader {

    /**
     * Only fetchHistory is called on it; that call must succeed for loading to continue, but its
     * value is discarded.
     */
    private final UserRepository workoutRepository;

    private final WorkoutRepository dataSource;

    private final String workoutId;

    /**
     * Null repositories fail here at once. A null workoutId is not checked until subscription,
     * where isEmpty throws and Completable.create turns that into an onError NullPointerException.
     */
    WorkoutLoader(UserRepository workoutRepository, WorkoutRepository dataSource, String workoutId) {
        this.workoutRepository = Objects.requireNonNull(workoutRepository);
        this.dataSource = Objects.requireNonNull(dataSource);
        this.workoutId = workoutId;
    }

    /**
     * Ignores the history and returns the loader's own workoutId, so every later step uses the
     * constructor's id.
     */
    @NonNull
    private SingleSource getUserId(UserHistory history) {
        return Single.just(workoutId);
    }

    /**
     * Only the empty string is rejected; an id made of spaces passes.
     */
    private static void validateWorkoutIds(@NonNull String workoutId, @NonNull CompletableEmitter emitter) {
        if (workoutId.isEmpty()) {
            emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INVALID_ARGUMENT, "Workout IDs not provided"));
        } else {
            emitter.onComplete();
        }
    }

    @NonNull
    private Completable createIdValidation(@NonNull String workoutId) {
        // Completable.create defers the check to subscription, so loadWorkout does no work until
        // its Single is subscribed.
        return Completable.create(emitter -> validateWorkoutIds(workoutId, emitter));
    }

    @NonNull
    public Single loadWorkout() {
        return createIdValidation(this.workoutId)
                .andThen(workoutRepository.fetchHistory())
                .flatMap(history -> getUserId((UserHistory) history))
                .flatMap(id -> fetchWorkoutData((String) id))
                .flatMap(data -> updateWorkoutData((Tuple6) data))
                .flatMap(data -> deleteWorkoutData((Tuple6) data));
    }

    /**
     * Each empty slot is passed as null. The casts fix the tuple order as a workout, three lists,
     * a UserTraining and a UserTrainings, and toSingle re-emits the same tuple once the save
     * completes.
     */
    private Single updateWorkoutData(@NonNull Tuple6 data) {
        return dataSource.saveWorkoutWithPlan((Workout) ((Optional) data.getFirst()).orElse(null),
                (List) ((Optional) data.getSecond()).orElse(null),
                (List) ((Optional) data.getThird()).orElse(null),
                (List) ((Optional) data.getFourth()).orElse(null),
                (UserTraining) ((Optional) data.getFifth()).orElse(null),
                (UserTrainings) ((Optional) data.getSixth()).orElse(null)).toSingle(() -> passThroughData(data));
    }

    @NonNull
    private static Tuple6 passThroughData(@NonNull Tuple6 data) {
        return data;
    }

    /**
     * Gets the same first five values as the previous save; the sixth, UserTrainings, is not
     * passed.
     */
    private Single deleteWorkoutData(@NonNull Tuple6 data) {
        return dataSource.saveWorkout(
                (Workout) ((Optional) data.getFirst()).orElse(null),
                (List) ((Optional) data.getSecond()).orElse(null),
                (List) ((Optional) data.getThird()).orElse(null),
                (List) ((Optional) data.getFourth()).orElse(null),
                (UserTraining) ((Optional) data.getFifth()).orElse(null))
                .toSingle(() -> extractWorkoutId(data));
    }

    /**
     * Example: if fetchRecent completes empty, slot one is Optional.empty. Both saves still run
     * with a null workout, and this step then fails the chain with an INTERNAL DatabaseException.
     */
    @NonNull
    private static String extractWorkoutId(@NonNull Tuple6 data) throws DatabaseException {

        Optional optional = (Optional) data.getFirst();
        if (optional.isEmpty()) {
            throw new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Processed Workout has null ID");
        } else {
            return ((Workout) optional.get()).getWorkoutId();
        }
    }

    /**
     * defaultIfEmpty turns an empty source into Optional.empty, so zip receives six values unless
     * a source errors, which fails the whole zip. The zip order must match the casts in the save
     * steps, and fetchAll takes no id.
     */
    private Single fetchWorkoutData(@NonNull String workoutId) {

        Single workout = dataSource.fetchRecent(workoutId, false)
                .map(WorkoutLoader::mapData)
                .defaultIfEmpty(Optional.empty());

        Single heartRate = dataSource.fetchHeartRate(workoutId)
                .map(WorkoutLoader::mapData)
                .defaultIfEmpty(Optional.empty());

        Single laps = dataSource.fetchWorkout(workoutId)
                .map(WorkoutLoader::mapData)
                .defaultIfEmpty(Optional.empty());

        Single samples = dataSource.fetchGps(workoutId)
                .map(WorkoutLoader::mapData)
                .defaultIfEmpty(Optional.empty());

        Single segments = dataSource.fetchSegments(workoutId)
                .map(WorkoutLoader::mapData)
                .defaultIfEmpty(Optional.empty());

        Single trainings = dataSource.fetchAll()
                .map(WorkoutLoader::mapData)
                .defaultIfEmpty(Optional.empty());

        return Single.zip(workout, heartRate, laps, samples, segments, trainings, new WorkoutDataCombiner());
    }

    @NonNull
    private static Optional mapData(Object data) {
        return Optional.of(data);
    }

}
