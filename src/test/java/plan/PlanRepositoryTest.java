/*
 * Creates seven plans for a locally signed-in user with PlanRepository.exportPdf, then reads them
 * back through the paged LiveData from observeAll. It checks that every created id is listed
 * exactly once, owned by that user and with its name starting without the padding space. The
 * profile document is written before any plan. Paging runs through an AsyncPagingDataDiffer fed by
 * the LiveData under an always-resumed lifecycle owner, and settle() pumps the main looper until
 * the expected count arrives. Blocking Firestore and repository calls run on the io scheduler, and
 * the test thread waits for them.
 */
package plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.PlanDiffCallback;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.user.UserProfile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plans created through the app's plan repository over the Firestore stand-in show up in the plan library query,
 * page after page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanRepositoryTest {

    private static final int PLANS = 7; // more than the first load (5), so a second page is needed

    /**
     * The basic name is padded on both sides, so plan 3 is stored as " Base 10K 3 ", yet the
     * listing check expects getBestPlanName to start with "Base 10K ".
     */
    private static Plan newPlan(int number) {
        Plan plan = new Plan();
        plan.getName().put("basic", " Base 10K " + number + " ");
        plan.getDescription().put("basic", "Four easy weeks");
        plan.setAuthor("Ana");
        plan.setFeatured(false);
        Image image = new Image();
        image.setImageRef("plans/cover.jpg");
        image.setThumbRef("plans/cover_thumb.jpg");
        plan.setImage(image);
        return plan;
    }

    /**
     * Each plan gets a Trainings holder with one default Training; the test never reads the
     * trainings back.
     */
    private static Trainings newTrainings() {
        Trainings trainings = new Trainings();
        List<Training> list = new ArrayList<>();
        list.add(new Training());
        trainings.setTrainings(list);
        return trainings;
    }

    @Test
    public void createdPlansListInTheLibraryAcrossPages() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("planner@example.com", "Ana");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        UserProfile owner = new UserProfile();
        owner.setUserId(auth.getUid());
        // Tasks.await may not be called on the main thread, so the profile write runs on the io
        // scheduler while blockingAwait holds the test until it finishes.
        Completable.fromAction(() -> Tasks.await(firestore.collection("users").document(auth.getUid()).set(owner)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        PlanRepository repository = new PlanRepository(auth, firestore, FirebaseStorage.getInstance());
        Set<String> created = new HashSet<>();
        for (int i = 0; i < PLANS; i++) {
            // The result is cast to the new plan's id; collecting the ids in a set means seven
            // distinct ids are needed for the size check.
            created.add((String) repository.exportPdf(newPlan(i), newTrainings(), null)
                    .subscribeOn(Schedulers.io()).blockingGet());
        }
        assertEquals(PLANS, created.size());

        LifecycleOwner owner2 = new LifecycleOwner() {
            // createUnsafe skips the main-thread check on state changes, so the owner can be set
            // to RESUMED in its initializer and LiveData delivers to the observer straight away.
            private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            { registry.setCurrentState(Lifecycle.State.RESUMED); }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        // The list callbacks do nothing because the test reads counts and items from the differ
        // itself, not from an adapter.
        AsyncPagingDataDiffer<Plan> differ = new AsyncPagingDataDiffer<>(new PlanDiffCallback(), new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { }
            @Override public void onRemoved(int position, int count) { }
            @Override public void onMoved(int fromPosition, int toPosition) { }
            @Override public void onChanged(int position, int count, Object payload) { }
        });
        // With a direct executor, any work the repository hands to it runs inline on the calling
        // thread.
        LiveData<PagingData<Plan>> library = repository.observeAll(MoreExecutors.directExecutor());
        // Every PagingData the LiveData emits goes to the differ, tied to the owner's lifecycle.
        library.observe(owner2, data -> differ.submitData(owner2.getLifecycle(), data));

        settle(differ, 5);
        assertEquals(5, differ.getItemCount());
        // Reading the last loaded position makes the differ request more, taking the count from
        // the first page's 5 to all 7.
        differ.getItem(differ.getItemCount() - 1); // reaching the end asks for the next page
        settle(differ, PLANS);

        Set<String> listed = new HashSet<>();
        for (Plan plan : differ.snapshot().getItems()) {
            listed.add(plan.getPlanId());
            assertEquals(auth.getUid(), plan.getUserId());
            assertTrue(plan.getBestPlanName().startsWith("Base 10K "));
        }
        assertEquals(created, listed);
        assertEquals(PLANS, differ.getItemCount());
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 10 ms, stopping once the differ
     * holds at least expected items. The final idle applies updates posted after the count was
     * reached. It never fails by itself; on timeout the assertions that follow report it.
     */
    private static void settle(AsyncPagingDataDiffer<Plan> differ, int expected) throws InterruptedException {
        for (int i = 0; i < 200 && differ.getItemCount() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
