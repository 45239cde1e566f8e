package org.brimeria.core.workers.workoutLogReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import org.brimeria.core.services.runner.RunnerService;

/**
 * The workout-log upload work as WorkManager runs it, built by the app's worker factory: a saved log is uploaded to
 * storage and then deleted from the device; while a run is being recorded nothing is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutLogReporterWorkerTest {

    @After
    public void stopRun() {
        RunnerService.running = false;
    }

    private static File saveLog(Application app) throws Exception {
        File folder = new File(app.getFilesDir(), "workoutLogs");
        folder.mkdirs();
        File log = new File(folder, "run-1.csv");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("time,lat,lng\n1,38.7,-9.1\n");
        }
        return log;
    }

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

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(app));
        assertFalse(log.exists());
    }

    @Test
    public void noUploadWhileARunIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInLocalAccount("logs@example.com", "Lia");
        File log = saveLog(app);
        RunnerService.running = true;

        runWork(app);
        assertTrue(log.exists());
    }
}
