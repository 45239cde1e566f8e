/*
 * Checks the profile tab and the screens it opens by seeding a signed-in user's profile, weights,
 * shoes and bests into Firebase, then opening MainActivity and driving its views. profileTab
 * builds that shared starting point, and the helpers turn asynchronous loading into waits: waitFor
 * idles the main looper until a condition holds, and layOut measures the window so RecyclerViews
 * create their rows before rows are counted or tapped. Storage calls run on RxJava's I/O scheduler
 * and the test thread blocks on them, so data is stored before any screen reads it. Each test that
 * changes process-wide settings, such as the default time zone or proxy selector, restores them in
 * a finally block.
 */
package org.brimeria.basic.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.firestore2.FirestoreDataSource;
import app.firebase.FirestoreFitnessRepository;
import app.firebase.FirestoreFitnessRepositoryTest;
import app.shoes2.ShoeDetailFragment;
import app.ui.ShoesListFragment;
import app.ui2.MainFragment;
import app.userbest.UserBestsRemoteEntity;
import app.userbest.UserWorkoutBestEntity;
import app.viewmodel.BestFragment;

import org.brimeria.MainActivity;
import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.basic.profile.bests.chart.ProfileBestsChart;
import org.brimeria.basic.profile.edit.ProfileEditFragment;
import org.brimeria.basic.profile.weight.ProfileWeightFragment;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.domain.model.workout.WorkoutBests;
import org.brimeria.plan.library.PlanLibraryFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile tab shows the signed-in user: the name from the shell's user, the BMI from the stored height and
 * weights, and the user's shoes on the shoes card; from MainActivity's profile tab, edit profile saves name and height,
 * the bests and shoes cards draw their rows, and the bests and shoes lists open a tapped row (a distance best scores its
 * time); "Find a plan" on the plan
 * card opens the plan library; a free user's premium best shows its header and chart under the premium lock; deleting a
 * shoe returns to the shoe list, and one set as main is marked there; the BMI info dialog opens on a German device.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {


    /**
     * Polls up to 200 times at 10 ms, about two seconds, idling the main looper between checks so
     * posted work can finish. It returns quietly on timeout, so callers assert the condition again
     * afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A signed-in user with a saved profile (175 cm, two weights), two shoes and two workouts that make 1 km and
     * 5 km bests, on MainActivity's profile tab once both cards hold their items.
     */
    static MainActivity profileTab() throws Exception {
        // The helper from the repository test gives a repository for this account, and the
        // profile, shoes and bests below are all stored for that user.
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor("profile@example.com", "Ana");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        UserProfile profile = new UserProfile();
        profile.setHeight(175);
        UserWeights weights = new UserWeights();
        // Two weights: 70 dated now and 71 dated one day earlier, since 86,400,000 ms is a day.
        // The newest, 70, is the one that fits the BMI check in profileShowsTheUser.
        for (int days = 0; days < 2; days++) {
            UserWeight weight = new UserWeight();
            weight.setWeight(70f + days);
            weight.setDate(new Date(System.currentTimeMillis() - days * 86_400_000L));
            weights.addUserWeight(weight);
        }
        // blockingAwait on an I/O thread keeps the test waiting until the write completes.
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();
        // Two active shoes, which later gives the shoe list an "Active" header plus two rows,
        // three items in all.
        for (String name : new String[] {"Pegasus", "Boston 12"}) {
            repository.saveUser(new UserShoes.UserShoesBuilder(null, name).setLimitDistance(800_000).setRetired(false)
                    .build(), null, false).subscribeOn(Schedulers.io()).blockingAwait();
        }
        UserBestsRemoteEntity bests = new UserBestsRemoteEntity();
        bests.setUserId(auth.getUid());
        bests.setBests(new HashMap<>());
        // Workouts a and b each get a 1 km best of 270 and a 5 km best of 1500, dated a week
        // apart, so the bests card has two distances.
        for (String workout : new String[] {"a", "b"}) {
            Instant day = Instant.parse(workout.equals("a") ? "2026-04-01T07:00:00Z" : "2026-04-08T07:00:00Z");
            bests.getBests().put(workout, UserWorkoutBestEntity.toEntity(Arrays.asList(
                    new UserBest.UserBestBuilder(auth.getUid(), workout, day, WorkoutBests.DISTANCE_1_KM).setDuration(270).setEnabled(true).build(),
                    new UserBest.UserBestBuilder(auth.getUid(), workout, day, WorkoutBests.DISTANCE_5_KM).setDuration(1500).setEnabled(true).build())));
        }
        // Tasks.await may not run on the Android main thread, so the write is wrapped in a
        // Completable and run on an I/O thread.
        Completable.fromAction(() -> Tasks.await(new FirestoreDataSource(firestore, auth)
                .getStatsById(auth.getUid()).set(bests))).subscribeOn(Schedulers.io()).blockingAwait();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // The tab is ready only once the profile fragment shows and both cards hold two items: the
        // bests card's two distances and the shoes card's two shoes.
        waitFor(() -> shown(activity) instanceof ProfileFragment
                && ((RecyclerView) activity.findViewById(R.id.recycler_list_list)).getAdapter().getItemCount() == 2
                && ((RecyclerView) activity.findViewById(R.id.barrier_list_recycler_view)).getAdapter().getItemCount() == 2);
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // Whatever fragment currently fills the activity's main frame, which the tests compare
        // against the expected screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The bests card's button opens the list of the user's two bests, laid out on the screen. */
    private static void openBestsList(MainActivity activity) throws Exception {
        activity.findViewById(R.id.recycler_list_button).performClick();
        // Waits both for the list's view to exist and for its adapter to hold the two distances,
        // since the list loads after the screen appears.
        waitFor(() -> activity.findViewById(R.id.recycler_toolbar_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_toolbar_recycler_view)).getAdapter().getItemCount() == 2);
        layOut(activity);
    }

    /**
     * Robolectric does not lay out the window by itself, so this measures and lays out the decor
     * view at exactly 1080 by 1920 pixels. Without it, RecyclerViews hold no child rows and views
     * have zero size.
     */
    static void layOut(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A finger on the child: the touch goes through the parent as Android dispatches it. */
    public static void tap(ViewGroup parent, View child) {
        // getDrawingRect gives the child's bounds in its own coordinates, and
        // offsetDescendantRectToMyCoords moves them into the parent's, so the events land on the
        // child's centre.
        Rect at = new Rect();
        child.getDrawingRect(at);
        parent.offsetDescendantRectToMyCoords(child, at);
        long now = SystemClock.uptimeMillis();
        // Unlike performClick, a down and up pair sent to the parent goes through hit testing and
        // any touch handling on the way to the child.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
    }

    /**
     * Bounds in window coordinates, so views from different parents can be compared for position
     * and overlap.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Types the text into the shown edit dialog and confirms it. */
    private static void confirmEditDialog(String text) {
        // The dialog is whichever was shown last, so the edit dialog must already be open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editProfileSavesNameAndHeightAndOpensTheWeightHistory() throws Exception {
        MainActivity activity = profileTab();
        activity.findViewById(R.id.profile_edit_button).performClick();
        waitFor(() -> shown(activity) instanceof ProfileEditFragment);
        assertTrue(shown(activity) instanceof ProfileEditFragment);

        // Confirming an empty name should leave only a toast, so the name dialog is opened a
        // second time for the real value.
        activity.findViewById(R.id.edit_basic_info_user_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmEditDialog("");
        assertEquals(activity.getString(R.string.profile_name_empty), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.edit_basic_info_user_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmEditDialog("Ana Lee");
        activity.findViewById(R.id.edit_bmi_height).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog height = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = height.findViewById(R.id.height_picker_value);
        // Raising the picker by one ensures the saved height differs from the stored 175.
        picker.setValue(picker.getValue() + 1);
        height.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainViewModel shell = new ViewModelProvider(activity).get(MainViewModel.class);
        // The save is asynchronous; the wait ends once the shared user holds both the new name and
        // a height above 175.
        waitFor(() -> shell.getUser().getHeight() > 175 && "Ana Lee".equals(shell.getUser().getName()));

        // Back to the profile, which must now show the new name taken from the shared user.
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> shown(activity) instanceof ProfileFragment);
        assertEquals("Ana Lee", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        assertTrue(shell.getUser().getHeight() > 175);

        activity.findViewById(R.id.profile_edit_button).performClick();
        waitFor(() -> shown(activity) instanceof ProfileEditFragment);
        activity.findViewById(R.id.edit_bmi_weight).performClick();
        waitFor(() -> shown(activity) instanceof ProfileWeightFragment);
        assertTrue(shown(activity) instanceof ProfileWeightFragment);
    }

    @Test
    public void bestsAndShoesCardsShowTheirRows() throws Exception {
        MainActivity activity = profileTab();
        layOut(activity);

        RecyclerView bests = activity.findViewById(R.id.recycler_list_list);
        RecyclerView shoes = activity.findViewById(R.id.barrier_list_recycler_view);
        // Both cards must show their two rows with real height, and each list must be at least one
        // row tall so no row is clipped to nothing.
        assertEquals(2, bests.getChildCount());
        assertTrue(bests.getChildAt(0).getHeight() > 0 && bests.getHeight() >= bests.getChildAt(0).getHeight());
        assertEquals(2, shoes.getChildCount());
        assertTrue(shoes.getChildAt(0).getHeight() > 0 && shoes.getHeight() >= shoes.getChildAt(0).getHeight());
        assertEquals(activity.getString(R.string.bests_title),
                ((TextView) activity.findViewById(R.id.recycler_list_button)).getText().toString());
        assertEquals(activity.getString(R.string.bests_empty),
                ((TextView) activity.findViewById(R.id.recycler_list_title)).getText().toString());
    }

    @Test
    public void bestsListAndShoesListRowsOpenTheirScreens() throws Exception {
        MainActivity activity = profileTab();
        openBestsList(activity);
        RecyclerView bests = activity.findViewById(R.id.recycler_toolbar_recycler_view);
        assertEquals(2, bests.getChildCount());
        View row = bests.getChildAt(0);
        // In a bests list row the subtitle must start at or below the title's bottom, which rules
        // out overlapping text.
        assertTrue(row.findViewById(R.id.card_item_subtitle).getTop() >= row.findViewById(R.id.card_item_title).getBottom());
        row.performClick();
        waitFor(() -> shown(activity) instanceof BestFragment);
        assertTrue(shown(activity) instanceof BestFragment);

        // Two pops are needed because the best screen sits on top of the bests list, which sits on
        // top of the profile.
        activity.getSupportFragmentManager().popBackStackImmediate();  // back to the bests list
        activity.getSupportFragmentManager().popBackStackImmediate();  // back to the profile
        waitFor(() -> shown(activity) instanceof ProfileFragment);
        activity.findViewById(R.id.barrier_list_button).performClick();
        waitFor(() -> shown(activity) instanceof ShoesListFragment
                && ((RecyclerView) activity.findViewById(R.id.fab_list_recycler_view)).getAdapter().getItemCount() == 3);
        layOut(activity);
        RecyclerView shoes = activity.findViewById(R.id.fab_list_recycler_view);
        assertEquals(3, shoes.getChildCount());  // the "Active" header and two shoes
        // Position 0 is the header, so position 1 is the first shoe.
        shoes.getChildAt(1).performClick();
        waitFor(() -> shown(activity) instanceof ShoeDetailFragment);
        assertTrue(shown(activity) instanceof ShoeDetailFragment);
    }

    /** The toolbar's navigation (back) button, as the user finds it on screen. */
    private static View navigationButton(Toolbar toolbar) {
        // Finds the toolbar child that draws the navigation icon, matched by drawable identity, so
        // the click reaches the button a user would press. It returns null when no child matches.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton && toolbar.getNavigationIcon() != null
                    && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void bestsListAndShoesListBackArrowsReturnToTheProfile() throws Exception {
        MainActivity activity = profileTab();
        activity.findViewById(R.id.recycler_list_button).performClick();
        // The bests list is shown inside a MainFragment, so the wait checks for that type.
        waitFor(() -> shown(activity) instanceof MainFragment);
        navigationButton(activity.findViewById(R.id.recycler_toolbar_toolbar)).performClick();
        waitFor(() -> shown(activity) instanceof ProfileFragment);
        assertTrue(shown(activity) instanceof ProfileFragment);

        activity.findViewById(R.id.barrier_list_button).performClick();
        waitFor(() -> shown(activity) instanceof ShoesListFragment);
        Toolbar shoes = activity.findViewById(R.id.fab_list_toolbar);
        assertEquals(activity.getString(R.string.shoes_fragment_title), String.valueOf(shoes.getTitle()));
        navigationButton(shoes).performClick();
        waitFor(() -> shown(activity) instanceof ProfileFragment);
        assertTrue(shown(activity) instanceof ProfileFragment);
    }

    @Test
    @Config(qualifiers = "de")
    public void bmiInfoOpensInGerman() throws Exception {
        // In German the dialog asks Wikipedia for the German article; here that request goes to a closed local port.
        CountDownLatch asked = new CountDownLatch(1);
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.countDown();
                // Every request is sent through a proxy on a closed local port, so the connection
                // fails without reaching the network.
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            MainActivity activity = profileTab();
            activity.findViewById(R.id.bmi_info_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Under the German qualifier the link to the English article is labelled in German,
            // and the test checks that label's exact text.
            assertEquals("Body mass index (Englisch)",
                    ((TextView) dialog.findViewById(R.id.bmi_english_link)).getText().toString());
            // The request is made in the background, so this waits up to ten seconds for the
            // selector to be asked.
            assertTrue(asked.await(10, TimeUnit.SECONDS));
        } finally {
            // The default selector is process-wide, so it is restored even when an assertion
            // fails.
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void profileShowsTheUser() throws Exception {
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor("profile@example.com", "Ana");
        UserProfile profile = new UserProfile();
        profile.setHeight(175);
        profile.setWeight(70f);
        UserWeight weight = new UserWeight();
        weight.setWeight(70f);
        weight.setDate(new Date());
        UserWeights weights = new UserWeights();
        weights.addUserWeight(weight);
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();
        // The stored profile is read back so the screen gets the user as the repository returns
        // it.
        UserProfile stored = (UserProfile) repository.fetchWeights().subscribeOn(Schedulers.io()).blockingGet();
        // The shoe is set only on this in-memory user and never saved, so the shoes card's single
        // row must come from the user passed to the shell.
        stored.setShoes(Collections.singletonMap("s1", new UserShoesSimple("s1", "Pegasus", false, true, null)));

        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        // The user is placed in the activity's shared view model before the fragment is added, so
        // the profile fragment finds it as it starts.
        new ViewModelProvider(activity).get(MainViewModel.class).setUser(stored);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProfileFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ana", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        TextView bmi = activity.findViewById(R.id.bmi_value_text);
        // BMI is weight over height squared: 70 / (1.75 × 1.75) = 22.857, shown as 22.9.
        waitFor(() -> "BMI 22.9".contentEquals(bmi.getText()));
        assertEquals("BMI 22.9", bmi.getText().toString());
        RecyclerView shoes = activity.findViewById(app.res.ViewIds.barrier_list_recycler_view);
        assertEquals(1, shoes.getAdapter().getItemCount());
    }

    @Test
    public void findAPlanOnThePlanCardOpensThePlanLibrary() throws Exception {
        MainActivity activity = profileTab();
        layOut(activity);
        ViewGroup card = activity.findViewById(R.id.profile_user_plan);
        // Tapping through the card tests that the button really receives the touch inside the
        // card, which performClick would skip.
        tap(card, card.findViewById(R.id.user_plan_secondary_button));
        waitFor(() -> shown(activity) instanceof PlanLibraryFragment);
        assertTrue(shown(activity) instanceof PlanLibraryFragment);
    }

    @Test
    public void premiumBestShowsItsHeaderAndChartUnderTheLock() throws Exception {
        MainActivity activity = profileTab();
        openBestsList(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler_toolbar_recycler_view)).getChildAt(1).performClick();  // 5 km
        waitFor(() -> shown(activity) instanceof BestFragment);
        layOut(activity);

        Rect chart = onScreen(activity.findViewById(R.id.bests_chart));
        // Checks the layout: the score sits below the name, and the chart sits below the title
        // with a non-zero height.
        assertTrue(onScreen(activity.findViewById(R.id.value_score_view)).top >= onScreen(activity.findViewById(R.id.value_name_view)).bottom);
        assertTrue(chart.top >= onScreen(activity.findViewById(R.id.common_title)).bottom && chart.height() > 0);
        // The icon covers exactly the chart's bounds, and the tertiary button lies inside them, so
        // the lock sits over the chart.
        assertEquals(chart, onScreen(activity.findViewById(R.id.common_icon)));
        assertTrue(chart.contains(onScreen(activity.findViewById(R.id.button_tertiary))));
        assertTrue(((TextView) activity.findViewById(R.id.button_tertiary)).length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.common_text)).length() > 0);
    }

    @Test
    public void aDistanceBestScoresItsTime() throws Exception {
        MainActivity activity = profileTab();
        openBestsList(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler_toolbar_recycler_view)).getChildAt(0).performClick();  // 1 km
        // The score is filled in after the screen opens, so the wait includes non-empty score
        // text.
        waitFor(() -> shown(activity) instanceof BestFragment
                && ((TextView) activity.findViewById(R.id.value_score_view)).length() > 0);
        // The expected text comes from the same formatting helper, so the check depends on the
        // stored 270 and not on one display format.
        assertEquals(app.ui.helpers.TrainingUtils.formatDuration(270),
                ((TextView) activity.findViewById(R.id.value_score_view)).getText().toString());
    }

    @Test
    public void lastBestsChartShowsTheLatestTwentyFiveOfTheIncludedBests() throws Exception {
        MainActivity activity = profileTab();
        // 27 runs with 1 km and 5 km bests, the two oldest runs excluded from the bests.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Setting this object replaces the stats written by profileTab, leaving only these 27
        // runs.
        UserBestsRemoteEntity bests = new UserBestsRemoteEntity();
        bests.setUserId(auth.getUid());
        bests.setBests(new HashMap<>());
        // Runs a day apart; runs 0 and 1 are disabled, leaving runs 2 to 26, which is 25 included
        // bests. The 1 km times fall from 300 by one per run.
        for (int run = 0; run < 27; run++) {
            Instant day = Instant.parse("2026-01-01T07:00:00Z").plusSeconds(run * 86_400L);
            bests.getBests().put("run" + run, UserWorkoutBestEntity.toEntity(Arrays.asList(
                    new UserBest.UserBestBuilder(auth.getUid(), "run" + run, day, WorkoutBests.DISTANCE_1_KM)
                            .setDuration(300 - run).setEnabled(run >= 2).build(),
                    new UserBest.UserBestBuilder(auth.getUid(), "run" + run, day, WorkoutBests.DISTANCE_5_KM)
                            .setDuration(1500).setEnabled(run >= 2).build())));
        }
        Completable.fromAction(() -> Tasks.await(new FirestoreDataSource(FirebaseFirestore.getInstance(), auth)
                .getStatsById(auth.getUid()).set(bests))).subscribeOn(Schedulers.io()).blockingAwait();

        openBestsList(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler_toolbar_recycler_view)).getChildAt(0).performClick();  // 1 km
        waitFor(() -> shown(activity) instanceof BestFragment);
        ProfileBestsChart chart = activity.findViewById(R.id.bests_chart);
        // The two bests seeded by profileTab give at most two entries, so more than two shows that
        // the chart has loaded the new runs.
        waitFor(() -> chart.getData() != null && chart.getData().getEntryCount() > 2);

        // All 25 included runs appear, and the two disabled ones are left out.
        assertEquals(25, chart.getData().getEntryCount());
    }

    @Test
    public void weekChartTitleIsThisMondayToSundayWestOfUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // New York is behind UTC, so a week computed in UTC could begin or end on a different
        // local day than the one shown.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            MainActivity activity = profileTab();
            openBestsList(activity);
            ((RecyclerView) activity.findViewById(R.id.recycler_toolbar_recycler_view)).getChildAt(0).performClick();  // 1 km
            waitFor(() -> shown(activity) instanceof BestFragment);
            layOut(activity);
            ((Toolbar) activity.findViewById(R.id.toolbar_bann)).getMenu().performIdentifierAction(R.id.best_tab_third, 0);
            // Runs main-looper tasks due within the next second, including delayed ones, so the
            // tab's title is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // with(DayOfWeek.MONDAY) moves within the ISO week, so on a Sunday it gives the Monday
            // six days before.
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            // The range runs from this Monday's local midnight to the next Monday's, so the
            // formatted text covers Monday to Sunday.
            String week = DateUtils.formatDateRange(activity,
                    monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    monday.plusWeeks(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    DateUtils.FORMAT_SHOW_DATE);
            assertEquals(week, ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /** From the profile's shoes card: the shoe list, then the first shoe's screen once its menu can be used. */
    private static Toolbar openFirstShoe(MainActivity activity) throws Exception {
        activity.findViewById(R.id.barrier_list_button).performClick();
        // Three items means the "Active" header and both seeded shoes have loaded.
        waitFor(() -> shown(activity) instanceof ShoesListFragment
                && ((RecyclerView) activity.findViewById(R.id.fab_list_recycler_view)).getAdapter().getItemCount() == 3);
        layOut(activity);
        ((RecyclerView) activity.findViewById(R.id.fab_list_recycler_view)).getChildAt(1).performClick();
        waitFor(() -> shown(activity) instanceof ShoeDetailFragment);
        TextView name = activity.findViewById(R.id.shoe_detail_name);
        Toolbar toolbar = activity.findViewById(R.id.shoe_detail_toolbar);
        // The menu is used next, so the wait lasts until the shoe has loaded its name and the
        // delete item is enabled.
        waitFor(() -> name.length() > 0 && toolbar.getMenu().findItem(R.id.shoe_detail_delete).isEnabled());
        return toolbar;
    }

    @Test
    public void aShoeSetAsMainIsMarkedInTheShoeList() throws Exception {
        MainActivity activity = profileTab();
        Toolbar toolbar = openFirstShoe(activity);
        // The name is captured before the change, since the test does not fix which of the two
        // shoes sits first.
        String main = ((TextView) activity.findViewById(R.id.shoe_detail_name)).getText().toString();

        toolbar.getMenu().performIdentifierAction(R.id.shoe_detail_main, 0);
        MainViewModel shell = new ViewModelProvider(activity).get(MainViewModel.class);
        // The change is saved asynchronously; the wait ends once the shared user lists some shoe
        // as main.
        waitFor(() -> shell.getUser().getShoes().values().stream().anyMatch(UserShoesSimple::isMainShoes));
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> shown(activity) instanceof ShoesListFragment);
        layOut(activity);
        // The same position is read again after returning, and it must hold the same shoe, now
        // with its main mark visible.
        View row = ((RecyclerView) activity.findViewById(R.id.fab_list_recycler_view)).getChildAt(1);
        assertEquals(main, ((TextView) row.findViewById(R.id.shoe_item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.shoe_item_main).getVisibility());
    }

    @Test
    public void deletingAShoeReturnsToTheShoeList() throws Exception {
        MainActivity activity = profileTab();
        Toolbar toolbar = openFirstShoe(activity);
        String deleted = ((TextView) activity.findViewById(R.id.shoe_detail_name)).getText().toString();

        // Delete asks for confirmation first, so the looper is idled to show the dialog before its
        // positive button is pressed.
        toolbar.getMenu().performIdentifierAction(R.id.shoe_detail_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two items means the list is back with the header and only the shoe that was kept.
        waitFor(() -> shown(activity) instanceof ShoesListFragment
                && ((RecyclerView) activity.findViewById(R.id.fab_list_recycler_view)).getAdapter().getItemCount() == 2);
        layOut(activity);
        RecyclerView shoes = activity.findViewById(R.id.fab_list_recycler_view);
        assertEquals(2, shoes.getChildCount());  // the "Active" header and the other shoe
        String other = ((TextView) shoes.getChildAt(1).findViewById(R.id.shoe_item_name)).getText().toString();
        // Whichever of the two seeded shoes was deleted, the remaining row must show the other
        // one.
        assertEquals(deleted.equals("Pegasus") ? "Boston 12" : "Pegasus", other);
    }
}
