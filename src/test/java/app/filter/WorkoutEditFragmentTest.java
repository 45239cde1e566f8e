/*
 * Saves one workout for a signed-in user through WorkoutRepositoryImpl, hosts WorkoutEditFragment
 * for it, types a calorie value into the EditDialogFragment dialog and confirms it. The await
 * helper polls a condition with sleeps and main-looper drains; it waits first for the dialog to
 * appear and then for the stored workout to reflect the edit. The final read checks that the
 * entered value shows through getUserOrRealCalories while getCalories keeps the original 300, so
 * the edit is stored apart from the recorded value.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.firebase.WorkoutRepositoryImpl;
import app.repository.UserDataRepository;
import app.workout.db.LiveWorkoutQueries;
import app.workout3.WorkoutLoaderImpl;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.basic.profile.edit.EditDialogFragment;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.workout.Workout;

/** Editing a saved workout: the calories entered in the edit dialog are written to the user's workout. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutEditFragmentTest {

    /**
     * Up to 200 rounds of 20 ms, about four seconds. The final assertTrue turns a timeout into a
     * test failure instead of letting the test continue with missing state.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first EditDialogFragment the activity holds, or null while none is shown; await
     * uses that null as "not yet".
     */
    private static EditDialogFragment openDialog(ScreenHostActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditDialogFragment) {
                return (EditDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void editedCaloriesAreSaved() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("editor@example.com", "Eva");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        BrimeRiaLocalDatabase database = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        FirestoreFitnessRepository users =
                new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth);
        WorkoutRepositoryImpl workouts = new WorkoutRepositoryImpl(database, firestore, auth,
                new LiveWorkoutQueries(database, MoreExecutors.newDirectExecutorService()));
        // A profile with no weights is stored before the workout is saved.
        users.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        Workout run = new Workout();
        run.setUserId(auth.getUid());
        run.setDate(new Date(1_718_000_000_000L));
        run.setDistance(5_000);
        run.setDuration(1_500);
        run.setCalories(300);
        // calculateStats stores the workout and emits its new id, which is used for every later
        // lookup.
        String id = (String) workouts.calculateStats(run, null).subscribeOn(Schedulers.io()).blockingGet();
        // The loaded result is discarded; only the completed load matters before the fragment
        // opens.
        new WorkoutLoaderImpl(users, workouts).fetchToken(id).subscribeOn(Schedulers.io()).blockingGet();

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        WorkoutEditFragment edit = WorkoutEditFragment.newInstance(id);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, edit).commitNow();

        // The calories row opens the edit dialog once the workout has loaded.
        await(() -> {
            // The click is repeated on every polling round, because it only opens the dialog once
            // the workout has loaded and an early click has no effect.
            edit.requireView().findViewById(R.id.edit_items_form_first_item).performClick();
            ShadowLooper.idleMainLooper();
            return openDialog(host) != null;
        });
        // await has already proved that openDialog returns a fragment, so getDialog can be cast
        // without a null check.
        AlertDialog dialog = (AlertDialog) openDialog(host).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("450");
        // The positive button commits the typed text; the write happens asynchronously, hence the
        // second wait.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> {
            // Each round reads the workout again, so the condition sees the latest stored state.
            Workout saved = (Workout) workouts.fetchRecent(id, true).subscribeOn(Schedulers.io()).blockingGet();
            return saved.getUserOrRealCalories() == 450;
        });
        Workout saved = (Workout) workouts.fetchRecent(id, true).subscribeOn(Schedulers.io()).blockingGet();
        // The recorded calories stay 300 while the user-entered 450 is what getUserOrRealCalories
        // returns.
        assertEquals(300, saved.getCalories());
    }
}
