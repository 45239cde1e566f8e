/*
 * Drives the run review screen end to end under Robolectric. openReview signs a user in, saves a
 * profile and a 5000, 1800 run into the local database, hosts the review fragment and waits on its
 * view model. Each test then acts on the view and polls with await until the result shows in the
 * backend, in the local store or in the host's recorded calls. openReview sets the fields auth,
 * firestore, db and host, which the tests read afterwards, so it must run first in each test.
 */
package app.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;
import app.res.ViewIds;
import app.workout.db.SaveWorkout;
import app.workout.db.WorkoutQuery;
import state.LoadState;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * The review screen after a run: the finished run is shown, the notes typed in are saved with it, and save goes on to
 * the summary; the toolbar's button asks and deletes the run.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFragmentTest {

    /**
     * Set by openReview; the tests reuse this signed-in instance to read the uid for local
     * queries.
     */
    private FirebaseAuth auth;
    private FirebaseFirestore firestore;
    private BrimeRiaLocalDatabase db;
    /**
     * The hosting activity; its calls list records navigation requests as strings, which the tests
     * search for.
     */
    private ScreenHostActivity host;

    @Test
    public void theFinishedRunIsShownAndItsNotesAreSaved() throws Exception {
        // openReview returns only once the view model holds a loaded value, so the views below are
        // already bound.
        WorkoutFragment review = openReview();
        Button save = review.requireView().findViewById(ViewIds.saveButton);
        // Before any action the screen must not have gone to the runner, since the delete test
        // waits for exactly this call.
        assertFalse(host.calls.contains("showRunner"));

        ((EditText) review.requireView().findViewById(ViewIds.nameInput)).setText("Easy run by the river");
        save.performClick();
        // saving moves the run from the device to the user's history
        app.firebase.WorkoutRepositoryImpl workouts = new app.firebase.WorkoutRepositoryImpl(db, firestore, auth,
                new app.workout.db.LiveWorkoutQueries(db, java.util.concurrent.Executors.newSingleThreadExecutor()));
        // The sync finishes off the main thread, so the remote read is retried until the typed
        // notes appear; each blocking read is moved to the io scheduler.
        await(() -> {
            Workout remote = (Workout) workouts.fetchRecent("run-1", true).subscribeOn(Schedulers.io()).blockingGet();
            return remote != null && "Easy run by the river".equals(remote.getNotes());
        });
        // The distance written in openReview, 5000, must come through the sync unchanged.
        assertEquals(5000, ((Workout) workouts.fetchRecent("run-1", true).subscribeOn(Schedulers.io()).blockingGet())
                .getDistance());
        // The local query runs only after the remote copy was seen, so null here means the run
        // left the device rather than never being written.
        assertEquals(null, new WorkoutQuery(db, auth.getUid(), "run-1").loadWorkout().blockingGet());
        // past the (placeholder) ad, the save goes on to the workout summary
        await(() -> host.calls.contains("showWorkoutSummary run-1"));
    }

    @Test
    public void theHeaderShowsValuesOverLabelsAndTheToolbarButtonDeletesTheRun() throws Exception {
        WorkoutFragment review = openReview();
        // The header's first slot pairs a value view with a label view; the label must be the
        // distance caption string.
        TextView value = review.requireView().findViewById(R.id.basic_data_header_first_value);
        TextView label = review.requireView().findViewById(R.id.basic_data_header_first_label);
        assertEquals(review.getString(R.string.rn_distance_label), label.getText().toString());
        // Only the unit suffix is checked, and the full text is passed as the message so a failure
        // shows the actual value.
        assertTrue(value.getText().toString(), value.getText().toString().endsWith(" mi")); // en-US: miles

        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION finds the toolbar action
        // whose content description is the delete string; the first match is clicked.
        ArrayList<View> delete = new ArrayList<>();
        review.requireView().findViewById(R.id.rn_edit_toolbar).findViewsWithText(delete,
                review.getString(R.string.rn_delete), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog's positive button starts the delete; the test waits for the return
        // to the runner before checking that the local copy is gone.
        await(() -> host.calls.contains("showRunner"));
        assertEquals(null, new WorkoutQuery(db, auth.getUid(), "run-1").loadWorkout().blockingGet());
    }

    /** A signed-in runner's finished run of 5 km in 30 min, kept on the device, opened in the review screen. */
    private WorkoutFragment openReview() throws Exception {
        // The sign-in gives one uid that the profile, the run's owner field and the later queries
        // all share.
        auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Runner");
        firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        UserProfile profile = new UserProfile();
        profile.setWeight(70f);
        // The profile save is awaited before the run is written and the screen opens, so it is
        // finished by the time the screen loads.
        new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                .saveProfile(profile, new UserWeights()).subscribeOn(Schedulers.io()).blockingAwait();

        db = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        Workout run = new Workout();
        // The id run-1 ties this record to the fragment argument and to every later lookup in both
        // tests.
        run.setWorkoutId("run-1");
        run.setUserId(auth.getUid());
        run.setDate(new Date());
        run.setWeight(70f);
        run.setDistance(5000);
        run.setDuration(1800);
        // SaveWorkout writes the run to the local database, and blockingGet waits so the fragment
        // finds it on its first load.
        new SaveWorkout(db, run, null).toSingle().blockingGet();

        // setup() takes the activity through create, start and resume, so the fragment can be
        // added and attached at once with commitNow.
        host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        WorkoutFragment review = WorkoutFragment.newInstance("run-1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, review).commitNow();
        // A ViewModelProvider on the fragment returns the same instance the fragment uses, so its
        // LiveData can be polled here.
        WorkoutViewModel viewModel = new ViewModelProvider(review).get(WorkoutViewModel.class);
        // The wait ends when the LiveData holds a LoadState whose status field is 2; the value is
        // read untyped, hence the cast.
        await(() -> viewModel.getWorkoutData().getValue() != null
                && ((LoadState) viewModel.getWorkoutData().getValue()).status == 2);
        return review;
    }

    /**
     * Re-checks the condition, idling the main looper and sleeping 20 ms between checks, until 10
     * s after the call. Robolectric runs posted main-thread work only when the looper is idled, so
     * without that a condition fed by the UI would never change. A check that throws ends the wait
     * with its exception.
     */
    private static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * A boolean check that may throw checked exceptions, so the lambdas passed to await can call
     * blocking code freely.
     */
    private interface Check {
        boolean holds() throws Exception;
    }
}
