/*
 * Seeds two settings values and runs the watchdog worker once through WorkManager. The test then
 * checks three things: the work succeeds, getCountry2 is empty afterwards, and no started-service
 * intent targets RunnerService. The settings helper is shared with RunnerServiceTest and reaches
 * the same repository through the app's object graph.
 */
package org.brimeria.core.workers.runnerServiceWatchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;


import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.settings.SettingsRepository;

import org.brimeria.core.services.runner.RunnerService;
import org.brimeria.core.services.runner.RunnerServiceTest;

/**
 * The watchdog work as WorkManager runs it, built by the app's worker factory. From Android 12 on (the test runs on
 * Android 15) a dead recorder may not be restarted from the background: the worker clears the stored running run
 * and succeeds without starting the service.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerServiceWatchdogWorkerTest {

    @Test
    public void fromAndroid12TheWatchdogClearsTheStoredRunInsteadOfRestarting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsRepository settings = settings(app);
        // Both writes are awaited before the work is enqueued, so the worker sees them: setCountry
        // gets "run-1" and setWeeklyGoal the current time.
        settings.setCountry("run-1").blockingAwait();
        settings.setWeeklyGoal(System.currentTimeMillis()).blockingAwait();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RunnerServiceWatchdogWorker.class).build();
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.enqueue(request).getResult().get(10, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 10_000;
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        // Polls until the work reaches a finished state or ten seconds pass. Idling the main
        // looper runs posted tasks, and the short sleep lets WorkManager's background threads move
        // on. If time runs out, the state stays unfinished and the next assertion fails.
        while (!info.getState().isFinished() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            info = workManager.getWorkInfoById(request.getId()).get();
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertTrue(settings.getCountry2().isEmpty().blockingGet());
        // Drains every queued start intent; an empty queue ends the loop at once.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            assertNotEquals(RunnerService.class.getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Reads the "settingsRepository" provision of the app component by reflection, through the
     * helper in RunnerServiceTest.
     */
    public static SettingsRepository settings(Application app) throws Exception {
        return (SettingsRepository) RunnerServiceTest.graphMember(app, "settingsRepository");
    }
}
