/*
 * Robolectric tests of the my-plan screen. openPlan signs in a local account, stores the profile
 * in Firestore and stores a plan with the given trainings through FirestorePlanRepository. It then
 * starts PlansHostActivity, hands the user to its MainViewModel, shows the plan and waits until
 * the toolbar carries the plan name. The tests read the screen through recursive helpers that
 * collect visible texts and calendar day cells. They check the progress text, the day sheet and
 * run start, the month title and date range under shifted default time zones, and the pixel tint
 * of a day with done trainings.
 */
package app.userplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.brimeria.plans.PlansHostActivity;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.plan3.FirestorePlanRepository;

/** My plan: the started plan shows its name, progress and its trainings on the calendar; a day's training starts through the ad gate. */
@RunWith(RobolectricTestRunner.class)
public class UserPlanFragmentTest {


    /**
     * Up to 200 rounds of an idle then a 20 ms sleep, about 4 s; a final idle runs work posted in
     * the last round. A timeout is not reported here, so callers rely on their later assertions.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first. Only a TextView's own visibility is checked, so a visible TextView under a
     * hidden parent is still collected; groups are always descended into.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Collects every view with the calendar day id, hidden ones included; callers cast them to
     * TextView and filter on visibility themselves.
     */
    private static List<View> cells(View view) {
        List<View> found = new ArrayList<>();
        if (view.getId() == app.resources.ViewResources.dayText) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static UserTraining training(LocalDate day, String workoutId) {
        UserTraining training = new UserTraining();
        // Midnight of the day in the default zone at call time, so the zone tests change the
        // default before building their trainings.
        training.setDate(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        training.setTraining(new Training());
        // A workout id marks the training done on its own date; null leaves it pending.
        if (workoutId != null) {
            training.setDone(training.getDate());
            training.setWorkoutId(workoutId);
        }
        return training;
    }

    @Test
    public void showsThePlanAndItsTrainings() throws Exception {
        LocalDate today = LocalDate.now();
        List<UserTraining> list = new ArrayList<>();
        // Days 1, 3 and 5 exist in every month, and only day 1 is done, which yields "1 of 3
        // trainings done".
        list.add(training(today.withDayOfMonth(1), "workout-1"));
        list.add(training(today.withDayOfMonth(3), null));
        list.add(training(today.withDayOfMonth(5), null));
        Fragment screen = openPlan(list);
        PlansHostActivity activity = (PlansHostActivity) screen.requireActivity();
        assertEquals(UserPlanFragment.class, screen.getClass());

        MaterialToolbar toolbar = screen.requireView().findViewById(app.res2.ViewIds.toolbar);
        assertEquals("First 10K", String.valueOf(toolbar.getTitle()));
        List<String> shown = texts(screen.requireView());
        assertTrue(shown.toString(), shown.contains("Three runs a week"));
        assertTrue(shown.toString(), shown.contains("1 of 3 trainings done"));

        // The calendar marks the training days; tapping one opens that day's trainings.
        View day3 = null;
        // The last visible cell reading "3" is kept; hidden cells with the same number are
        // skipped.
        for (View cell : cells(screen.requireView())) {
            if ("3".contentEquals(((TextView) cell).getText()) && cell.getVisibility() == View.VISIBLE) {
                day3 = cell;
            }
        }
        ((View) day3.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        Fragment daySheet = null;
        // The day sheet is looked up among the plan screen's child fragments; the last match wins.
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof training.ui2.UserTrainingDayFragment) {
                daySheet = child;
            }
        }
        assertTrue("the day's trainings are shown", daySheet != null);

        // A free user's pick passes the ad gate (the placeholder ad is shown) and the run starts with it.
        androidx.recyclerview.widget.RecyclerView dayTrainings = daySheet.requireView().findViewById(app.res2.ViewIds.recyclerView);
        // Taps the first row of the day's list; the host records startTrainingRun in its calls
        // list.
        dayTrainings.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.calls.toString(), activity.calls.contains("startTrainingRun"));
    }

    /** Opens my plan, started with the given trainings, once its name is shown. */
    private static Fragment openPlan(List<UserTraining> list) throws Exception {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        UserProfile user = new UserProfile();
        user.setUserId(auth.getUid());
        user.setPaceZones(new StandardZones());
        // Tasks.await blocks and may not run on the main thread, so the write goes through a
        // Completable on the io scheduler while the test waits on it.
        Completable.fromAction(() -> Tasks.await(firestore.collection("users").document(auth.getUid()).set(user)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        UserPlan plan = new UserPlan();
        plan.setPlanId("plan-1");
        plan.setName("First 10K");
        plan.setDesc("Three runs a week");
        plan.setCat(1);
        UserTrainings trainings = new UserTrainings();
        trainings.setUserTrainings(list);
        // Stores the plan with its trainings and the same standard zones as the profile, blocking
        // until done.
        new FirestorePlanRepository(auth, firestore).savePlan(plan, trainings, new StandardZones())
                .subscribeOn(Schedulers.io()).blockingAwait();

        PlansHostActivity activity = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        // The user is placed in the activity's MainViewModel before the plan is shown, and each
        // step is followed by an idle so its posted work runs.
        new androidx.lifecycle.ViewModelProvider(activity).get(org.brimeria.core.shared.MainViewModel.class).setUser(user);
        ShadowLooper.idleMainLooper();
        activity.showUserPlan(true, false);
        ShadowLooper.idleMainLooper();
        // The screen is whatever fragment frame_container holds after showUserPlan.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
        MaterialToolbar toolbar = screen.requireView().findViewById(app.res2.ViewIds.toolbar);
        // The toolbar title arrives asynchronously, so its appearance marks the plan as loaded.
        await(() -> "First 10K".contentEquals(String.valueOf(toolbar.getTitle())));
        return screen;
    }

    @Test
    public void calendarTitleNamesTheMonthItShowsWestOfUtc() throws Exception {
        // The previous default zone is kept and restored in finally, so later tests don't run in
        // New York.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            LocalDate today = LocalDate.now();
            List<UserTraining> list = new ArrayList<>();
            list.add(training(today.withDayOfMonth(2), null));
            Fragment screen = openPlan(list);

            TextView title = screen.requireView().findViewById(app.resources.ViewResources.monthTitle);
            // Formats the 15th of the current month at local midnight with the standalone full
            // month name and the year, so the expected title names the month whatever day today
            // is.
            String expected = new SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                    .format(Date.from(today.withDayOfMonth(15).atStartOfDay(ZoneId.systemDefault()).toInstant()));
            assertEquals(expected, title.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void planDatesAreTheTrainingDaysEastOfUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Midnight in Tokyo is still the previous day in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            LocalDate today = LocalDate.now();
            List<UserTraining> list = new ArrayList<>();
            list.add(training(today.withDayOfMonth(2), null));
            list.add(training(today.withDayOfMonth(5), null));
            Fragment screen = openPlan(list);

            // Two-digit day and short month name. With trainings on the 2nd and the 5th, the
            // expected text is the planDateRange string filled with those two days.
            java.time.format.DateTimeFormatter dayAndMonth = java.time.format.DateTimeFormatter.ofPattern("dd MMM");
            String range = screen.getString(planresources.StringIds.planDateRange,
                    today.withDayOfMonth(2).format(dayAndMonth), today.withDayOfMonth(5).format(dayAndMonth));
            assertTrue(texts(screen.requireView()).toString(), texts(screen.requireView()).contains(range));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Native graphics mode renders the background into real bitmap pixels, which the pixel read
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDayWithTwoDoneTrainingsHasTheDoneTint() throws Exception {
        LocalDate today = LocalDate.now();
        List<UserTraining> list = new ArrayList<>();
        // Both of day 2's trainings are done, each with its own workout.
        list.add(training(today.withDayOfMonth(2), "workout-1"));
        list.add(training(today.withDayOfMonth(2), "workout-2"));
        Fragment screen = openPlan(list);

        View day2 = null;
        for (View cell : cells(screen.requireView())) {
            if ("2".contentEquals(((TextView) cell).getText()) && cell.getVisibility() == View.VISIBLE) {
                day2 = cell;
            }
        }
        // The cell's background is drawn into an 8 by 8 bitmap and its centre pixel compared with
        // the done-day colour; hex strings make a mismatch readable.
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        day2.getBackground().setBounds(0, 0, 8, 8);
        day2.getBackground().draw(new Canvas(drawn));
        assertEquals(Integer.toHexString(ContextCompat.getColor(screen.requireContext(), org.brimeria.R.color.calendar_day_with_workout)),
                Integer.toHexString(drawn.getPixel(4, 4)));
    }
}
