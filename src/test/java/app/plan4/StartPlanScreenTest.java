/*
 * Seeds a signed-in user's profile with pace zones and stores a five-training plan, then drives
 * the start-plan screen through its week page and zones page. storePlan runs before every test and
 * leaves auth and the plan id in fields that later steps use to read results back. Each test adds
 * PlanFragment to a host activity, waits on the fragment's ZonesViewModel until user trainings
 * exist, and then clicks the toolbar's action button. The host's overrides append to its calls
 * list, which tests poll to know that finishing has reached navigation.
 */
package app.plan4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.pace.PaceBarView;
import app.plan.wizard.PlansHostActivity;
import app.plan3.FirestorePlanRepository;
import app.repository.UserDataRepository;
import app.res2.ViewIds;
import app.resources.ViewResources;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.shared.WorkoutCategories;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.shared.views.DaysChipsView;

/**
 * Starting a plan from its details: the week page places the plan's trainings on the chosen weekdays from the start
 * date, the zones page compares the user's zones with the plan's (choosing the plan's makes them the user's), and
 * finish writes the user's plan and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPlanScreenTest {
    /**
     * Set in storePlan and used again to fetch the user's plan and profile back.
     */
    private FirebaseAuth auth;
    /**
     * Id returned when the plan is stored; every test opens the start screen with it.
     */
    private String planId;

    /**
     * Builds pace zones with values at indexes 1 to 4 in parameter order. The user gets 400, 340,
     * 290, 250 and the plan 420, 360, 300, 240, so the stored values show which set was chosen.
     */
    private static StandardZones zones(double blue, double green, double yellow, double red) {
        StandardZones zones = new StandardZones();
        zones.setValue(1, blue);
        zones.setValue(2, green);
        zones.setValue(3, yellow);
        zones.setValue(4, red);
        return zones;
    }

    @Before
    public void storePlan() {
        auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Jonas");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        UserProfile profile = new UserProfile();
        // The user's zones differ from the plan's at every index, so the zones test can tell whose
        // zones were saved.
        profile.setPaceZones(zones(400, 340, 290, 250));
        // Blocks until the profile is saved; the work runs on the io scheduler so the blocking
        // wait is not on the main thread.
        new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                .saveProfile(profile, null).subscribeOn(Schedulers.io()).blockingAwait();

        Plan plan = new Plan();
        Map<String, String> name = new HashMap<>();
        name.put("basic", "First half marathon");
        plan.setName(name);
        // The same map serves as both name and description.
        plan.setDescription(name);
        plan.setCat(WorkoutCategories.CATEGORIES.get(2));
        plan.setAuthor("Jonas");
        // A wkly value of 3 matches the three days the week page is expected to preselect.
        plan.setWkly(3);
        Image image = new Image();
        image.setImageRef("plans/library/park.jpg");
        image.setThumbRef("plans/library/park_thumb.jpg");
        plan.setImage(image);
        plan.setZones(zones(420, 360, 300, 240));
        List<Training> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Training training = new Training();
            training.setPos(i);
            // Each training gets one zone. Index 1 + i % 4 gives 1, 2, 3, 4, 1, and 1_200 + 60 * i
            // gives 1200, 1260, 1320, 1380, 1440.
            training.getZones().add(new TrainingZone(1 + i % 4, 1_200 + 60 * i));
            list.add(training);
        }
        Trainings trainings = new Trainings();
        trainings.setTrainings(list);
        // The repository call's result is cast to String and kept as the plan id.
        planId = (String) new plan.PlanRepository(auth, firestore, storage).exportPdf(plan, trainings, null)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep before each looper drain, for about five seconds.
     * It then asserts the condition, so a timeout fails the test right here.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The start-plan screen for the seeded plan, once its five trainings are generated. */
    private PlanFragment openStartPlan(PlansHostActivity host) throws InterruptedException {
        // commitNow attaches the fragment synchronously, so its view exists as soon as the call
        // returns.
        PlanFragment start = PlanFragment.newInstance(planId);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, start).commitNow();
        ShadowLooper.idleMainLooper();
        // Reads the ZonesViewModel scoped to the fragment, whose store holds the generated user
        // trainings.
        ZonesViewModel model = new ViewModelProvider(start).get(ZonesViewModel.class);
        // Waits until the store holds one user training per plan training, five in all.
        await(() -> model.getStore().getUserTrainings() != null
                && model.getStore().getUserTrainings().getUserTrainings().size() == 5);
        return start;
    }

    @Test
    public void startingAPlanSchedulesTheUsersWeekAndOpensTheirPlan() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        // The start screen is returned only after its five trainings exist, so the week page has
        // data to lay out.
        PlanFragment start = openStartPlan(host);

        // A frame passes: the week page and the zones page (both pace bars) are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Each coloured bar must be at least as tall as its pace button; the first and last zones
        // are checked.
        PaceBarView planZones = start.requireView().findViewById(ViewIds.paceSelectionStandardBar);
        assertTrue(planZones.getIvBarBlue().getHeight() >= planZones.getBtnPaceBlue().getHeight());
        assertTrue(planZones.getIvBarRed().getHeight() >= planZones.getBtnPaceRed().getHeight());

        DaysChipsView days = start.requireView().findViewById(ViewIds.editCardDaysChips);
        // Three days are preselected, as many as the plan's wkly value.
        assertEquals(3, days.getSelectedDays().size());
        // Clears all weekdays 1 to 7, so only the two chips clicked next stay selected.
        days.clearDays(1, 2, 3, 4, 5, 6, 7);
        days.findViewById(ViewResources.dayChip2).performClick();
        days.findViewById(ViewResources.dayChip5).performClick();
        // Copied into a set because each saved date is checked against it with DayOfWeek.getValue,
        // where 1 is Monday and 7 is Sunday.
        Set<Integer> chosen = new HashSet<>(days.getSelectedDays());
        assertEquals(2, chosen.size());

        ViewPager2 pager = start.requireView().findViewById(ViewIds.toolbarButtonPager);
        Button next = start.requireView().findViewById(ViewIds.toolbarButtonAction);
        // The first click moves the pager from the week page to the zones page. The second click,
        // made only once page 1 is current, finishes the flow and opens the user's plan.
        next.performClick();
        await(() -> pager.getCurrentItem() == 1);
        next.performClick();
        // Finishing is confirmed once the host has recorded showUserPlan.
        await(() -> host.calls.contains("showUserPlan"));

        // Reads the saved result back through a separate repository for the same signed-in user.
        FirestorePlanRepository userPlans = new FirestorePlanRepository(auth, FirebaseFirestore.getInstance());
        UserPlan userPlan = (UserPlan) userPlans.fetchCurrent().subscribeOn(Schedulers.io()).blockingGet();
        // The current user plan must point at the seeded plan.
        assertEquals(planId, userPlan.getPlanId());
        UserTrainings saved = (UserTrainings) userPlans.fetchPlans().subscribeOn(Schedulers.io()).blockingGet();
        // All five trainings must have been scheduled.
        assertEquals(5, saved.getUserTrainings().size());
        LocalDate previous = null;
        for (UserTraining training : saved.getUserTrainings()) {
            // Each date is turned into a local date in the system default zone before its weekday
            // is read.
            LocalDate day = training.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            assertTrue(day + " is not a chosen weekday", chosen.contains(day.getDayOfWeek().getValue()));
            // Dates must be strictly increasing, so no two trainings share a day and the saved
            // order follows the calendar.
            assertTrue(previous == null || day.isAfter(previous));
            previous = day;
        }
    }

    @Test
    public void choosingThePlansZonesOnTheZonesPageStoresThemAsTheUsersZones() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        PlanFragment start = openStartPlan(host);
        Button next = start.requireView().findViewById(ViewIds.toolbarButtonAction);
        // Moves to the zones page before any choice is made there.
        next.performClick();
        ViewPager2 pager = start.requireView().findViewById(ViewIds.toolbarButtonPager);
        await(() -> pager.getCurrentItem() == 1);

        // The user picks the choice by what it says.
        RadioGroup choices = start.requireView().findViewById(ViewIds.paceSelectionModeGroup);
        // The option is picked by its localized label, not by its position in the group.
        String usePlans = host.getString(org.brimeria.R.string.plansb_zones_take_plan);
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton choice = (RadioButton) choices.getChildAt(i);
            if (usePlans.contentEquals(choice.getText())) choice.performClick();
        }
        next.performClick();
        await(() -> host.calls.contains("showUserPlan"));

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The profile is fetched fresh from the store after finishing.
        UserProfile profile = new FirestoreFitnessRepository(firestore, storage,
                new UserDataRepository(firestore, storage, auth), auth).fetchWeights().subscribeOn(Schedulers.io()).blockingGet();
        // Indexes 1 and 4 must now hold the plan's 420 and 240 instead of the user's earlier 400
        // and 250; a delta of 0 demands exact values.
        assertEquals(420, profile.getPaceZones().getValue(1), 0);
        assertEquals(240, profile.getPaceZones().getValue(4), 0);
    }

    @Test
    public void withoutTrainingDaysTheWeekPageDoesNotLetThePlanStart() throws Exception {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        PlanFragment start = PlanFragment.newInstance(planId);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, start).commitNow();
        ShadowLooper.idleMainLooper();
        ZonesViewModel model = new ViewModelProvider(start).get(ZonesViewModel.class);
        // Waits only until the list exists, not until it holds five entries.
        await(() -> model.getStore().getUserTrainings() != null);

        DaysChipsView days = start.requireView().findViewById(ViewIds.editCardDaysChips);
        // With no weekday chosen, the generated list is expected to become empty.
        days.clearDays(1, 2, 3, 4, 5, 6, 7);
        ShadowLooper.idleMainLooper();
        assertTrue(model.getStore().getUserTrainings().getUserTrainings().isEmpty());
        // Pressing the action button must neither advance the pager nor trigger any navigation on
        // the host.
        start.requireView().findViewById(ViewIds.toolbarButtonAction).performClick();
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = start.requireView().findViewById(ViewIds.toolbarButtonPager);
        assertEquals(0, pager.getCurrentItem());
        // No navigation call was recorded on the host.
        assertTrue(host.calls.isEmpty());
    }
}
