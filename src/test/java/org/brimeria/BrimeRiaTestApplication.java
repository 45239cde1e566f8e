package org.brimeria;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.sessions.SessionLifecycleService;
import com.google.firebase.storage.FirebaseStorage;

import java.lang.reflect.Field;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app's own BrimeRiaApplication, started as on a fresh device for every test: the process-wide singletons that
 * outlive one test's application in Robolectric's shared class loader (the Firebase stand-ins and the in-process
 * Firestore store, WorkManager, the Room database, FileProvider's folder roots) are forgotten, so each test sees only its own data; and binding
 * Firebase Sessions' SessionLifecycleService (started with the app by Crashlytics) reaches the real service, where
 * Robolectric would hand the connection a null binder and the library's background thread would fail.
 * Named in robolectric.properties.
 */
public class BrimeRiaTestApplication extends BrimeRiaApplication {
    @Override
    public void onCreate() {
        forget(FirebaseFirestore.class, "instance");
        FirebaseFirestore.getInstance().clearPersistence();
        forget(FirebaseAuth.class, "instance");
        forget(FirebaseStorage.class, "instance");
        forgetDatabase();
        forget(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        forget(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        forgetFileProviderPaths();

        ComponentName name = new ComponentName(this, SessionLifecycleService.class);
        IBinder binder = Robolectric.buildService(SessionLifecycleService.class).create().get()
                .onBind(new Intent().setComponent(name));
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(name, binder);
        // Crashlytics, started by the app, ends the process after an uncaught exception when no default handler is
        // set: a previous test's background work failing on its closed database ended the whole test run.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
        super.onCreate();
    }

    /** The previous test's database is closed as well as forgotten. */
    private static void forgetDatabase() {
        try {
            Field field = BrimeRiaLocalDatabase.class.getDeclaredField("instance");
            field.setAccessible(true);
            BrimeRiaLocalDatabase open = (BrimeRiaLocalDatabase) field.get(null);
            if (open != null) {
                open.close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps each authority's roots, which are the previous test's folders. */
    private static void forgetFileProviderPaths() {
        try {
            Field field = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void forget(Class<?> owner, String staticField) {
        try {
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
