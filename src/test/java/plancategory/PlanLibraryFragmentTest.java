/*
 * Stores two plans with different popularity, opens the plan library in the host activity, and
 * checks that the nested library page lists them most popular first. It also checks that clicking
 * a plan row puts a PlanFragment for that plan's id into the frame container. The @Before method
 * signs in a local account and stores its profile. createPlan creates each plan through
 * PlanRepository and then writes its pop field directly. Pages load off the main thread, so
 * planList polls the looper and forces measure and layout until rows are bound, and page() finds
 * the inner page inside the outer library fragment.
 */
package plancategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.plans.PlansHostActivity;
import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.user.UserProfile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import plan.PlanRepository;

/**
 * The trainings tab: the plan library opens on its first category ("all") and lists the plans kept in the store,
 * most popular first; tapping a plan asks the host to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanLibraryFragmentTest {


    /**
     * Set before each test and reused by createPlan and the test body; the same user object is
     * also handed to the activity's MainViewModel.
     */
    private FirebaseAuth auth;
    private FirebaseFirestore firestore;
    private UserProfile user;

    @Before
    public void signedInUser() throws Exception {
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        user = new UserProfile();
        user.setUserId(auth.getUid());
        user.setName("Ana");
        // The profile document is stored under users/<uid>, keyed by the signed-in account's id.
        write(() -> Tasks.await(firestore.collection("users").document(auth.getUid()).set(user)));
    }

    /**
     * Runs a blocking Firestore call on the io scheduler and makes the test thread wait until it
     * completes or fails.
     */
    private static void write(io.reactivex.rxjava3.functions.Action action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private String createPlan(String name, int pop) {
        Plan plan = new Plan();
        plan.getName().put("basic", name);
        plan.getDescription().put("basic", "Easy weeks");
        org.brimeria.core.domain.model.shared.Image image = new org.brimeria.core.domain.model.shared.Image();
        image.setImageRef("plans/cover.jpg");
        image.setThumbRef("plans/cover_thumb.jpg");
        plan.setImage(image);
        plan.setAuthor("Ana");
        plan.setFeatured(false);
        Trainings trainings = new Trainings();
        List<Training> list = new ArrayList<>();
        list.add(new Training());
        trainings.setTrainings(list);
        // The id returned by exportPdf is used as the plan's document key in the plans collection,
        // which the popularity update below depends on.
        String id = (String) new PlanRepository(auth, firestore, FirebaseStorage.getInstance())
                .exportPdf(plan, trainings, null).subscribeOn(Schedulers.io()).blockingGet();
        // Popularity grows as users start the plan; here it is set straight in the store.
        write(() -> Tasks.await(firestore.collection("plans").document(id).update("pop", pop)));
        return id;
    }

    /** Runs the main looper until the page's list shows rows (the pages load on the app's executor). */
    private static RecyclerView planList(PlansHostActivity activity, int rows) throws InterruptedException {
        // The page may not be attached or loaded yet, so each of up to 200 rounds idles the
        // looper, looks the page up again and sleeps 20 ms.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            PlanLibraryFragment page = page(activity);
            if (page != null && page.getView() != null) {
                RecyclerView list = (RecyclerView) page.getView();
                // A fixed 1080 x 1920 measure and layout makes the RecyclerView create and bind
                // its children; without it getChildAt and the text search find no rows.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                // The adapter's first item is the featured section, so two plans need a count of
                // at least 3.
                if (list.getAdapter() != null && list.getAdapter().getItemCount() >= rows + 1) {
                    return list;
                }
            }
            Thread.sleep(20);
        }
        // Reached only when every round ended without enough rows.
        throw new AssertionError("the library page showed no plans");
    }

    /**
     * The unqualified PlanLibraryFragment is the page class in this package; it lives in the child
     * fragment manager of the added org.brimeria.plan.library.PlanLibraryFragment, so that host is
     * found first. Null means no page is attached yet.
     */
    private static PlanLibraryFragment page(PlansHostActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof org.brimeria.plan.library.PlanLibraryFragment && host.isAdded()) {
                for (Fragment child : host.getChildFragmentManager().getFragments()) {
                    if (child instanceof PlanLibraryFragment) {
                        return (PlanLibraryFragment) child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, children in index order, so the collected names follow the rows' order in the
     * layout.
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
    public void listsTheStoredPlansMostPopularFirst() throws Exception {
        // Tempo 10K has pop 3 and First 5K pop 12, so most popular first puts First 5K on top
        // although it was created second.
        String tempo = createPlan("Tempo 10K", 3);
        createPlan("First 5K", 12);

        PlansHostActivity activity = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        // The signed-in profile is handed to the activity-scoped MainViewModel before the library
        // is opened.
        new androidx.lifecycle.ViewModelProvider(activity).get(org.brimeria.core.shared.MainViewModel.class).setUser(user);
        ShadowLooper.idleMainLooper();
        activity.showPlanLibrary(); // the trainings tab
        RecyclerView list = planList(activity, 2);

        // Row 0 is the featured section; the paged plans follow.
        List<String> names = texts(list, org.brimeria.R.id.plan_name);
        assertEquals(List.of("First 5K", "Tempo 10K"), names);

        // Child 0 is the featured section and child 1 is First 5K, so child 2 is the Tempo 10K
        // row.
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // After the click the frame container must hold a PlanFragment whose ARG_PLAN_ID is the id
        // createPlan returned for Tempo 10K.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
        assertNotNull(shown);
        assertTrue(shown instanceof app.plan2.PlanFragment);
        assertEquals(tempo, shown.requireArguments().getString("ARG_PLAN_ID"));
    }
}
