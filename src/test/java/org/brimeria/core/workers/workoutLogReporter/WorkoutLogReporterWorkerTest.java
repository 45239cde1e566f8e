/*
 * Three tests drive the log upload worker. Two of them write a CSV log themselves and run the
 * worker directly; the third records a short run through RunnerService and waits for its log to
 * disappear with no enqueue of its own. The static RunnerService.running flag is set to true in
 * the second test to stand for a recording run, and the @After method resets it. An upload is
 * checked against Firebase Storage under a name built from the formatted log name and the user id.
 */
package org.brimeria.core.workers.workoutLogReporter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.data.firestore.FirestorePaths;
import app.runner.RunnerStatus;

import naming.FileNameFormatter;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.services.runner.RunnerService;

import plan.StoragePaths;

/**
 * The workout-log upload work as WorkManager runs it, built by the app's worker factory: a saved log is uploaded to
 * storage and then deleted from the device; while a run is being recorded nothing is uploaded. The recorder starts the
 * work when it ends, so a finished run's log leaves the device with no call from outside.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutLogReporterWorkerTest {

    @After
    public void stopRun() {
        // noUploadWhileARunIsRecorded sets this static flag to true; clearing it after every test
        // keeps that value from reaching the tests that expect an upload.
        RunnerService.running = false;
    }

    /**
     * Writes a two-line CSV named run-1.csv under filesDir/workoutLogs. mkdirs just returns false
     * when the folder already exists, so repeated calls still succeed in writing the file.
     */
    private static File saveLog(Application app) throws Exception {
        File folder = new File(app.getFilesDir(), "workoutLogs");
        folder.mkdirs();
        File log = new File(folder, "run-1.csv");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("time,lat,lng\n1,38.7,-9.1\n");
        }
        return log;
    }

    /**
     * Enqueues a one-time request and polls it for up to ten seconds, idling the main looper
     * between checks. The returned state can still be unfinished if the time runs out.
     */
    private static WorkInfo.State runWork(Application app) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WorkoutLogReporterWorker.class).build();
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.enqueue(request).getResult().get(10, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 10_000;
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        while (!info.getState().isFinished() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        return info.getState();
    }

    @Test
    public void savedLogIsUploadedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInLocalAccount("logs@example.com", "Lia");
        File log = saveLog(app);

        // A SUCCEEDED state is not enough on its own: the log file must also be gone from the
        // device.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(app));
        assertFalse(log.exists());
    }

    @Test
    public void noUploadWhileARunIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInLocalAccount("logs@example.com", "Lia");
        File log = saveLog(app);
        RunnerService.running = true;

        // The returned state is ignored here; only the file staying on disk is checked.
        runWork(app);
        assertTrue(log.exists());
    }

    @Test
    public void aFinishedRunsLogIsUploadedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInLocalAccount("logs@example.com", "Lia");
        String uid = FirebaseAuth.getInstance().getUid();
        // Runs are logged for testers only.
        FirestorePaths.userRoles(FirebaseFirestore.getInstance(), uid).set(Collections.singletonMap("tester", true));
        UserProfile profile = new UserProfile();
        profile.setUserId(uid);
        Intent start = new Intent(app, RunnerService.class)
                .putExtra("ARG_WORKOUT", Parcels.wrap(Workout.createWorkout(0, profile, null)));
        ServiceController<RunnerService> controller = Robolectric.buildService(RunnerService.class, start);
        RunnerService service = controller.create().startCommand(0, 1).get();
        File logs = new File(app.getFilesDir(), "workoutLogs");
        // The recorder creates its log when started, so the wait needs NOT_STARTED and exactly one
        // file. list() returns null until the folder exists, which the null check covers.
        await(() -> service.getRunnerStatus() == RunnerStatus.NOT_STARTED && logs.list() != null && logs.list().length == 1);
        File log = logs.listFiles()[0];
        service.setStatus(RunnerStatus.TO_BE_STARTED);
        await(() -> service.getRunnerStatus() == RunnerStatus.STARTED);
        // Completing the run makes the service ask to stop, and destroy ends it. The upload work
        // that follows is started without any enqueue from this test.
        service.setStatus(RunnerStatus.COMPLETED);
        await(() -> shadowOf(app).getNextStoppedService() != null);
        controller.destroy();
        // The bytes are read right after destroy, before the file is deleted, so they can be
        // compared with the stored copy.
        byte[] written = Files.readAllBytes(log.toPath());

        await(() -> !log.exists());
        // The storage name is the formatted log file name, an underscore, the user id and ".csv".
        StorageReference uploaded = StoragePaths.workoutLogRef(FirebaseStorage.getInstance(),
                FileNameFormatter.format(log.getName()) + "_" + uid + ".csv");
        assertArrayEquals(written, uploaded.getBytes(Long.MAX_VALUE).getResult());
    }

    /**
     * Fails after 500 checks of at least 20 ms each, about ten seconds, matching the message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("condition not reached within 10 s", i < 500);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
