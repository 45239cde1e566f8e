package app.plan.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;
import app.res2.ViewIds;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.shared.WorkoutCategories;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * The plan wizard as the library's "new plan" button opens it: a form page, the plan's pace zones and its trainings;
 * next validates the page shown, and finish saves the plan and opens it.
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
        profile.setPaceZones(zones(420, 360, 300, 240));
        new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                .saveProfile(profile, null).subscribeOn(Schedulers.io()).blockingAwait();
    }

    static StandardZones zones(double blue, double green, double yellow, double red) {
        StandardZones zones = new StandardZones();
        zones.setValue(1, blue);
        zones.setValue(2, green);
        zones.setValue(3, yellow);
        zones.setValue(4, red);
        return zones;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private PlanWizardFragment open(PlansHostActivity host) {
        PlanWizardFragment wizard = PlanWizardFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wizard).commitNow();
        ShadowLooper.idleMainLooper();
        return wizard;
    }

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
        List<Training> trainings = new ArrayList<>();
        Training training = new Training();
        training.getZones().add(new TrainingZone(2, 1_800));
        trainings.add(training);
        editor.setTrainingList(trainings);
    }

    @Test
    public void wizardCreatesAPlanAndOpensIt() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        PlanWizardFragment wizard = open(host);
        PlanWizardViewModel model = new ViewModelProvider(wizard).get(PlanWizardViewModel.class);
        await(() -> model.getEditor().getPlan() != null);
        assertEquals(360.0, model.getEditor().getPlan().getZones().getValue(2), 0.0);

        fillForm(model.getEditor(), 420);
        ViewPager2 pager = wizard.requireView().findViewById(ViewIds.viewPager);
        Button next = wizard.requireView().findViewById(ViewIds.actionButton);
        for (int page = 0; page < 3; page++) {
            int shown = page;
            await(() -> pager.getCurrentItem() == shown);
            next.performClick();
            ShadowLooper.idleMainLooper();
        }

        await(() -> !host.calls.isEmpty());
        String planId = host.calls.get(0).substring("setItemPinned ".length());
        Plan saved = (Plan) new plan.PlanRepository(auth, FirebaseFirestore.getInstance(), FirebaseStorage.getInstance())
                .importPlan(planId).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("Ten kilometres in six weeks", saved.getName().get("basic"));
        assertEquals(3, saved.getWkly());
        assertEquals(240.0, saved.getZones().getValue(4), 0.0);
    }

    @Test
    public void zonesThatDoNotGetFasterKeepTheWizardOnTheZonesPage() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        PlanWizardFragment wizard = open(host);
        PlanWizardViewModel model = new ViewModelProvider(wizard).get(PlanWizardViewModel.class);
        await(() -> model.getEditor().getPlan() != null);
        fillForm(model.getEditor(), 300); // blue no slower than yellow

        ViewPager2 pager = wizard.requireView().findViewById(ViewIds.viewPager);
        Button next = wizard.requireView().findViewById(ViewIds.actionButton);
        next.performClick();
        await(() -> pager.getCurrentItem() == 1);
        next.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(next.isEnabled());
        assertFalse(host.calls.stream().anyMatch(call -> call.startsWith("setItemPinned")));
    }
}
