/*
 * Starts the app's Application under Robolectric and checks three things it sets up. The
 * WorkManager configuration must use the worker factory the object graph injected, and the graph
 * must hold that factory as one shared instance. The manifest must declare the analytics receiver
 * and services with the expected export and permission settings. The global RxJava error handler
 * must sort errors into dropped, rethrown to the thread and reported. Each test fetches the
 * application first, because that is what runs its onCreate before anything is read.
 */
package org.brimeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.work.WorkerFactory;

import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.gms.measurement.AppMeasurementReceiver;
import com.google.android.gms.measurement.AppMeasurementService;

import com.polidea.rxandroidble3.exceptions.BleException;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workers.AppWorkerFactory;

/** The real Application starts under Robolectric: the object graph injects it, and its RxJava error handler runs. */
@RunWith(RobolectricTestRunner.class)
public class BrimeRiaApplicationTest {

    @Test
    public void startsAndInjectsItsWorkerFactoryThroughTheGraph() {
        // Getting the application runs its onCreate and injection. The cast holds because the
        // running Application is BrimeRiaTestApplication, a subclass of BrimeRiaApplication.
        BrimeRiaApplication app = (BrimeRiaApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.workerFactory);
        WorkerFactory configured = app.getWorkManagerConfiguration().getWorkerFactory();
        // assertSame, not assertEquals: WorkManager must be handed the very object that was
        // injected, not another instance of the same class.
        assertSame(app.workerFactory, configured);
        // The graph keeps one factory per process.
        assertSame(app.workerFactory, ((ApplicationComponentBuilder.SingletonC) app.generatedComponent()).appWorkerFactory());
        // Unknown workers are left to WorkManager's default factory.
        assertNull(((AppWorkerFactory) configured).createWorker(app, "no.such.Worker", null));
    }

    @Test
    public void analyticsFindsItsMeasurementReceiverAndServices() throws Exception {
        BrimeRiaApplication app = (BrimeRiaApplication) RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Each lookup throws NameNotFoundException when the manifest lacks the component.
        assertFalse(pm.getReceiverInfo(new ComponentName(app, AppMeasurementReceiver.class), 0).exported);
        assertFalse(pm.getServiceInfo(new ComponentName(app, AppMeasurementService.class), 0).exported);
        // JobScheduler only runs a job service that is protected by BIND_JOB_SERVICE, so a missing
        // or different permission fails here.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                pm.getServiceInfo(new ComponentName(app, AppMeasurementJobService.class), 0).permission);
    }

    @Test
    public void rxErrorHandlerDropsExpectedErrorsRethrowsBugsAndReportsTheRest() throws Throwable {
        // Called only for its side effect: starting the application installs the RxJava error
        // handler that is read on the next line.
        RuntimeEnvironment.getApplication();
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        assertNotNull(handler);
        List<Throwable> toThreadHandler = new ArrayList<>();
        // Rethrown errors are expected on the current thread's uncaught-exception handler, so a
        // recording handler replaces it. The finally block puts the old one back; without that,
        // later tests would inherit the recorder.
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> toThreadHandler.add(e));
        try {
            // dropped: undeliverable IO, interruption and BLE errors, and an undeliverable error without a cause
            handler.accept(new UndeliverableException(new IOException("socket closed")));
            handler.accept(new UndeliverableException(new InterruptedException()));
            handler.accept(new BleException("disconnected"));
            // A null cause covers an undeliverable error with nothing inside it to classify; it
            // too must be dropped.
            handler.accept(new UndeliverableException(null));
            assertEquals(0, toThreadHandler.size());

            // rethrown: programming errors go to the thread's handler, unwrapped
            IllegalStateException bug = new IllegalStateException("bug");
            handler.accept(new UndeliverableException(bug));
            // An unwrapped NullPointerException counts as a bug too. The check on index 0 below
            // shows that a wrapped bug arrives as its cause, not as the UndeliverableException
            // around it.
            handler.accept(new NullPointerException());
            assertEquals(2, toThreadHandler.size());
            assertSame(bug, toThreadHandler.get(0));

            // reported: anything else goes to crash reporting and the app keeps running
            handler.accept(new UndeliverableException(new Exception("server said no")));
            // Still two: the reported error never reached the thread's handler, so it did not
            // crash the app.
            assertEquals(2, toThreadHandler.size());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
    }
}
