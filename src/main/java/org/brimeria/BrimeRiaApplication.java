/*
 * Application setup: onCreate initializes Firebase, turns on Crashlytics collection, installs a
 * global RxJava error handler and then RxDogTag. getWorkManagerConfiguration hands WorkManager the
 * injected AppWorkerFactory, so workers are created through it.
 */
package org.brimeria;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.polidea.rxandroidble3.exceptions.BleException;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

import java.io.IOException;

import javax.inject.Inject;

import rxdogtag2.RxDogTag;

import workers.AppWorkerFactory;

public class BrimeRiaApplication extends GeneratedComponentApplication implements Configuration.Provider {

    private void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(BrimeRiaApplication::handleUncaughtError);
    }

    // Ignores expected errors, rethrows programming errors and reports the rest.
    private static void handleUncaughtError(Throwable error) {

        // RxJava wraps errors it cannot deliver, so the cause is unwrapped once and classified
        // below, and a missing cause is dropped. Example: an UndeliverableException around a
        // SocketTimeoutException unwraps to an IOException and is ignored.
        if (error instanceof UndeliverableException) {
            error = error.getCause();
            if (error == null) {
                return;
            }
        }

        if (error instanceof IOException) {
            return;
        }

        if (error instanceof InterruptedException) {
            return;
        }

        if (error instanceof BleException) {
            return;
        }

        // These errors go to the current thread's uncaught handler, which on Android normally ends
        // the process. Example: a wrapped IllegalStateException is unwrapped first and then
        // crashes the app.
        if ((error instanceof NullPointerException) ||
                (error instanceof IllegalArgumentException) ||
                (error instanceof IllegalStateException)) {

            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
            Objects.requireNonNull(uncaughtExceptionHandler);
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error);

            return;
        }

        // Every remaining error type is only recorded, and the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    /**
     * getWorkManagerConfiguration reads this field, so it must be injected before WorkManager asks
     * for configuration.
     */
    @Inject
    AppWorkerFactory workerFactory;

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase reads its options from the google_app_id etc. resources.
        FirebaseApp.initializeApp(this);

        // Enable Crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Set up RxJava error handler
        setupRxErrorHandler();

        RxDogTag.install();
    }
}
