/*
 * Stores workouts and per-workout best records for a locally signed-in user, with some of those
 * bests disabled, then hosts ProfileBestsExcludedFragment and reads the rows of its list. In the
 * first two tests, showExcluded writes each workout plus one bests document whose entries are all
 * disabled, and showScreen adds the fragment and polls until the adapter has rows. The days helper
 * then turns the rows into a string, counting a row with no name view as a month header. The last
 * test starts with two enabled bests and disables one through
 * FirestoreFitnessRepository.setFavorite. It checks that only that workout is listed, with its
 * formatted distance. Every write is awaited before the screen is added, so the stored data is
 * complete when the fragment first loads.
 */
package app.excluded;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Instant;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.firestore2.FirestoreDataSource;
import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;
import app.res.ViewIds;
import app.units.UnitFormatterImpl;
import app.userbest.UserBestsRemoteEntity;
import app.userbest.UserWorkoutBestEntity;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.Workout;

/** Excluding a workout from the bests: the excluded-workouts screen then lists it (and only it). */
@RunWith(RobolectricTestRunner.class)
public class ProfileBestsExcludedFragmentTest {

    /**
     * Two instants in different months of the same year, so the tests can check both newest-first
     * order and one header per month.
     */
    private static final Instant MAY_3 = Instant.parse("2026-05-03T08:00:00Z");
    private static final Instant JUNE_7 = Instant.parse("2026-06-07T08:00:00Z");

    /**
     * Builds a workout whose duration is a third of its distance with integer division, so 4000
     * gives 1333 and 5200 gives 1733.
     */
    private static Workout workout(String uid, String id, Instant date, int meters) {
        Workout workout = new Workout();
        workout.setUserId(uid);
        workout.setWorkoutId(id);
        workout.setDate(Date.from(date));
        workout.setDistance(meters);
        workout.setDuration(meters / 3);
        return workout;
    }

    /**
     * Wraps a single enabled UserBest, with the same distance and duration rule as workout, into
     * the entity that is stored per workout inside the bests document.
     */
    private static UserWorkoutBestEntity bestsOf(String uid, String id, Instant date, int meters) {
        UserBest fiveKm = new UserBest.UserBestBuilder(uid, id, date, 3).setDistance(meters).setDuration(meters / 3)
                .setEnabled(true).build();
        return UserWorkoutBestEntity.toEntity(Collections.singletonList(fiveKm));
    }

    /**
     * Tasks.await may not be called on the main thread, which is the thread the test runs on, so
     * the wait runs on the io scheduler and blockingAwait holds the test until it ends. A failed
     * task surfaces here as an exception.
     */
    private static void write(Task<?> task) {
        Completable.fromAction(() -> Tasks.await(task)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists right away. Loading is
     * asynchronous, so the loop sleeps 20 ms and drains the main looper up to 100 times (about two
     * seconds). It stops at the first nonzero item count and does not assert on a timeout.
     */
    private static RecyclerView showScreen() throws InterruptedException {
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        ProfileBestsExcludedFragment screen = ProfileBestsExcludedFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        RecyclerView list = screen.requireView().findViewById(ViewIds.listScreenRecyclerView);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // An explicit measure and layout at a phone-sized frame creates the view holders that
        // findViewHolderForAdapterPosition returns. Without it, every lookup would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Stores a signed-in user's workouts ({id, date}), each with its bests excluded, and shows the screen. */
    private static RecyclerView showExcluded(Object[][] workouts) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("months@example.com", "Ola");
        String uid = auth.getUid();
        FirestoreDataSource paths = new FirestoreDataSource(FirebaseFirestore.getInstance(), auth);
        UserBestsRemoteEntity bests = new UserBestsRemoteEntity();
        bests.setUserId(uid);
        Map<String, UserWorkoutBestEntity> byWorkout = new HashMap<>();
        for (Object[] w : workouts) {
            write(paths.getTagById((String) w[0]).set(workout(uid, (String) w[0], (Instant) w[1], 4000)));
            // All workouts share the same 4000 distance, so only their ids and dates tell the rows
            // apart. The map is keyed by id, so a repeated id would replace the earlier entry.
            UserWorkoutBestEntity entity = bestsOf(uid, (String) w[0], (Instant) w[1], 4000);
            // Overrides the enabled flag set in bestsOf, which marks this workout as excluded from
            // the bests.
            entity.setEnabled(false);
            byWorkout.put((String) w[0], entity);
        }
        bests.setBests(byWorkout);
        // The bests document is written once, under the user's uid, after every workout is stored.
        write(paths.getStatsById(uid).set(bests));
        return showScreen();
    }

    /** Each row's day of the month, or "header" for a month header. */
    private static String days(RecyclerView list) {
        // Assumes every adapter position has a laid-out holder, which holds only while all rows
        // fit in the layout from showScreen.
        String[] days = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < days.length; i++) {
            TextView day = list.findViewHolderForAdapterPosition(i).itemView.findViewById(ViewIds.profileHeaderName);
            // Header rows lack the profileHeaderName view, so a null lookup is what marks a
            // header.
            days[i] = day == null ? "header" : day.getText().toString();
        }
        // Arrays.toString yields the "[a, b, c]" form that the assertions compare against.
        return java.util.Arrays.toString(days);
    }

    @Test
    public void excludedWorkoutsComeNewestFirstUnderAHeaderPerMonth() throws Exception {
        // A second May date is added so one month holds two workouts, which checks their order
        // inside a month.
        Instant may20 = Instant.parse("2026-05-20T08:00:00Z");
        // The input is deliberately unsorted (May, June, May), so the expected output proves that
        // the screen sorts by date and does not keep insertion order.
        RecyclerView list = showExcluded(new Object[][] {{"may3", MAY_3}, {"june7", JUNE_7}, {"may20", may20}});

        // [June header, June 7, May header, May 20, May 3]
        assertEquals("[header, 7, header, 20, 3]", days(list));
    }

    @Test
    public void aWorkoutFromTheSameMonthAYearEarlierGetsItsOwnHeader() throws Exception {
        // Same month, previous year: two headers are expected, so grouping is by year and month
        // together, not by month alone.
        Instant june10LastYear = Instant.parse("2025-06-10T08:00:00Z");
        RecyclerView list = showExcluded(new Object[][] {{"june7", JUNE_7}, {"june10", june10LastYear}});

        // [June 2026 header, June 7, June 2025 header, June 10]
        assertEquals("[header, 7, header, 10]", days(list));
    }

    @Test
    public void excludedWorkoutIsListed() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("bests@example.com", "Lea");
        String uid = auth.getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        FirestoreDataSource paths = new FirestoreDataSource(firestore, auth);

        // Both workouts start out enabled in the bests; only the later repository call changes one
        // of them.
        write(paths.getTagById("kept").set(workout(uid, "kept", MAY_3, 5000)));
        write(paths.getTagById("excluded").set(workout(uid, "excluded", JUNE_7, 5200)));
        UserBestsRemoteEntity bests = new UserBestsRemoteEntity();
        bests.setUserId(uid);
        Map<String, UserWorkoutBestEntity> byWorkout = new HashMap<>();
        byWorkout.put("kept", bestsOf(uid, "kept", MAY_3, 5000));
        byWorkout.put("excluded", bestsOf(uid, "excluded", JUNE_7, 5200));
        bests.setBests(byWorkout);
        write(paths.getStatsById(uid).set(bests));

        // The user excludes one workout from the bests.
        new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                .setFavorite("excluded", false).subscribeOn(Schedulers.io()).blockingAwait();

        // The repository call above was blocked on until it completed, so the disabled flag is
        // stored before the screen loads.
        RecyclerView list = showScreen();

        // A month header, then the excluded workout.
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 is the month header, so the workout row sits at position 1. Its
        // profileHeaderPhone view shows the distance, and it must match the app's formatter output
        // for 5200 exactly.
        TextView distance = list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.profileHeaderPhone);
        assertEquals(new UnitFormatterImpl(RuntimeEnvironment.getApplication()).formatDistance(5200, true),
                distance.getText().toString());
    }
}
