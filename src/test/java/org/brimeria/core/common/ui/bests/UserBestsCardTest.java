/*
 * Writes a bests document for a locally signed-in account through FirestoreDataSource, then hosts
 * a UserBestsCard in an activity. The card is fed from the activity-scoped MainViewModel's session
 * result, as the profile screen feeds it. Each stored workout entry carries its own bests, and the
 * card is expected to keep only the enabled ones and the fastest per distance. Both tests poll
 * with short sleeps and main-looper idles until the card reacts, then check the list rows or the
 * visibility of the title used as the empty message.
 */
package org.brimeria.core.common.ui.bests;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.firestore2.FirestoreDataSource;
import app.resources.ViewResources;
import app.ui.helpers.TrainingUtils;
import app.userbest.UserBestsRemoteEntity;
import app.userbest.UserWorkoutBestEntity;

import bests2.UserBests;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;
import org.brimeria.core.shared.MainViewModel;

import state.LoadState;

/** The profile's bests card shows the user's best of each distance, fastest first, from the stored bests. */
@RunWith(RobolectricTestRunner.class)
public class UserBestsCardTest {

    /**
     * Tasks.await may not be called on the main thread, so it runs on the io scheduler while the
     * test thread blocks on the Completable.
     */
    private static void write(Task<?> task) {
        Completable.fromAction(() -> Tasks.await(task)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * typeAndSeconds is read in pairs of best type then duration in seconds; an odd trailing value
     * is dropped. For example (DISTANCE_5_KM, 1500, DISTANCE_1_KM, 262) yields two bests, both
     * stamped at 07:00 UTC on the given day.
     */
    private static UserWorkoutBestEntity workout(String uid, String id, String day, boolean enabled, int... typeAndSeconds) {
        UserBest[] bests = new UserBest[typeAndSeconds.length / 2];
        for (int i = 0; i < bests.length; i++) {
            bests[i] = new UserBest.UserBestBuilder(uid, id, Instant.parse(day + "T07:00:00Z"), typeAndSeconds[2 * i])
                    .setDuration(typeAndSeconds[2 * i + 1]).setEnabled(enabled).build();
        }
        return UserWorkoutBestEntity.toEntity(Arrays.asList(bests));
    }

    @Test
    public void showsTheBestOfEachDistanceFastestFirst() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("fast@example.com", "Ines");
        String uid = auth.getUid();
        UserBestsRemoteEntity stored = new UserBestsRemoteEntity();
        stored.setUserId(uid);
        Map<String, UserWorkoutBestEntity> byWorkout = new HashMap<>();
        // Per distance, 1 km's fastest is 262 s from workout a and 5 km's is 1420 s from b. The
        // disabled 1300 s in workout c would win if it were counted.
        byWorkout.put("a", workout(uid, "a", "2026-04-01", true, WorkoutBests.DISTANCE_5_KM, 1500, WorkoutBests.DISTANCE_1_KM, 262));
        byWorkout.put("b", workout(uid, "b", "2026-04-08", true, WorkoutBests.DISTANCE_5_KM, 1420, WorkoutBests.DISTANCE_1_KM, 270));
        byWorkout.put("c", workout(uid, "c", "2026-04-15", false, WorkoutBests.DISTANCE_5_KM, 1300));  // excluded
        stored.setBests(byWorkout);
        // The bests are stored before the host starts, so the session's first load can already see
        // them.
        write(new FirestoreDataSource(FirebaseFirestore.getInstance(), auth).getStatsById(uid).set(stored));

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        UserBestsCard card = new UserBestsCard(host, null);
        host.setContentView(card);
        // As the profile screen does: the session's bests go to the card.
        LiveData<LoadState<UserBests>> bests = (LiveData<LoadState<UserBests>>)
                new ViewModelProvider(host).get(MainViewModel.class).getSession().getResult();
        // Only states carrying data update the card; loading and error states pass through with no
        // effect.
        bests.observe(host, state -> state.getData().ifPresent(data -> card.setBests(data.getBestsOfTheBests())));
        RecyclerView list = card.findViewById(ViewResources.recyclerListList);
        // Waits at most 100 times 20 ms for the adapter to receive rows.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Measure and layout make the RecyclerView bind view holders, which text() needs. The
        // height spec 0 means unspecified.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 2000, 400);

        assertEquals(2, list.getAdapter().getItemCount());
        // The title doubles as the empty message, so it must stay hidden when rows are present.
        assertEquals(View.GONE, card.findViewById(ViewResources.recyclerListTitle).getVisibility());
        // Rows are ordered by duration, fastest first: 1 km in 262 s ahead of 5 km in 1420 s.
        assertEquals(WorkoutBests.getName(host, WorkoutBests.DISTANCE_1_KM), text(list, 0, ViewResources.cardItemTitle));
        assertEquals(TrainingUtils.formatDuration(262), text(list, 0, ViewResources.cardItemSubtitle));
        assertEquals(WorkoutBests.getName(host, WorkoutBests.DISTANCE_5_KM), text(list, 1, ViewResources.cardItemTitle));
        assertEquals(TrainingUtils.formatDuration(1420), text(list, 1, ViewResources.cardItemSubtitle));
    }

    @Test
    public void aUserWithoutBestsSeesTheEmptyMessage() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("beginner@example.com", "Tom");
        UserBestsRemoteEntity stored = new UserBestsRemoteEntity();
        stored.setUserId(auth.getUid());
        // The stored document has only a user id and no bests map.
        write(new FirestoreDataSource(FirebaseFirestore.getInstance(), auth).getStatsById(auth.getUid()).set(stored));

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        UserBestsCard card = new UserBestsCard(host, null);
        host.setContentView(card);
        // Hiding the title first means the wait below ends only once the card itself makes it
        // visible.
        card.findViewById(ViewResources.recyclerListTitle).setVisibility(View.GONE);
        LiveData<LoadState<UserBests>> bests = (LiveData<LoadState<UserBests>>)
                new ViewModelProvider(host).get(MainViewModel.class).getSession().getResult();
        bests.observe(host, state -> state.getData().ifPresent(data -> card.setBests(data.getBestsOfTheBests())));
        for (int i = 0; i < 100 && card.findViewById(ViewResources.recyclerListTitle).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(View.VISIBLE, card.findViewById(ViewResources.recyclerListTitle).getVisibility());
        assertEquals(0, ((RecyclerView) card.findViewById(ViewResources.recyclerListList)).getAdapter().getItemCount());
    }

    /**
     * Reads the text of a view inside a bound row; it throws if that position has no laid-out view
     * holder.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
