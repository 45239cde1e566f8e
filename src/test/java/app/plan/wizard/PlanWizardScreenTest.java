/*
 * Drives the plan wizard from PlansHostActivity (and, in one test, from MainActivity) and checks
 * the plan it saves. The @Before method signs in and stores a profile whose pace zones the wizard
 * copies into the new plan. Each test takes the wizard's PlanWizardViewModel from
 * ViewModelProvider(wizard), the same instance the fragment uses, and waits until its editor holds
 * a plan before touching the form. Pressing the action button then moves the pager page by page,
 * and the host's calls list records navigation such as "showPlanDetails " plus the plan id, from
 * which the saved plan is read back.
 */
package app.plan.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;
import app.res2.ViewIds;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.shared.WorkoutCategories;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.shared.views.editItems.EditItemView;

/**
 * The plan wizard as the library's "new plan" button opens it: a form page, the plan's pace zones and its trainings;
 * next validates the page shown, and finish saves the plan and opens it. The cover can come from the image library.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanWizardScreenTest {
    private FirebaseAuth auth;

    @Before
    public void signIn() {
        auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("coach@example.com", "Marta");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        UserProfile profile = new UserProfile();
        // The pace values shrink from zone 1 to zone 4, each zone faster than the one before. The
        // tests read them back as the plan's zone 2 (360) and zone 4 (240).
        profile.setPaceZones(zones(420, 360, 300, 240));
        new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                .saveProfile(profile, null).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Maps the four arguments onto zone indexes 1 to 4 in order.
     */
    static StandardZones zones(double blue, double green, double yellow, double red) {
        StandardZones zones = new StandardZones();
        zones.setValue(1, blue);
        zones.setValue(2, green);
        zones.setValue(3, yellow);
        zones.setValue(4, red);
        return zones;
    }

    /**
     * Up to 250 rounds of 20 ms, about five seconds, then asserts so a timeout fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private PlanWizardFragment open(PlansHostActivity host) {
        // A null argument opens the wizard for a new plan.
        PlanWizardFragment wizard = PlanWizardFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wizard).commitNow();
        ShadowLooper.idleMainLooper();
        return wizard;
    }

    /**
     * Fills every field of the form page. The blue argument overwrites only zone 1 of the plan's
     * zones, which lets a test pass a value that breaks the faster-per-zone order.
     */
    private static void fillForm(PlanEditor editor, double blue) {
        Image image = new Image();
        image.setImageRef("plans/library/road.jpg");
        image.setThumbRef("plans/library/road_thumb.jpg");
        editor.setImage(image);
        editor.setName("Ten kilometres in six weeks");
        editor.setDescription("Three runs a week that build up to a steady ten kilometre race.");
        editor.setCategory(WorkoutCategories.CATEGORIES.get(1));
        editor.setWeeklyCount(3);
        editor.getPlan().getZones().setValue(1, blue);
    }

    @Test
    public void wizardCreatesAPlanAndOpensIt() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        new app.RemoteConfigHelper(host).fetchRemoteConfig(); // as MainActivity does: the in-app defaults
        PlanWizardFragment wizard = open(host);
        PlanWizardViewModel model = new ViewModelProvider(wizard).get(PlanWizardViewModel.class);
        await(() -> model.getEditor().getPlan() != null);
        // Zone 2 equals the profile's 360, which shows the new plan's zones were copied from the
        // stored profile.
        assertEquals(360.0, model.getEditor().getPlan().getZones().getValue(2), 0.0);
        // A frame passes: the three pages, the zones page's pace bar among them, are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ViewPager2 pager = wizard.requireView().findViewById(ViewIds.viewPager);
        Button next = wizard.requireView().findViewById(ViewIds.actionButton);
        fillForm(model.getEditor(), 420);
        model.getEditor().setName("10K"); // too short: the form keeps the wizard on its page
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        model.getEditor().setName("Ten kilometres in six weeks");
        EditItemView name = wizard.requireView().findViewById(ViewIds.editItemView2);
        // The form's name view shows the editor's value, so editor changes reach the displayed
        // page.
        assertEquals("Ten kilometres in six weeks", name.getItemText());
        // On each page the loop waits for the pager to arrive, adds two trainings on the trainings
        // page (index 2), then presses next. The press on the last page saves the plan and opens
        // it.
        for (int page = 0; page < 3; page++) {
            int shown = page;
            await(() -> pager.getCurrentItem() == shown);
            if (page == 2) {
                wizard.requireView().findViewById(ViewIds.addButton).performClick();
                wizard.requireView().findViewById(ViewIds.addButton).performClick();
            }
            next.performClick();
            ShadowLooper.idleMainLooper();
        }

        await(() -> !host.calls.isEmpty());
        // The plan id is whatever follows the "showPlanDetails " prefix in the first recorded
        // call.
        String planId = host.calls.get(0).substring("showPlanDetails ".length());
        Plan saved = (Plan) new plan.PlanRepository(auth, FirebaseFirestore.getInstance(), FirebaseStorage.getInstance())
                .importPlan(planId).subscribeOn(Schedulers.io()).blockingGet();
        // The name is stored in a map keyed by language, here "basic".
        assertEquals("Ten kilometres in six weeks", saved.getName().get("basic"));
        assertEquals(3, saved.getWkly());
        // Zone 4 keeps the profile's 240, because fillForm changed only zone 1, and to the same
        // 420 the profile had.
        assertEquals(240.0, saved.getZones().getValue(4), 0.0);
        Trainings trainings = (Trainings) new app.facade2.ItemFetcherByName(new plan.PlanRepository(auth,
                FirebaseFirestore.getInstance(), FirebaseStorage.getInstance())).fetchByName(planId)
                .subscribeOn(Schedulers.io()).blockingGet();
        // Two trainings, one for each add click on the trainings page.
        assertEquals(2, trainings.getTrainings().size());
    }

    @Test
    public void theCoverIsPickedFromTheImageLibrary() throws Exception {
        Image road = new Image();
        road.setImageRef("plans/library/road.jpg");
        road.setThumbRef("plans/library/road_thumb.jpg");
        // The library image is stored before the wizard opens, so the picker's list has one entry
        // to show.
        Completable.fromAction(() -> Tasks.await(FirebaseFirestore.getInstance().collection("configs")
                .document("plans").collection("images").document("road").set(road)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        PlanWizardFragment wizard = open(host);
        PlanWizardViewModel model = new ViewModelProvider(wizard).get(PlanWizardViewModel.class);
        await(() -> model.getEditor().getPlan() != null);

        wizard.requireView().findViewById(ViewIds.infoCardView).performClick(); // the form's cover
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // the library
        // A one-element array lets the lambda below store the list it finds.
        RecyclerView[] images = new RecyclerView[1];
        // Each round advances the main looper clock by 20 ms, then looks for the picker fragment's
        // list, until that list has a child or 100 rounds pass.
        for (int i = 0; i < 100 && (images[0] == null || images[0].getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            host.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof app.imagepicker.PlanImagePickerFragment)
                    .forEach(f -> images[0] = f.requireView().findViewById(ViewIds.imagePickerList));
        }
        images[0].getChildAt(0).performClick();
        // This test never calls fillForm, so the image reference can only have come from the
        // picked library entry.
        assertEquals("plans/library/road.jpg", model.getEditor().getPlan().getImage().getImageRef());
    }

    @Test
    public void zonesThatDoNotGetFasterKeepTheWizardOnTheZonesPage() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        PlanWizardFragment wizard = open(host);
        PlanWizardViewModel model = new ViewModelProvider(wizard).get(PlanWizardViewModel.class);
        await(() -> model.getEditor().getPlan() != null);
        // A zone 1 of 300 equals zone 3's 300, so the zones stop getting faster and the zones page
        // must refuse next.
        fillForm(model.getEditor(), 300); // blue no slower than yellow

        ViewPager2 pager = wizard.requireView().findViewById(ViewIds.viewPager);
        Button next = wizard.requireView().findViewById(ViewIds.actionButton);
        next.performClick();
        await(() -> pager.getCurrentItem() == 1);
        next.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, pager.getCurrentItem());
        // The wizard stays on the zones page with the button still enabled, and no plan is opened.
        assertTrue(next.isEnabled());
        assertFalse(host.calls.stream().anyMatch(call -> call.startsWith("showPlanDetails")));
    }

    @Test
    public void backFromTheTrainingEditorClosesItAndKeepsTheTrainingsPage() throws Exception {
        org.brimeria.MainActivity main = Robolectric.buildActivity(org.brimeria.MainActivity.class).setup().get();
        // Opens the wizard the way the library's new-plan button does, inside MainActivity's
        // frame_container.
        main.showPlanWizard(null, true); // the library's new-plan button
        ShadowLooper.idleMainLooper();
        PlanWizardFragment wizard = (PlanWizardFragment) main.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
        PlanWizardViewModel model = new ViewModelProvider(wizard).get(PlanWizardViewModel.class);
        await(() -> model.getEditor().getPlan() != null);
        fillForm(model.getEditor(), 420);
        ViewPager2 pager = wizard.requireView().findViewById(ViewIds.viewPager);
        Button next = wizard.requireView().findViewById(ViewIds.actionButton);
        next.performClick();
        await(() -> pager.getCurrentItem() == 1);
        next.performClick();
        await(() -> pager.getCurrentItem() == 2);
        wizard.requireView().findViewById(ViewIds.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView trainings = wizard.requireView().findViewById(ViewIds.recyclerView);
        // Clicking the first added training opens CustomRunCreatorFragment in the activity's
        // content container, above the wizard.
        trainings.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof io.CustomRunCreatorFragment);

        // Back removes only that editor: the content container is empty again and the pager is
        // still on the trainings page.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(2, pager.getCurrentItem());
    }
}
