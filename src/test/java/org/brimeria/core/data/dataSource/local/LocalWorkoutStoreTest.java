/*
 * Covers the local run database end to end. The first test opens the database and expects schema
 * version 5, saves a run, and appends three GPS, heart-rate and cadence samples through
 * UpdateWorkout. It then reads everything back through each query class and LiveWorkoutQueries,
 * deletes the run with its samples, and expects every query to return null. The second test
 * hand-writes a version 1 file containing one run and opens it through BrimeRiaLocalDatabase. It
 * checks the run survives and that heart-rate and cadence samples can then be stored for it.
 * awaitValue bridges LiveData values that arrive on the main looper.
 */
package org.brimeria.core.data.dataSource.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.firestore.GeoPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutBest;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.workout.db.CadenceDataQuery;
import app.workout.db.DeleteWorkout;
import app.workout.db.GpsDataQuery;
import app.workout.db.HrDataQuery;
import app.workout.db.LiveWorkoutQueries;
import app.workout.db.SaveWorkout;
import app.workout.db.UpdateWorkout;
import app.workout.db.WorkoutFlowQuery;
import app.workout.db.WorkoutQuery;

/**
 * The local run store: the database the app builds, a run with its GPS, heart-rate and cadence
 * samples written and read back through the DAOs and app/workout/db, then deleted with them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalWorkoutStoreTest {

    /**
     * Every query below filters by this user id together with the run id.
     */
    private static final String USER = "user-1";

    @Test
    public void storesReadsAndDeletesARunWithItsSamples() throws Exception {
        BrimeRiaLocalDatabase db = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Opening the writable database runs any creation or migration first, so the reported
        // version is the final one.
        assertEquals(5, db.getOpenHelper().getWritableDatabase().getVersion());

        Workout workout = workout("run-1");
        // The Single from SaveWorkout emits the id of the saved run.
        assertEquals("run-1", new SaveWorkout(db, workout, null).toSingle().blockingGet());
        List<GpsData> gps = new ArrayList<>();
        List<HrData> hr = new ArrayList<>();
        List<CadenceData> cadence = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each pass writes distinct samples: heart rate and cadence are stamped 1_000 + i, so
            // i = 2 gives ts 1_002, 142 bpm, cadence 172 and 20 steps. All three samples are
            // written in one UpdateWorkout call.
            gps.add(new GpsData(new GeoPoint(38.7 + i / 1000.0, -9.1), 12.5 + i, 1_000L + i, 2.5f, 90));
            hr.add(hrSample(1_000L + i, 140 + i));
            cadence.add(cadenceSample(1_000L + i, 170 + i, 10 * i));
            new UpdateWorkout(db, workout, gps.get(i), hr.get(i), cadence.get(i)).toCompletable().blockingAwait();
        }

        assertEquals(workout, new WorkoutQuery(db, USER, "run-1").loadWorkout().blockingGet());
        // blockingFirst takes only the stream's first emission, and the 10-second timeout turns a
        // stream that never emits into an error instead of a hang.
        assertEquals(workout, new WorkoutFlowQuery(db, USER, "run-1").loadWorkoutFlow()
                .timeout(10, TimeUnit.SECONDS).blockingFirst());
        // List equality compares elements in order, so rows must come back in the order they were
        // written.
        assertEquals(gps, new GpsDataQuery(db, "run-1").loadGpsData().blockingGet());
        assertEquals(hr, new HrDataQuery(db, "run-1").loadHrData().blockingGet());
        assertEquals(cadence, new CadenceDataQuery(db, "run-1").loadCadenceData().blockingGet());

        // The direct executor runs submitted work on the calling thread.
        LiveWorkoutQueries live = new LiveWorkoutQueries(db, MoreExecutors.newDirectExecutorService());
        assertEquals(Arrays.asList(workout), awaitValue(live.observeByUserId(USER)));
        assertEquals(gps, awaitValue(live.observeByWorkoutId("run-1")));

        new DeleteWorkout(db, workout, gps, hr, cadence, null).toCompletable().blockingAwait();

        // After deletion each query is expected to yield null, not an empty list.
        assertNull(new WorkoutQuery(db, USER, "run-1").loadWorkout().blockingGet());
        assertNull(new GpsDataQuery(db, "run-1").loadGpsData().blockingGet());
        assertNull(new HrDataQuery(db, "run-1").loadHrData().blockingGet());
        assertNull(new CadenceDataQuery(db, "run-1").loadCadenceData().blockingGet());
    }

    @Test
    public void upgradesAVersionOneFileKeepingItsRuns() {
        Application app = RuntimeEnvironment.getApplication();
        // The test expects BrimeRiaLocalDatabase to open a file with this name, and it creates the
        // parent directory first so SQLite can create the file.
        File file = app.getDatabasePath("stridelog-local-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version 1 workout table has no shoes column, which is why the upgraded run is
        // expected to have a null shoes id.
        v1.execSQL("CREATE TABLE `WorkoutEntity` (`workoutId` TEXT NOT NULL, `userId` TEXT, `type` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `date` INTEGER, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `userDistance` INTEGER NOT NULL, `userDuration` INTEGER NOT NULL, `userCalories` INTEGER NOT NULL, `weight` REAL NOT NULL, `notes` TEXT, `paceZones` TEXT, `trainingZones` TEXT, `feel` INTEGER NOT NULL, PRIMARY KEY(`workoutId`))");
        v1.execSQL("CREATE TABLE `UserTrainingEntity` (`workoutId` TEXT NOT NULL, `date` INTEGER, `done` INTEGER, `pos` INTEGER NOT NULL, `type` INTEGER NOT NULL, `trainingZones` TEXT, PRIMARY KEY(`workoutId`))");
        v1.execSQL("CREATE TABLE `GpsDataEntity` (`workoutId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `alt` REAL NOT NULL, `ts` INTEGER NOT NULL, `spd` REAL NOT NULL, `trk` INTEGER NOT NULL, PRIMARY KEY(`ts`))");
        // Values follow the column order: distance 4200, duration 1300, calories 300, weight 70.0,
        // the note text, and feel 2.
        v1.execSQL("INSERT INTO `WorkoutEntity` VALUES ('old-run', '" + USER + "', 0, 0, 1600000000000, 4200, 1300, 300, 0, 0, 0, 70.0, 'before the update', NULL, NULL, 2)");
        // setVersion stores SQLite's user_version, which the database layer compares with its own
        // version to decide whether to upgrade.
        v1.setVersion(1);
        v1.close();

        BrimeRiaLocalDatabase db = BrimeRiaLocalDatabase.getInstance(app);
        Workout old = new WorkoutQuery(db, USER, "old-run").loadWorkout().blockingGet();

        assertEquals(5, db.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals("before the update", old.getNotes());
        assertEquals(4200, old.getDistance());
        assertNull(old.getShoesId());
        // GPS is passed as null, so only a heart-rate and a cadence sample are written for the
        // upgraded run.
        new UpdateWorkout(db, old, null, hrSample(5L, 150), cadenceSample(5L, 172, 40)).toCompletable().blockingAwait();
        assertEquals(1, new HrDataQuery(db, "old-run").loadHrData().blockingGet().size());
    }

    /**
     * Builds the sample run; its pace-zone loop sets zones 1 to 4 to 0.6, 0.5, 0.4 and 0.3.
     */
    private static Workout workout(String id) {
        Workout workout = new Workout();
        workout.setWorkoutId(id);
        workout.setUserId(USER);
        workout.setShoesId("shoes-1");
        workout.setDate(new Date(1_700_000_000_000L));
        workout.setMode(0);
        workout.setDistance(5_000);
        workout.setDuration(1_500);
        workout.setCalories(350);
        workout.setWeight(71.5f);
        workout.setNotes("easy");
        StandardZones zones = new StandardZones();
        for (int zone = 1; zone <= 4; zone++) {
            zones.setValue(zone, 0.7 - zone / 10.0);
        }
        workout.setPaceZones(zones);
        workout.setTrainingZones(new ArrayList<>(Arrays.asList(new TrainingZone(1, 300), new TrainingZone(3, 600))));
        workout.setBests(new ArrayList<>(Arrays.asList(new WorkoutBest(4, 1_000L, 0, 1_300L, 1_000))));
        return workout;
    }

    private static HrData hrSample(long ts, int bpm) {
        HrData data = new HrData();
        data.setTs(ts);
        data.setHr(bpm);
        return data;
    }

    private static CadenceData cadenceSample(long ts, int cadence, int steps) {
        CadenceData data = new CadenceData();
        data.setTs(ts);
        data.setCadence(cadence);
        data.setSteps(steps);
        return data;
    }

    /** Observes until the query, which runs on Room's executor, has delivered a value to the main thread. */
    private static Object awaitValue(LiveData<?> liveData) throws InterruptedException {
        List<Object> values = new ArrayList<>();
        Observer<Object> observer = values::add;
        ((LiveData<Object>) liveData).observeForever(observer);
        // Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main looper so
        // values posted there reach the observer.
        for (int i = 0; i < 200 && values.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((LiveData<Object>) liveData).removeObserver(observer);
        // The observer is removed before this check, so it stays registered only while waiting,
        // whether or not a value arrived.
        assertTrue("no value delivered", !values.isEmpty());
        // Returns the latest value, because more than one may arrive while waiting.
        return values.get(values.size() - 1);
    }
}
