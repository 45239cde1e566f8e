/*
 * Reads and writes workouts through a local database and through Firestore, keyed by the signed-in
 * user's uid. Most methods build a single-use helper for each call and return its Rx stream or
 * LiveData. Local sensor lists come from three Maybe queries that are zipped after each is turned
 * into a Single of Optional, so any one of them can be missing. workoutQueries and batchHelper are
 * created once and passed to each of the updater helpers. Several Firestore paths check
 * auth.getUid() first and fail with FirebaseNoSignedInUserException before any query is built.
 */
package app.firebase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import app.data.firestore2.DocumentMapper;
import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.ListDocumentMapper;
import app.data.firestore2.TaskAdapter;

import app.firestore.UserTrainingQueries;
import app.firestore.WorkoutDataQueries;

import app.paging.FirestorePagingSource;

import app.tuple.Tuple3;
import app.tuple.Tuple5;

import app.workout.db.CadenceDataQuery;
import app.workout.db.DeleteWorkout;
import app.workout.db.GpsDataQuery;
import app.workout.db.HrDataQuery;
import app.workout.db.LiveWorkoutQueries;
import app.workout.db.SaveWorkout;
import app.workout.db.UpdateWorkout;
import app.workout.db.UserTrainingQuery;
import app.workout.db.WorkoutFlowQuery;
import app.workout.db.WorkoutQuery;

import app.workout.sync.WorkoutCaloriesUpdater;
import app.workout.sync.WorkoutDeleter;
import app.workout.sync.WorkoutDistanceUpdater;
import app.workout.sync.WorkoutDurationUpdater;
import app.workout.sync.WorkoutFeelUpdater;
import app.workout.sync.WorkoutNotesUpdater;
import app.workout.sync.WorkoutSaver;
import app.workout.sync.WorkoutShoesUpdater;

import app.workouts.WorkoutQueries;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Optional;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

import repository.api.WorkoutRepository;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;

public class WorkoutRepositoryImpl implements WorkoutRepository {
    private final BrimeRiaLocalDatabase database;
    private final FirebaseFirestore firestore;
    private final FirebaseAuth auth;
    private final LiveWorkoutQueries liveWorkouts;
    /**
     * Firestore access built from the same firestore and auth instances given to the constructor;
     * shared by the updaters, WorkoutSaver and WorkoutDeleter.
     */
    private final FirestoreDataSource workoutQueries;
    private final TaskAdapter batchHelper;

    public WorkoutRepositoryImpl(BrimeRiaLocalDatabase database, FirebaseFirestore firestore, FirebaseAuth auth, LiveWorkoutQueries liveWorkouts) {
        this.database = database;
        this.firestore = firestore;
        this.auth = auth;
        this.liveWorkouts = liveWorkouts;
        workoutQueries = new FirestoreDataSource(firestore, auth);
        batchHelper = new TaskAdapter();
    }

    /**
     * Combines the locally stored sensor data of a workout; completes empty when none of it exists.
     */
    public Maybe watchWorkout(String workoutId) {
        // fetchHeartRate loads GpsDataQuery results. Mapping to Optional and defaulting to empty
        // turns each Maybe into a Single, so the zip waits for all three instead of completing
        // empty when one source has no data.
        Single<Optional<List<GpsData>>> gpsData = fetchHeartRate(workoutId).map(Optional::of).defaultIfEmpty(Optional.empty());
        // fetchWorkout loads HrDataQuery results.
        Single<Optional<List<HrData>>> hrData = fetchWorkout(workoutId).map(Optional::of).defaultIfEmpty(Optional.empty());
        // fetchGps loads CadenceDataQuery results.
        Single<Optional<List<CadenceData>>> cadenceData = fetchGps(workoutId).map(Optional::of).defaultIfEmpty(Optional.empty());
        // The tuple order (gps, hr, cadence) must match the getFirst/getSecond/getThird reads in
        // buildWorkoutData.
        return Single.zip(gpsData, hrData, cadenceData, Tuple3::new).flatMapMaybe(tuple3 -> buildWorkoutData(workoutId, tuple3));
    }

    private MaybeSource buildWorkoutData(String workoutId, Tuple3<Optional<List<GpsData>>, Optional<List<HrData>>, Optional<List<CadenceData>>> tuple3) {
        // Only all three empty yields no item. With GPS present but HR and cadence absent, a
        // WorkoutData is still built, holding the GPS list and nulls for the other two.
        if (tuple3.getFirst().isEmpty() && tuple3.getSecond().isEmpty() && tuple3.getThird().isEmpty())
            return Maybe.empty();
        WorkoutData workoutData = new WorkoutData();
        workoutData.setWorkoutId(workoutId);
        // auth.getUid() returns null when no user is signed in, and that null is stored as is.
        workoutData.setUserId(auth.getUid());
        workoutData.setGpsData(tuple3.getFirst().orElse(null));
        workoutData.setHrData(tuple3.getSecond().orElse(null));
        workoutData.setCadenceData(tuple3.getThird().orElse(null));
        return Maybe.just(workoutData);
    }

    @Override
    public Maybe fetchWorkouts(String workoutId, boolean remote) {
        // The remote read needs a non-null auth.getUid(). A null is reported as
        // FirebaseNoSignedInUserException before any query is built.
        if (remote) {
            if (auth.getUid() == null)
                return Maybe.error(new FirebaseNoSignedInUserException("User not signed in"));
            // The remote path reads every WorkoutData document for this uid and workout, and
            // WorkoutData.createFromList merges the list into one value.
            ListDocumentMapper<WorkoutData> workoutDataMapper = new ListDocumentMapper<>(WorkoutData.class, WorkoutDataQueries
                    .workoutDataQuery(firestore, auth.getUid(), workoutId));
            return workoutDataMapper.fetchList().map(WorkoutData::createFromList);
        }
        return watchWorkout(workoutId);
    }

    @Override
    public LiveData observeWorkout(int year, Executor executor) {
        // Bounds are UTC midnight on the first of January of year and of year + 1. The range is
        // half-open, so a workout stamped exactly at the later midnight falls only into the next
        // year.
        LocalDateTime start = LocalDateTime.of(year, 1, 1, 0, 0, 0, 0);
        LocalDateTime end = LocalDateTime.of(year + 1, 1, 1, 0, 0, 0, 0);
        Date startDate = Date.from(start.toInstant(ZoneOffset.UTC));
        Date endDate = Date.from(end.toInstant(ZoneOffset.UTC));
        // Filters by the current uid and the date range, newest first. The order is on the same
        // field as the range filters.
        Query query = WorkoutQueries.workoutsCollection(firestore)
                .whereEqualTo("userId", auth.getUid())
                .whereGreaterThanOrEqualTo("date", startDate).whereLessThan("date", endDate)
                .orderBy("date", Query.Direction.DESCENDING);
        // Page size 10, prefetch distance 5, no placeholders, initial load of 10 items.
        PagingConfig pagingConfig = new PagingConfig(10, 5, false, 10);
        // The factory runs again each time the Pager needs a new source. A PagingSource cannot be
        // reused after invalidation, so each call creates a fresh FirestorePagingSource over the
        // same query.
        return PagingLiveData.getLiveData(new Pager(pagingConfig, () -> newPagingSource(query, executor)));
    }

    private static PagingSource newPagingSource(Query query, Executor executor) {
        return new FirestorePagingSource(Workout.class, query, executor);
    }

    @Override
    public Completable saveWorkout(Workout workout, List gpsData, List hrData, List cadenceData, UserTraining userTraining) {
        // Delegates to DeleteWorkout, built from all five arguments. deleteWorkoutById reaches
        // this through saveFromParts.
        return new DeleteWorkout(database, workout, gpsData, hrData, cadenceData, userTraining).toCompletable();
    }

    @Override
    public Maybe fetchWorkout(String workoutId) {
        return new HrDataQuery(database, workoutId).loadHrData();
    }

    @Override
    public Maybe fetchSegments(String workoutId) {
        return new UserTrainingQuery(database, workoutId).loadUserTraining();
    }

    @Override
    public Completable renameWorkout(String workoutId, String notes) {
        return new WorkoutNotesUpdater(workoutQueries, batchHelper).setNotes(workoutId, notes);
    }

    @Override
    public Maybe fetchRecent(String workoutId, boolean remote) {
        // Remote reads one document through workoutQueries.getTagById; local reads WorkoutQuery
        // scoped to the current uid.
        if (remote) return new DocumentMapper<>(Workout.class, workoutQueries.getTagById(workoutId)).fetch();
        return new WorkoutQuery(database, auth.getUid(), workoutId).loadWorkout();
    }

    @Override
    public Completable saveSensorData(Workout workout, GpsData gpsData, HrData hrData, CadenceData cadenceData) {
        // Delegates to UpdateWorkout with single sensor samples rather than lists.
        return new UpdateWorkout(database, workout, gpsData, hrData, cadenceData).toCompletable();
    }

    @Override
    public Maybe fetchGps(String workoutId) {
        return new CadenceDataQuery(database, workoutId).loadCadenceData();
    }

    @Override
    public Completable setEffort(String workoutId, int effort) {
        if (auth.getUid() == null)
            return Completable.error(new FirebaseNoSignedInUserException("User not signed in"));
        // The effort value is passed as the distance argument of
        // WorkoutDistanceUpdater.setDistance.
        return new WorkoutDistanceUpdater(firestore, workoutQueries, batchHelper).setDistance(auth.getUid(), workoutId, effort);
    }

    @Override
    public Completable deleteLap(String workoutId, int lapIndex) {
        if (auth.getUid() == null)
            return Completable.error(new FirebaseNoSignedInUserException("User not signed in"));
        // lapIndex is passed as the duration argument of WorkoutDurationUpdater.setDuration.
        return new WorkoutDurationUpdater(firestore, workoutQueries, batchHelper).setDuration(auth.getUid(), workoutId, lapIndex);
    }

    @Override
    public Maybe fetchHeartRate(String workoutId) {
        return new GpsDataQuery(database, workoutId).loadGpsData();
    }

    @Override
    public Completable setRating(String workoutId, int rating) {
        // rating goes to WorkoutFeelUpdater.setFeel. Unlike the uid-scoped updaters, there is no
        // sign-in check here.
        return new WorkoutFeelUpdater(workoutQueries, batchHelper).setFeel(workoutId, rating);
    }

    @Override
    public Completable changeShoes(String workoutId, String tag) {
        return new WorkoutShoesUpdater(firestore, workoutQueries, batchHelper).changeShoes(workoutId, tag);
    }

    @Override
    public Maybe fetchAll() {
        // Reads the signed-in user's single UserTrainings document.
        if(auth.getUid() != null)
            return (new DocumentMapper<>(UserTrainings.class, UserTrainingQueries.userTrainingDocument(firestore, auth.getUid()))).fetch();
        return Maybe.error(new FirebaseNoSignedInUserException("User not signed in"));
    }

    @Override
    public Single calculateStats(Workout workout, UserTraining userTraining) {
        // A null workout fails with INVALID_ARGUMENT before an id is generated, so nothing is
        // mutated.
        if (workout == null) { return Single.error(new DatabaseException(DatabaseException.ErrorCode.INVALID_ARGUMENT, "Workout is null")); }
        // A new Firestore document id is taken up front so that the workout and its linked
        // UserTraining share it before SaveWorkout runs.
        String workoutId = WorkoutQueries.workoutsQuery(firestore).getId();
        workout.setWorkoutId(workoutId);
        if (userTraining != null) {
            userTraining.setWorkoutId(workoutId);
            // Marks the training done at the workout's date.
            userTraining.setDone(workout.getDate());
        }
        return new SaveWorkout(database, workout, userTraining).toSingle();
    }

    @Override
    public LiveData observeRecent() {
        if(auth.getUid() != null)
            return liveWorkouts.observeByUserId(auth.getUid());
        // Without a value from auth.getUid(), no query runs and a holder set to null is returned.
        MutableLiveData<Workout> workout = new MutableLiveData<>();
        // postValue sets the value asynchronously on the main thread, so observers receive null
        // once instead of no value at all.
        workout.postValue(null);
        return workout;
    }

    @Override
    public Completable deleteWorkoutById(String id) {
        // Gathers five local parts in this order: workout, GpsDataQuery, HrDataQuery,
        // CadenceDataQuery and UserTrainingQuery results. Each missing part becomes
        // Optional.empty, so the chain continues with partial data; an error from any read fails
        // the whole Completable.
        return Single.zip(fetchRecent(id,false).map(Optional::of).defaultIfEmpty(Optional.empty()),
                fetchHeartRate(id).map(Optional::of).defaultIfEmpty(Optional.empty()),
                fetchWorkout(id).map(Optional::of).defaultIfEmpty(Optional.empty()),
                fetchGps(id).map(Optional::of).defaultIfEmpty(Optional.empty()),
                fetchSegments(id).map(Optional::of).defaultIfEmpty(Optional.empty()),
                new OptionalCombiner())
                .flatMapCompletable(parts -> saveFromParts((Tuple5) parts));
    }

    @Override
    public LiveData observeNotes(String workoutId) {
        // Live local observation of one workout by id, with no sign-in check.
        return liveWorkouts.observeByWorkoutId(workoutId);
    }

    @Override
    public Completable saveLap(String workoutId, int calories) {
        if (auth.getUid() == null)
            return Completable.error(new FirebaseNoSignedInUserException("User not signed in"));
        // calories is passed to WorkoutCaloriesUpdater with the current uid.
        return new WorkoutCaloriesUpdater(firestore, workoutQueries, batchHelper).setCalories(auth.getUid(), workoutId, calories);
    }

    @Override
    public io.reactivex.rxjava3.core.Observable exportWorkout(String workoutId, boolean remote) {
        // Remote emits document updates through observe(); local streams WorkoutFlowQuery scoped
        // to the current uid.
        if (remote) return new DocumentMapper<>(Workout.class, workoutQueries.getTagById(workoutId)).observe();
        return new WorkoutFlowQuery(database, auth.getUid(), workoutId).loadWorkoutFlow();
    }

    @Override
    public Completable saveWorkoutWithPlan(Workout workout, List hrData, List gpsData, List cadenceData, UserTraining userTraining, UserTrainings training) {
        // auth.getUid() is passed to WorkoutSaver as is, with no sign-in check here.
        return new WorkoutSaver(firestore, workoutQueries, auth.getUid(), workout, hrData, gpsData, cadenceData, userTraining, training).save();
    }

    @Override
    public Completable deleteNotes(String id) {
        if(auth.getUid() == null)
            return Completable.error(new FirebaseNoSignedInUserException("User not signed in"));
        // The user's trainings document is optional: an empty fetch becomes Optional.empty.
        Single<Optional<UserTrainings>> userTrainings = (new DocumentMapper<>(UserTrainings.class,
                UserTrainingQueries.userTrainingDocument(firestore, auth.getUid())))
                .fetch().map(Optional::ofNullable).defaultIfEmpty(Optional.empty());
        // The workout has no default, so an error from this Single fails the whole zip and
        // uploadWorkout never runs.
        Single<Workout> workout = (new DocumentMapper<>(Workout.class, WorkoutQueries.workoutDocument(firestore, id)))
                .fetchOnce();
        Single<Optional<List<WorkoutData>>> data = (new ListDocumentMapper<>(WorkoutData.class, WorkoutDataQueries.workoutDataQuery(firestore, auth.getUid(), id)))
                .fetchList().map(Optional::ofNullable).defaultIfEmpty(Optional.empty());
        // The tuple order (workout, data, trainings) is what uploadWorkout reads.
        return Single.zip(workout, data, userTrainings, Tuple3::new)
                .flatMapCompletable(this::uploadWorkout);
    }

    private CompletableSource uploadWorkout(Tuple3<Workout, Optional<List<WorkoutData>>, Optional<UserTrainings>> tuple3) {
        // Absent data or trainings reach WorkoutDeleter as null, and save() supplies the resulting
        // Completable.
        WorkoutDeleter uploader = new WorkoutDeleter(firestore, workoutQueries, auth.getUid(), tuple3.getFirst(),
                tuple3.getSecond().orElse(null), tuple3.getThird().orElse(null));
        return uploader.save();
    }

    private CompletableSource saveFromParts(Tuple5 parts) {
        // The casts rely on the order built in deleteWorkoutById. Any part may be null; for
        // example, a workout with GPS data but no training yields a null userTraining here.
        Workout workout = (Workout) ((Optional) parts.getFirst()).orElse(null);
        List gpsData = (List) ((Optional) parts.getSecond()).orElse(null);
        List hrData = (List) ((Optional) parts.getThird()).orElse(null);
        List cadenceData = (List) ((Optional) parts.getFourth()).orElse(null);
        UserTraining userTraining = (UserTraining) ((Optional) parts.getFifth()).orElse(null);

        // Passes the reassembled parts on, so deleteWorkoutById ends in DeleteWorkout.
        return saveWorkout(workout, gpsData, hrData, cadenceData, userTraining);
    }
}
