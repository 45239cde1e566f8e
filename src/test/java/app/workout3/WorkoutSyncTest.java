/*
 * Checks one sync pass from the local database to the remote store in a fixed order. The profile
 * is saved first, calculateStats writes the run locally and returns its id, and
 * WorkoutLoaderImpl.fetchToken syncs that id. The test then reads the workout through both flags
 * of fetchRecent and reads the user's history through the same user repository.
 */
package app.workout3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.ZoneId;
import java.util.Date;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserDay;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.workout.Workout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.firebase.FirestoreFitnessRepository;
import app.firebase.WorkoutRepositoryImpl;
import app.repository.UserDataRepository;
import app.workout.db.LiveWorkoutQueries;

/**
 * A run recorded in the local (Room) store is synced to the Firestore stand-in: it leaves the local store and shows
 * up in the remote workout documents and in the user's day history.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSyncTest {

    @Test
    public void localRunMovesToTheRemoteHistory() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("syncer@example.com", "Rui");
        String uid = auth.getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        BrimeRiaLocalDatabase database = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());

        FirestoreFitnessRepository users =
                new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth);
        WorkoutRepositoryImpl workouts = new WorkoutRepositoryImpl(database, firestore, auth,
                new LiveWorkoutQueries(database, MoreExecutors.newDirectExecutorService()));
        // The profile is saved before the run, and the history read at the end goes through this
        // same repository.
        users.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();

        Workout run = new Workout();
        run.setUserId(uid);
        // The instant is fixed, and the day checked below is derived from it in the system default
        // zone.
        Date date = new Date(1_718_000_000_000L);
        run.setDate(date);
        run.setDistance(5_000);
        run.setDuration(1_560);
        run.setCalories(320);
        // The id returned here is the one the sync and both later reads use.
        String workoutId = (String) workouts.calculateStats(run, null).subscribeOn(Schedulers.io()).blockingGet();

        // fetchToken returns the id of the workout it synced, which must equal the one passed in.
        String synced = (String) new WorkoutLoaderImpl(users, workouts).fetchToken(workoutId)
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(workoutId, synced);

        // After the sync the read with false finds nothing, while the read with true returns the
        // copy owned by the signed-in uid.
        assertNull(workouts.fetchRecent(workoutId, false).subscribeOn(Schedulers.io()).blockingGet());
        Workout remote = (Workout) workouts.fetchRecent(workoutId, true).subscribeOn(Schedulers.io()).blockingGet();
        assertNotNull(remote);
        assertEquals(uid, remote.getUserId());
        assertEquals(5_000, remote.getDistance());

        UserHistory history = (UserHistory) users.fetchHistory().subscribeOn(Schedulers.io()).blockingGet();
        // The day key is the local date of the run in the system default zone.
        UserDay day = history.getUserDay(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        assertNotNull(day);
        // A single run on that day makes the day's count 1 and its totals equal the run's own 5000
        // and 1560.
        assertEquals(1, day.getCount());
        assertEquals(5_000, day.getDistance());
        assertEquals(1_560, day.getDuration());
    }
}
