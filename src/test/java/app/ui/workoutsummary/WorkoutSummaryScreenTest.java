package app.ui.workoutsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupMenu;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.stream.IntStream;

import org.brimeria.R;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.workout.Workout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import app.firebase.WorkoutRepositoryImpl;
import app.workout.db.LiveWorkoutQueries;

/**
 * After a run is stored, its summary screen (opened with the workout's id, as the host does for showWorkoutSummary) loads
 * the workout through the app's object graph and shows its date, greeting and the four pages; the menu's GPS export
 * writes a one-track run as a single GPX track segment.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSummaryScreenTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The signed-in user's workout store, on the app's local database. */
    private static WorkoutRepositoryImpl workouts() {
        BrimeRiaLocalDatabase database = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        return new WorkoutRepositoryImpl(database, FirebaseFirestore.getInstance(), FirebaseAuth.getInstance(),
                new LiveWorkoutQueries(database, MoreExecutors.newDirectExecutorService()));
    }

    /**
     * Stores the signed-in user's run in the local workout store, with one GPS point every 30 s from its start, each
     * `apart` degrees of latitude north of the last, at the given altitudes; returns the workout's id.
     */
    private static String storeRun(Workout run, double apart, int... altitudes) {
        WorkoutRepositoryImpl workouts = workouts();
        run.setUserId(FirebaseAuth.getInstance().getUid());
        String workoutId = (String) workouts.calculateStats(run, null).subscribeOn(Schedulers.io()).blockingGet();
        for (int i = 0; i < altitudes.length; i++) {
            org.brimeria.core.domain.model.workout.GpsData point = new org.brimeria.core.domain.model.workout.GpsData(
                    new com.google.firebase.firestore.GeoPoint(45.0 + i * apart, 7.0), altitudes[i],
                    run.getDate().getTime() + i * 30_000L, 3.5f, 1);
            workouts.saveSensorData(run, point, null, null).subscribeOn(Schedulers.io()).blockingAwait();
        }
        return workoutId;
    }

    /** The stored workout's summary screen, opened with its id as the host does for showWorkoutSummary. */
    private static ActivityController<SummaryHostActivity> openSummary(String workoutId) {
        ActivityController<SummaryHostActivity> controller =
                Robolectric.buildActivity(SummaryHostActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(SummaryHostActivity.CONTAINER_ID, WorkoutSummaryFragment.newInstance(workoutId, false))
                .commitNow();
        return controller;
    }

    /** A recorded run of 31 GPS points, 105 m apart and 30 s apart, stored in the local workout store. */
    @Test
    public void storedRunShowsItsSplits() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("splits@example.com", "Eva");
        Workout run = new Workout();
        run.setDate(new Date(1_718_000_000_000L));
        run.setDistance(3_150);
        run.setDuration(900);
        ActivityController<SummaryHostActivity> controller =
                openSummary(storeRun(run, 105 / 111_195.0, IntStream.rangeClosed(0, 30).map(i -> 100 + i).toArray()));
        SummaryHostActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.summary_pager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        androidx.recyclerview.widget.RecyclerView splits = activity.findViewById(R.id.splits_recycler);
        assertNotNull(splits);
        idleUntil(() -> splits.getAdapter() != null && splits.getAdapter().getItemCount() > 0);
        // 3150 m: splits at every full kilometre (the unit follows the device locale) and one for the rest.
        assertTrue(splits.getAdapter().getItemCount() >= 2);
        TextView header = activity.findViewById(R.id.split_header_text);
        assertNotNull(header.getText());
        // Robolectric's en-US locale gives imperial units: the average pace carries the pace unit, a split's elevation
        // gain the elevation unit.
        TextView pace = activity.findViewById(R.id.basic_data_header_third_value);
        assertTrue(pace.getText().toString(), pace.getText().toString().endsWith(" min/mi"));
        splits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        splits.layout(0, 0, 1080, 1920);
        TextView gain = splits.getChildAt(0).findViewById(R.id.split_elevation_text);
        assertTrue(gain.getText().toString(), gain.getText().toString().endsWith(" ft"));
        // Leaving the screen clears its view model, which ends the workout's data streams.
        controller.pause().stop().destroy();
    }

    @Test
    public void storedRunIsSummarised() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");

        Workout run = new Workout();
        Date date = new Date(1_718_000_000_000L);
        run.setDate(date);
        run.setDistance(5_000);
        run.setDuration(1_500);
        run.setCalories(320);
        ActivityController<SummaryHostActivity> controller = openSummary(storeRun(run, 0));
        SummaryHostActivity activity = controller.get();

        TextView title = activity.findViewById(R.id.header_title);
        String expected = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
        for (int i = 0; i < 100 && !expected.contentEquals(title.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, title.getText().toString());
        TextView greeting = activity.findViewById(R.id.header_greeting);
        assertTrue(greeting.getText().toString().endsWith("run"));

        ViewPager pager = activity.findViewById(R.id.summary_pager);
        assertNotNull(pager.getAdapter());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Splits", pager.getAdapter().getPageTitle(2).toString());
        controller.pause().stop().destroy();
    }

    /** A run of five GPS points on one track, exported from the summary menu as a GPX file. */
    @Test
    public void gpxExportKeepsOneTrackInOneSegment() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("gpx@example.com", "Lea");
        Workout run = new Workout();
        run.setDate(new Date(1_718_000_000_000L));
        run.setDistance(500);
        run.setDuration(150);
        ActivityController<SummaryHostActivity> controller = openSummary(storeRun(run, 0.001, 100, 100, 100, 100, 100));
        SummaryHostActivity activity = controller.get();
        File folder = new File(activity.getFilesDir(), "workouts");
        idleUntil(() -> {
            activity.findViewById(R.id.plan_details_more_button).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_show_gps_data));
            return folder.list() != null && folder.list().length > 0;
        });
        String gpx = new String(Files.readAllBytes(folder.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertEquals(5, gpx.split("<trkpt ", -1).length - 1);
        assertEquals(1, gpx.split("<trkseg>", -1).length - 1);
        controller.pause().stop().destroy();
    }

    /** A recorded run whose last GPS fix carries no altitude (0, as a fix without one reports). */
    @Test
    public void altitudeChartEndsAtTheLastKnownAltitude() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("climb@example.com", "Ida");
        Workout run = new Workout();
        run.setDate(new Date(1_718_000_000_000L));
        run.setDistance(1_050);
        run.setDuration(300);
        run.setPaceZones(new org.brimeria.core.domain.model.zone.StandardZones());
        ActivityController<SummaryHostActivity> controller = openSummary(storeRun(run, 105 / 111_195.0,
                IntStream.rangeClosed(0, 10).map(i -> i < 10 ? 200 + i : 0).toArray()));
        SummaryHostActivity activity = controller.get();
        idleUntil(() -> activity.findViewById(R.id.workout_charts_first_chart) != null
                && ((org.brimeria.core.common.chart.workout.WorkoutLineChart) activity.findViewById(
                        R.id.workout_charts_first_chart)).getData() != null);
        org.brimeria.core.common.chart.workout.WorkoutLineChart altitude =
                activity.findViewById(R.id.workout_charts_first_chart);

        com.github.mikephil.charting.data.LineDataSet line = altitude.getData().getDataSetByIndex(0);
        float end = line.getEntryForIndex(line.getEntryCount() - 1).getY();
        assertEquals(209f, end, 1f);
        // A tap on a point marks its altitude in the unit it is labelled with: 209 m is 685 ft (en-US is imperial).
        com.github.mikephil.charting.highlight.Highlight tap =
                new com.github.mikephil.charting.highlight.Highlight(line.getEntryForIndex(9).getX(), 0f, 0);
        altitude.highlightValue(tap, true);
        altitude.getMarker().refreshContent(line.getEntryForIndex(9), tap);
        String marker = ((TextView) ((View) altitude.getMarker()).findViewById(R.id.marker_label)).getText().toString();
        assertTrue(marker, marker.startsWith("685 ft"));
        controller.pause().stop().destroy();
    }

    /** A 30-minute run rated "great" as it ends asks for an in-app review, which keeps its request time. */
    @Test
    public void aWellRatedRunThatJustEndedAsksForAReview() throws Exception {
        FirebaseAuth.getInstance().signInLocalAccount("review@example.com", "Ana");
        Workout run = new Workout();
        run.setDate(new Date(System.currentTimeMillis() - 31 * 60_000L));
        run.setDistance(5_000);
        run.setDuration(1_800);
        run.setFeel(5);
        ActivityController<SummaryHostActivity> controller = openSummary(storeRun(run, 0));
        // The review's request time is kept under this setting of the app's one store, for the cooldown.
        app.settings.SettingsRepository settings = (app.settings.SettingsRepository)
                org.brimeria.core.services.runner.RunnerServiceTest.graphMember(RuntimeEnvironment.getApplication(), "settingsRepository");
        idleUntil(() -> settings.getBirthYear().blockingGet() > 0);
        assertTrue(settings.getBirthYear().blockingGet() > 0);
        controller.pause().stop().destroy();
    }

    /** A run's step samples add up on the details page as its step total. */
    @Test
    public void theDetailsPageShowsTheRunsSteps() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("steps@example.com", "Eva");
        Workout run = new Workout();
        run.setDate(new Date(1_718_000_000_000L));
        run.setDistance(500);
        run.setDuration(150);
        String id = storeRun(run, 0.001, 100, 100);
        WorkoutRepositoryImpl workouts = workouts();
        for (int i = 1; i <= 3; i++) {
            org.brimeria.core.domain.model.workout.CadenceData steps = new org.brimeria.core.domain.model.workout.CadenceData();
            steps.setCadence(160);
            steps.setSteps(80);
            steps.setTs(run.getDate().getTime() + i * 30_000L);
            workouts.saveSensorData(run, null, null, steps).subscribeOn(Schedulers.io()).blockingAwait();
        }
        ActivityController<SummaryHostActivity> controller = openSummary(id);
        SummaryHostActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.summary_pager)).setCurrentItem(1, false);
        java.util.List<String> texts = new java.util.ArrayList<>();
        idleUntil(() -> {
            texts.clear();
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
            views.add(activity.getWindow().getDecorView());
            while (!views.isEmpty()) {
                View view = views.poll();
                if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
                if (view instanceof android.view.ViewGroup) {
                    for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
            return texts.contains("240 steps");
        });
        assertTrue(texts.toString(), texts.contains("240 steps"));
        controller.pause().stop().destroy();
    }
}
