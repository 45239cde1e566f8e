/*
 * Runs the tab's HistoryFragment in ScreenHostActivity against the real local Room database and
 * the Firestore-backed repositories. Setup signs a user in and saves a profile. storeRun writes a
 * workout to the device through WorkoutRepositoryImpl and syncRun moves one to the cloud through
 * WorkoutLoaderImpl, so each test chooses which runs are local only and which are in the cloud
 * before opening the screen. Results arrive from background threads and the main looper, so checks
 * go through await, which polls while idling the looper, and page, which finds a pager page once
 * its view exists.
 */
package org.brimeria.basic.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import app.firebase.FirestoreFitnessRepository;
import app.firebase.WorkoutRepositoryImpl;
import app.history.HistoryPagerAdapter;
import app.repository.UserDataRepository;
import app.res.ViewIds;
import app.workout.db.LiveWorkoutQueries;
import app.workout3.WorkoutLoaderImpl;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * The history tab as the bottom navigation opens it: a page for the workouts still on the device and one per year
 * of the user's cloud history; tapping a workout opens its summary, the sync card uploads the device's workouts;
 * leaving it while a page is still loading ends that load.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    private FirebaseAuth auth;
    /**
     * Both repositories are rebuilt before each test, on top of the singletons the test
     * application resets.
     */
    private FirestoreFitnessRepository users;
    private WorkoutRepositoryImpl workouts;

    @Before
    public void signIn() {
        auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("history@example.com", "Ines");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // A fresh database each test, because the test application closes and forgets the previous
        // test's instance.
        BrimeRiaLocalDatabase database = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        users = new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth);
        workouts = new WorkoutRepositoryImpl(database, firestore, auth,
                new LiveWorkoutQueries(database, MoreExecutors.newDirectExecutorService()));
        users.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Stores a run for the signed-in user with a fixed duration and calories, blocking until done.
     * It returns the new workout's id, which later lookups and assertions use.
     */
    private String storeRun(long time, int distance) {
        Workout run = new Workout();
        run.setUserId(auth.getUid());
        run.setDate(new Date(time));
        run.setDistance(distance);
        run.setDuration(1_500);
        run.setCalories(300);
        return (String) workouts.calculateStats(run, null).subscribeOn(Schedulers.io()).blockingGet();
    }

    private void syncRun(String workoutId) {
        // Blocks until the call finishes; the tests use it to move a stored run into the cloud
        // history so it appears on a year page.
        new WorkoutLoaderImpl(users, workouts).fetchToken(workoutId).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Up to 200 rounds of a 20 ms sleep plus a looper drain, roughly four seconds. The final
     * assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * ViewPager2 pages are child fragments of the history fragment. Only a page whose view exists
     * counts, because a page that has been created but not yet given a view cannot be searched.
     * Returns the first match, or null.
     */
    private static <T extends Fragment> T page(HistoryFragment history, Class<T> type) {
        for (Fragment fragment : history.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private HistoryFragment open(ScreenHostActivity host) {
        HistoryFragment history = HistoryFragment.newInstance();
        // commitNow attaches the fragment synchronously, and the idle runs what it posted while
        // being created.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        ShadowLooper.idleMainLooper();
        return history;
    }

    @Test
    public void historyShowsDeviceAndYearPagesAndOpensAWorkout() throws Exception {
        String synced = storeRun(1_718_000_000_000L, 5_000); // June 2024
        syncRun(synced);
        storeRun(1_750_000_000_000L, 7_000); // June 2025, still on the device

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        HistoryFragment history = open(host);
        ViewPager2 pager = history.requireView().findViewById(ViewIds.historyViewPager);
        HistoryPagerAdapter adapter = (HistoryPagerAdapter) pager.getAdapter();
        // Two pages: the device page for the 2025 run that is still local, and a 2024 year page
        // for the synced run. There is no 2025 year page because that run was never synced.
        await(() -> adapter.getItemCount() == 2);
        assertEquals(9999L, adapter.getItemId(0));
        assertEquals(2024L, adapter.getItemId(1));

        pager.setCurrentItem(0, false);
        // Two different fragment classes serve the pages: app.history.ui.HistoryFragment for the
        // device page and history.ui.HistoryFragment for year pages. Full names keep them apart
        // from this package's HistoryFragment.
        await(() -> page(history, app.history.ui.HistoryFragment.class) != null);
        app.history.ui.HistoryFragment local = page(history, app.history.ui.HistoryFragment.class);
        RecyclerView localList = local.requireView().findViewById(ViewIds.historyList);
        await(() -> localList.getAdapter().getItemCount() == 2); // sync card + the device's run

        pager.setCurrentItem(1, false);
        await(() -> page(history, history.ui.HistoryFragment.class) != null);
        history.ui.HistoryFragment year = page(history, history.ui.HistoryFragment.class);
        RecyclerView yearList = year.requireView().findViewById(ViewIds.historyList);
        await(() -> yearList.getAdapter().getItemCount() == 2); // year summary + the synced run
        // Measuring and laying the list out at 1080 by 4000 gives it room to bind its rows.
        // Without this, findViewHolderForAdapterPosition would return null and the click below
        // would throw.
        yearList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        yearList.layout(0, 0, 1080, 4000);
        // Position 1 is the synced run; position 0 is the year summary.
        yearList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.calls.contains("showWorkoutSummary " + synced));
    }

    @Test
    public void syncCardUploadsTheDevicesWorkouts() throws Exception {
        String onDevice = storeRun(1_718_000_000_000L, 5_000);
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        HistoryFragment history = open(host);
        ViewPager2 pager = history.requireView().findViewById(ViewIds.historyViewPager);
        // Only the device page is expected, since the run was never synced and no year page
        // exists.
        await(() -> pager.getAdapter().getItemCount() >= 1 && page(history, app.history.ui.HistoryFragment.class) != null);
        RecyclerView localList = page(history, app.history.ui.HistoryFragment.class).requireView()
                .findViewById(ViewIds.historyList);
        await(() -> localList.getAdapter().getItemCount() == 2);
        localList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        localList.layout(0, 0, 1080, 4000);
        // Position 0 is the row holding the sync card, and the click goes to the card's view
        // inside that row.
        localList.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.syncCard).performClick();

        // The upload is finished once the screen navigates to history. Afterwards fetchRecent with
        // false finds nothing, and with true it finds the workout.
        await(() -> host.calls.contains("showHistory"));
        assertNull(workouts.fetchRecent(onDevice, false).subscribeOn(Schedulers.io()).blockingGet());
        assertNotNull(workouts.fetchRecent(onDevice, true).subscribeOn(Schedulers.io()).blockingGet());
    }

    @Test
    public void leavingHistoryWhileAPageIsLoadingEndsThatLoad() throws Exception {
        // Synced first, so the year page has a load to start.
        syncRun(storeRun(1_718_000_000_000L, 5_000));
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        HistoryFragment history = HistoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        // The view model's coroutine Job is taken before the screen is removed, so it can be
        // checked afterwards.
        Job screenWork = ViewModelKt.getViewModelScope(new ViewModelProvider(history).get(HistoryTabsViewModel.class))
                .getCoroutineContext().get(Job.Key);
        // One main-thread message at a time, until the year page has asked for its first page (the answer is queued).
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Up to 500 rounds, each running one queued main-thread message, or sleeping when the
        // queue is empty so background work can post. It stops as soon as the year page has a
        // view, before the queued answer to its load is processed.
        for (int i = 0; i < 500 && page(history, history.ui.HistoryFragment.class) == null; i++) {
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        // Removing the fragment synchronously, with no back stack, destroys it and clears its view
        // model, which cancels viewModelScope.
        host.getSupportFragmentManager().beginTransaction().remove(history).commitNow();
        // Paging cancelled the pending load with the screen, so nothing waits for the answer; it still arrives harmlessly.
        assertTrue(screenWork.isCompleted());
        // Draining the looper delivers the queued answer with the screen gone; the test passes
        // only if nothing throws while that answer is handled.
        ShadowLooper.idleMainLooper();
    }
}
