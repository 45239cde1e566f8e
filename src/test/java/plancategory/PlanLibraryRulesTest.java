/*
 * Two library rule tests sharing helpers. The first stores three featured plans over two
 * categories with set popularity and checks that the page at pager position 2 features only
 * category 0 plans, by descending pop. The second stores a profile at the free plan count and
 * checks that the add button shows the limit dialog and opens nothing. With the count lowered it
 * checks that the host's plan wizard is called. signIn writes the profile, featuredPlan creates a
 * plan through PlanRepository and then writes featured, cat and pop directly, and await polls the
 * main looper until a condition holds.
 */
package plancategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Tasks;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import plan.PlanRepository;

/**
 * Library rules: a category page's featured section holds only that category's featured plans, most popular
 * first; a free user at the plan limit gets the limit message instead of the plan wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanLibraryRulesTest {


    /**
     * Set only by signIn, so each test must call it before featuredPlan or before handing user to
     * the view model.
     */
    private FirebaseAuth auth;
    private FirebaseFirestore firestore;
    private UserProfile user;

    /**
     * Up to 200 rounds, 20 ms apart, each idling the main looper. It returns without failing when
     * time runs out, leaving the next assertion to report it, and idles once more so updates
     * posted in the last round are applied.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void write(io.reactivex.rxjava3.functions.Action action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * plans is the number of plans the stored profile says the user already has; the limit test
     * starts at 2.
     */
    private void signIn(int plans) throws Exception {
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        user = new UserProfile();
        user.setUserId(auth.getUid());
        user.setPlans(plans);
        write(() -> Tasks.await(firestore.collection("users").document(auth.getUid()).set(user)));
    }

    private void featuredPlan(String name, int category, int pop) {
        Plan plan = new Plan();
        plan.getName().put("basic", name);
        plan.getDescription().put("basic", "Easy weeks");
        org.brimeria.core.domain.model.shared.Image image = new org.brimeria.core.domain.model.shared.Image();
        image.setImageRef("plans/cover.jpg");
        image.setThumbRef("plans/cover_thumb.jpg");
        plan.setImage(image);
        plan.setAuthor("Coach");
        Trainings trainings = new Trainings();
        List<Training> list = new ArrayList<>();
        list.add(new Training());
        trainings.setTrainings(list);
        String id = (String) new PlanRepository(auth, firestore, FirebaseStorage.getInstance())
                .exportPdf(plan, trainings, null).subscribeOn(Schedulers.io()).blockingGet();
        // The featured flag, category and popularity are written straight onto the created
        // document in one update, so these three values come only from the arguments.
        write(() -> Tasks.await(firestore.collection("plans").document(id)
                .update("featured", true, "cat", category, "pop", pop)));
    }

    /**
     * The outer library fragment is whatever sits in frame_container after showPlanLibrary; its
     * pages live in its child fragment manager.
     */
    private static Fragment host(PlansHostActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
    }

    /**
     * Depth-first in child index order, so the returned names keep the on-screen row order.
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void aCategoryPageFeaturesOnlyItsOwnPlansMostPopularFirst() throws Exception {
        signIn(0);
        // Category 0 gets pops 4 and 9 and category 1 gets pop 50, so the page must show "5K
        // speed" (9) before "5K in 6 weeks" (4) and leave out "10K builder" despite its higher
        // pop.
        featuredPlan("5K in 6 weeks", 0, 4);
        featuredPlan("10K builder", 1, 50);
        featuredPlan("5K speed", 0, 9);

        PlansHostActivity activity = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        new androidx.lifecycle.ViewModelProvider(activity).get(org.brimeria.core.shared.MainViewModel.class).setUser(user);
        ShadowLooper.idleMainLooper();
        activity.showPlanLibrary();
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = host(activity).requireView().findViewById(app.res2.ViewIds.planLibraryViewPager);
        // false skips the smooth scroll, so the page switch happens at once.
        pager.setCurrentItem(2, false); // 5K
        // A one-element array lets the lambda hand back the names it read; only a resumed page is
        // read, because other pages may also be attached.
        List<String>[] names = new List[1];
        await(() -> {
            for (Fragment page : host(activity).getChildFragmentManager().getFragments()) {
                if (page instanceof PlanLibraryFragment && page.isResumed() && page.getView() != null) {
                    RecyclerView list = (RecyclerView) page.getView();
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1920);
                    names[0] = texts(list, app.res2.ViewIds.planName);
                }
            }
            // Only exactly two names stop the wait; with a leaked third plan the wait runs out and
            // the equality check below fails.
            return names[0] != null && names[0].size() == 2;
        });
        assertEquals(List.of("5K speed", "5K in 6 weeks"), names[0]);
    }

    @Test
    public void aFreeUserAtThePlanLimitIsToldSoAndBelowItGetsTheWizard() throws Exception {
        signIn(2); // the free limit (remote config default) is 2

        PlansHostActivity activity = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        new androidx.lifecycle.ViewModelProvider(activity).get(org.brimeria.core.shared.MainViewModel.class).setUser(user);
        ShadowLooper.idleMainLooper();
        activity.showPlanLibrary();
        ShadowLooper.idleMainLooper();
        Fragment library = host(activity);
        // With plans at 2 the click should stop at the limit check before any navigation.
        library.requireView().findViewById(app.res2.ViewIds.planLibraryFab).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("You have reached the number of plans you can create.", message.getText().toString());
        // The same library fragment is still shown and the host recorded no calls, so nothing
        // opened behind the dialog.
        assertEquals(library, host(activity));
        assertTrue(activity.calls.isEmpty());
        dialog.dismiss();

        // The UserProfile instance already handed to the view model is changed in place, not set
        // again, and the second click is expected to read the lowered count.
        user.setPlans(1); // one below the limit: the plan wizard opens for a new plan
        library.requireView().findViewById(app.res2.ViewIds.planLibraryFab).performClick();
        ShadowLooper.idleMainLooper();
        // The wizard call is the only one recorded, and its argument is null.
        assertEquals(List.of("showPlanWizard:null"), activity.calls);
    }
}
