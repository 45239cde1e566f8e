package org.brimeria.core.services.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.auth.FirebaseAuth;

import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.runner.RunnerStatus;
import app.settings.SettingsRepository;
import app.workout.db.GpsDataQuery;
import app.workout.db.WorkoutQuery;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.workers.runnerServiceWatchdog.RunnerServiceWatchdogWorkerTest;

/**
 * The recording service as the run tab drives it: started with a free-run workout, switched to start, fed GPS fixes
 * through the fused-location callback, then finished. The run ends up stored in the local database with its track,
 * the watchdog work is armed while it runs and cancelled when it ends, and the service asks to stop.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerServiceTest {

    @Test
    public void recordsARunFromFedLocationsIntoAStoredWorkout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        String uid = FirebaseAuth.getInstance().getUid();
        UserProfile profile = new UserProfile();
        profile.setUserId(uid);
        profile.setWeight(70f);
        Workout freeRun = Workout.createWorkout(0, profile, null);

        Intent start = new Intent(app, RunnerService.class).putExtra("ARG_WORKOUT", Parcels.wrap(freeRun));
        ServiceController<RunnerService> controller = Robolectric.buildService(RunnerService.class, start);
        RunnerService service = controller.create().startCommand(0, 1).get();
        assertTrue(RunnerService.running);
        await(() -> service.getWorkout() != null && service.getRunnerStatus() == RunnerStatus.NOT_STARTED);

        service.setStatus(RunnerStatus.TO_BE_STARTED);
        await(() -> service.getRunnerStatus() == RunnerStatus.STARTED);
        String workoutId = service.getWorkout().getWorkoutId();
        assertNotNull(workoutId);
        await(() -> watchdogStates().contains(WorkInfo.State.ENQUEUED));

        BrimeRiaLocalDatabase db = BrimeRiaLocalDatabase.getInstance(app);
        LocationCallback fusedCallback = fusedLocationCallback(app);
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(38.7000 + i * 0.0001);   // about 14 m north-east per second
            fix.setLongitude(-9.1000 + i * 0.0001);
            fix.setAccuracy(5f);
            fix.setSpeed(11f);
            fix.setTime(t0 + i * 1000L);
            fusedCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            final int stored = i + 1;
            await(() -> gpsCount(db, workoutId) == stored);
        }

        service.setStatus(RunnerStatus.COMPLETED);
        await(() -> shadowOf(app).getNextStoppedService() != null);
        await(() -> watchdogStates().equals(Collections.singletonList(WorkInfo.State.CANCELLED)));
        controller.destroy();
        assertFalse(RunnerService.running);

        Workout stored = new WorkoutQuery(db, uid, workoutId).loadWorkout().blockingGet();
        assertNotNull(stored);
        assertEquals(0, stored.getMode());
        // Four segments of about 14 m each between the five fixes (smoothed by the filters).
        assertTrue("distance " + stored.getDistance(), stored.getDistance() >= 30 && stored.getDistance() <= 80);
        List<GpsData> track = new GpsDataQuery(db, workoutId).loadGpsData().blockingGet();
        assertEquals(5, track.size());
        assertEquals(38.7, track.get(0).getPt().getLatitude(), 1e-9);
    }

    /**
     * While the run's once-a-second ticks come, the watchdog check is only re-armed and never runs, so the stored
     * running run stays; once the ticks stop (the service is gone mid-run, with no release), the check runs.
     */
    @Test
    @Config(instrumentedPackages = "androidx.work") // WorkManager's clock is then the device clock the test moves
    public void theWatchdogCheckWaitsWhileTicksComeAndRunsOnceTheyStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        UserProfile profile = new UserProfile();
        profile.setUserId(FirebaseAuth.getInstance().getUid());
        profile.setWeight(70f);
        Intent start = new Intent(app, RunnerService.class)
                .putExtra("ARG_WORKOUT", Parcels.wrap(Workout.createWorkout(0, profile, null)));
        ServiceController<RunnerService> controller = Robolectric.buildService(RunnerService.class, start);
        RunnerService service = controller.create().startCommand(0, 1).get();
        await(() -> service.getRunnerStatus() == RunnerStatus.NOT_STARTED);
        service.setStatus(RunnerStatus.TO_BE_STARTED);
        await(() -> service.getRunnerStatus() == RunnerStatus.STARTED);
        SettingsRepository settings = RunnerServiceWatchdogWorkerTest.settings(app);
        await(() -> !settings.getCountry2().isEmpty().blockingGet());

        // Two minutes of the device's clock, a quarter second at a time, while the real once-a-second ticks come.
        long end = SystemClock.uptimeMillis() + 120_000;
        while (SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(service.getWorkout().getWorkoutId(), settings.getCountry2().blockingGet());
        assertEquals(Collections.singletonList(WorkInfo.State.ENQUEUED), watchdogStates());

        controller.destroy();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        await(() -> watchdogStates().equals(Collections.singletonList(WorkInfo.State.SUCCEEDED)));
        assertTrue(settings.getCountry2().isEmpty().blockingGet());
    }

    private static List<WorkInfo.State> watchdogStates() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("RunnerServiceWatchdogWorker").get(5, TimeUnit.SECONDS)
                .stream().map(WorkInfo::getState).collect(java.util.stream.Collectors.toList());
    }

    private static int gpsCount(BrimeRiaLocalDatabase db, String workoutId) {
        List<GpsData> track = new GpsDataQuery(db, workoutId).loadGpsData().blockingGet();
        return track == null ? 0 : track.size();
    }

    /** What the app's object graph provides under the given provision method's name. */
    public static Object graphMember(Application app, String name) throws Exception {
        Object graph = ((GeneratedComponentManager<?>) app).generatedComponent();
        Method member = graph.getClass().getDeclaredMethod(name);
        member.setAccessible(true);
        return member.invoke(graph);
    }

    /** The app's one location source, and in it the callback the fused location client reports fixes to. */
    public static LocationCallback fusedLocationCallback(Application app) throws Exception {
        Object locationSource = graphMember(app, "locationStateSource");
        Field tracker = locationSource.getClass().getDeclaredField("gpsProvider");
        tracker.setAccessible(true);
        Object fused = tracker.get(locationSource);
        Field callback = fused.getClass().getDeclaredField("locationCallback");
        callback.setAccessible(true);
        return (LocationCallback) callback.get(fused);
    }

    public static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public interface Check {
        boolean holds() throws Exception;
    }
}
