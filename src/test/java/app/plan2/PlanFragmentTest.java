/*
 * Stores a user profile and a three-training plan in Firestore, opens the plan details screen for
 * the stored id in a host activity, and checks what the screen lays out. All data is written and
 * awaited on the io scheduler before any UI exists. After that the test drives the main looper by
 * hand, and the local await helper polls while the screen loads asynchronously. Checks cover the
 * toolbar title and its position, the three tab labels, and that the trainings tab's list ends
 * with one row per stored training.
 */
package app.plan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.brimeria.plans.PlansHostActivity;
import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.user.UserProfile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import plan.PlanRepository;

/** Plan details: a plan from the store shows its name, its three tabs, and its trainings in the trainings tab. */
@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {


    /**
     * Polls the condition up to 200 times, draining the main looper and sleeping 20 ms between
     * checks, for about four seconds at most. It does not fail on timeout, so each caller asserts
     * the same condition afterwards.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last drain runs any work that was posted after the final check.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsThePlanAndItsTrainings() throws Exception {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Signs in first, because the profile document below is keyed by the resulting uid.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        UserProfile user = new UserProfile();
        user.setUserId(auth.getUid());
        // Tasks.await throws when called on the main thread, so the write runs on the io scheduler
        // while the test blocks until it completes.
        Completable.fromAction(() -> Tasks.await(firestore.collection("users").document(auth.getUid()).set(user)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        Plan plan = new Plan();
        // Name and description are maps keyed by "basic"; the toolbar is later expected to show
        // this exact name.
        plan.getName().put("basic", "Half marathon in 12 weeks");
        plan.getDescription().put("basic", "Three runs a week");
        org.brimeria.core.domain.model.shared.Image image = new org.brimeria.core.domain.model.shared.Image();
        image.setImageRef("plans/cover.jpg");
        image.setThumbRef("plans/cover_thumb.jpg");
        plan.setImage(image);
        plan.setAuthor("Ana");
        plan.setWkly(2);
        Trainings trainings = new Trainings();
        List<Training> list = new ArrayList<>();
        // Three trainings with positions 0, 1 and 2; the trainings tab is expected to list exactly
        // this many rows.
        for (int i = 0; i < 3; i++) {
            Training training = new Training();
            training.setPos(i);
            list.add(training);
        }
        trainings.setTrainings(list);
        // The repository call's result is cast to String and used as the stored plan's id when the
        // details screen opens.
        String planId = (String) new PlanRepository(auth, firestore, FirebaseStorage.getInstance())
                .exportPdf(plan, trainings, null).subscribeOn(Schedulers.io()).blockingGet();

        // setup() takes the activity through create, start and resume, so its fragment manager can
        // run transactions.
        PlansHostActivity activity = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        // The user is set on the activity-scoped MainViewModel before the details open, and the
        // looper is drained so observers receive it.
        new androidx.lifecycle.ViewModelProvider(activity).get(org.brimeria.core.shared.MainViewModel.class).setUser(user);
        ShadowLooper.idleMainLooper();
        // Opens details for the stored id; the following drain lets the fragment transaction
        // commit before the container is read.
        activity.showPlanDetails(planId, true, false);
        ShadowLooper.idleMainLooper();
        // The fragment in the host's frame container must be PlanFragment itself and not some
        // other screen.
        Fragment details = activity.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
        assertEquals(PlanFragment.class, details.getClass());

        MaterialToolbar toolbar = details.requireView().findViewById(app.res2.ViewIds.tabbedToolbar);
        // The title arrives from the store asynchronously, so the test waits for it before
        // asserting.
        await(() -> "Half marathon in 12 weeks".contentEquals(String.valueOf(toolbar.getTitle())));
        assertEquals("Half marathon in 12 weeks", String.valueOf(toolbar.getTitle()));
        // The screen's own toolbar tops the window (no window action bar over it) and lays its title out.
        int[] at = new int[2];
        // A y of 0 in window coordinates means nothing sits above the toolbar.
        toolbar.getLocationInWindow(at);
        assertEquals(0, at[1]);
        // The title view is found among the toolbar's children by its text. If no child matches,
        // or the match was never measured, the width stays 0 and the assertion fails.
        int titleWidth = 0;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && "Half marathon in 12 weeks".contentEquals(((TextView) child).getText())) {
                titleWidth = child.getWidth();
            }
        }
        assertTrue("title shown", titleWidth > 0);

        TabLayout tabs = details.requireView().findViewById(app.res2.ViewIds.tabbedTabs);
        // Tabs are expected in the order Overview, Trainings, Reviews.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Overview", tabs.getTabAt(0).getText().toString());
        assertEquals("Trainings", tabs.getTabAt(1).getText().toString());
        assertEquals("Reviews", tabs.getTabAt(2).getText().toString());

        ViewPager2 pager = details.requireView().findViewById(app.res2.ViewIds.tabbedPager);
        // Switches to the trainings tab at index 1 without animation, so the page is created
        // during the next looper drains.
        pager.setCurrentItem(1, false);
        // One-element array, because the lambda can only capture effectively final locals but must
        // hand the found list back.
        RecyclerView[] rows = new RecyclerView[1];
        await(() -> {
            // Searches the child fragments on every poll because the pager creates the tab
            // fragment lazily. Only a tab whose view exists can yield the list.
            for (Fragment tab : details.getChildFragmentManager().getFragments()) {
                if (tab instanceof app.plan.ui.PlanDetailsFragment && tab.getView() != null) {
                    rows[0] = tab.getView().findViewById(app.res2.ViewIds.recyclerList);
                }
            }
            // Done only once the adapter reports three items, one per stored training.
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() == 3;
        });
        assertEquals(3, rows[0].getAdapter().getItemCount());
    }
}
