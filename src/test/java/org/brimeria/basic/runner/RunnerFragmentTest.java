/*
 * Tests the run tab under Robolectric. A RunnerFragment is hosted in a bare activity, a local
 * account is signed in, and the tab is driven by clicking its views and idling the main looper.
 * For runs, openRun builds a RunnerService controller and registers its binder so the tab's bind
 * reaches that instance. It then starts the service with the intent the tab sent and waits for the
 * gauges. feedFix and fix push locations straight into the fused location callback. The runner and
 * service fields carry state between helpers and tests: page and swipeToMusic read runner, and
 * stopService destroys the service after each test.
 */
package org.brimeria.basic.runner;

import static org.brimeria.core.services.runner.RunnerServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.TtsSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.adamratzman.spotify.models.Token;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.plan3.FirestorePlanRepository;
import app.res.ViewIds;
import app.resources.ViewResources;
import app.runner.RunnerStatus;
import app.runner.ui.RunnerScreen;
import app.runner.ui2.RunnerTrainingFragment;
import app.spotify.MusicPlayerState;
import app.spotify.SpotifyAuthProvider;
import app.workout.db.GpsDataQuery;
import music.MusicFragment;
import training.ui.TrainingSummarySheet;
import state.LoadState;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.basic.runner.control.gauges.RunnerControlGaugesFragment;
import org.brimeria.basic.runner.control.music.RunnerControlMusicViewModel;
import org.brimeria.basic.settings.SettingsActivity;
import org.brimeria.core.audio.player.SpotifyMusicPlayer;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.services.runner.RunnerService;
import org.brimeria.core.services.runner.RunnerServiceTest;
import org.brimeria.core.workers.runnerServiceWatchdog.RunnerServiceWatchdogWorkerTest;
import org.brimeria.core.shared.MainViewModel;

/** The run tab as the home button opens it: the live map behind, the run selector in the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class RunnerFragmentTest {

    /**
     * The tab opened by openRun or openWithNextPlannedTraining. page and swipeToMusic search its
     * child fragments, so one of those helpers must run first.
     */
    private RunnerFragment runner;
    /**
     * Set only by openRun, so it is null in tests that open no run, which stopService allows for.
     */
    private ServiceController<RunnerService> service;

    @After
    public void stopService() {
        // Destroying the service ends its run so it does not carry into the next test.
        if (service != null) service.destroy();
    }

    @Test
    public void runTabShowsTheMapAndTheRunSelector() {
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        // This is a local variable, not the field, so page cannot be used here and the child
        // fragments are searched by hand below.
        RunnerFragment runner = RunnerFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, runner).commitNow();
        ShadowLooper.idleMainLooper();

        // The map container holds a different fragment class with the same simple name, hence the
        // full name.
        assertTrue(runner.getChildFragmentManager().findFragmentById(R.id.mapContainer)
                instanceof app.runner.ui.RunnerFragment);
        ViewPager2 pager = runner.requireView().findViewById(ViewIds.fragmentHostPager);
        // Before a run is chosen, the pager holds only the run selector.
        assertEquals(Collections.singletonList(RunnerScreen.RUN_SELECTOR),
                ((RunnerPagerAdapter) pager.getAdapter()).getItems());

        RunnerTrainingFragment selector = null;
        for (Fragment page : runner.getChildFragmentManager().getFragments()) {
            if (page instanceof RunnerTrainingFragment) {
                selector = (RunnerTrainingFragment) page;
            }
        }
        assertNotNull("run selector page", selector);
        View freeRun = selector.requireView().findViewById(ViewIds.runnerSelectorFreeCard);
        assertEquals(View.VISIBLE, freeRun.getVisibility());
        // Showing the tab and its selector must leave the host's recorded calls empty.
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void theAppGoesToTheBackgroundWithTheRunTabUnderAnotherScreen() {
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        ActivityController<ScreenHostActivity> controller = Robolectric.buildActivity(ScreenHostActivity.class).setup();
        ScreenHostActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RunnerFragment.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        // Another screen opens over the run tab, as the shell opens one (replaced, back on the back stack).
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        // commit only schedules the replace, so pending transactions are run before idling.
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        // Has no assertion: it passes as long as pausing, stopping and saving state with the run
        // tab on the back stack throws nothing.
        controller.pause().stop().saveInstanceState(new Bundle());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theNextPlannedTrainingShowsWholeWithItsDate() throws Exception {
        // The screen qualifier fixes a 411 by 891 dp screen, so the sheet has the same room for
        // the card on every machine.
        openWithNextPlannedTraining();
        View card = page(RunnerTrainingFragment.class).requireView().findViewById(ViewIds.runnerSelectorTrainingCardSecond);
        Rect shown = new Rect();
        // The sheet takes the card's height once the bound card reports it (a frame later on a busy machine).
        await(() -> {
            // Each poll advances the looper by 16 ms, about one frame, so layout passes run while
            // waiting.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Fully shown means the visible part is as tall as the card itself.
            return card.getGlobalVisibleRect(shown) && shown.height() == card.getHeight();
        });
    }

    @Test
    public void theNextPlannedTrainingsPreviewClosesFromItsToolbar() throws Exception {
        ScreenHostActivity host = openWithNextPlannedTraining();
        // Clicking the second card opens the training's summary in place of the activity's
        // content.
        page(RunnerTrainingFragment.class).requireView().findViewById(ViewIds.runnerSelectorTrainingCardSecond).performClick();
        ShadowLooper.idleMainLooper();
        Fragment preview = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(preview instanceof TrainingSummarySheet);

        ViewGroup toolbar = preview.requireView().findViewById(ViewResources.summaryToolbar);
        // Clicks every image button in the summary's toolbar; after that the sheet must no longer
        // be added.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertFalse(preview.isAdded());
    }

    /** The run tab of a runner whose plan's next training is on 5 March 2030, its card bound. */
    private ScreenHostActivity openWithNextPlannedTraining() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Runner");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        UserProfile user = new UserProfile();
        // The profile document is stored under the signed-in user's id.
        user.setUserId(auth.getUid());
        user.setPaceZones(new StandardZones());
        // Tasks.await may not be called on the main thread, so the write runs on the io scheduler
        // while the test blocks until it ends.
        Completable.fromAction(() -> Tasks.await(firestore.collection("users").document(auth.getUid()).set(user)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        UserPlan plan = new UserPlan();
        plan.setPlanId("plan-1");
        plan.setName("First 10K");
        plan.setDesc("Three runs a week");
        UserTraining next = new UserTraining();
        // Midnight of the training's day in the default zone, so the card shows that day whatever
        // zone the machine is in.
        next.setDate(Date.from(LocalDate.of(2030, 3, 5).atStartOfDay(ZoneId.systemDefault()).toInstant()));
        next.setTraining(new Training());
        next.getZones().add(new TrainingZone(2, 1800));
        UserTrainings trainings = new UserTrainings();
        trainings.setUserTrainings(new ArrayList<>(Collections.singletonList(next)));
        new FirestorePlanRepository(auth, firestore).savePlan(plan, trainings, new StandardZones())
                .subscribeOn(Schedulers.io()).blockingAwait();

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        // The profile is set on the shell's view model before the tab is added, so it is there
        // when the tab starts.
        new ViewModelProvider(host).get(MainViewModel.class).setUser(user);
        // Kept in the field so page can find the selector.
        runner = RunnerFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, runner).commitNow();
        ShadowLooper.idleMainLooper();
        TextView header = page(RunnerTrainingFragment.class).requireView()
                .findViewById(ViewIds.runnerSelectorTrainingCardSecond).findViewById(R.id.rn_card_header);
        // Once the plan has loaded and the card is bound, the header ends with the training's day
        // and month.
        await(() -> header.getText().toString().endsWith("5 March"));
        // Another 100 ms of looper time lets the sheet settle around the bound card.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return host;
    }

    @Test
    public void startRefusedForWantOfAFixWorksOnceAFixArrives() throws Exception {
        RunnerService run = openFreeRun();
        TextView start = runner.requireView().findViewById(ViewIds.viewIdPanelPrimaryButton);
        assertEquals("Start", start.getText().toString());

        // With no location fix yet, Start is refused with the location error toast and the run
        // stays not started.
        start.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_location_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(RunnerStatus.NOT_STARTED, run.getRunnerStatus());

        // One fix makes the button usable again. The second click starts the run, which happens
        // after the click returns, hence the wait.
        feedFix(0);
        assertTrue("Start is enabled again", start.isEnabled());
        start.performClick();
        await(() -> run.getRunnerStatus() == RunnerStatus.STARTED);
    }

    @Test
    public void startRefusedForWantOfThePermissionOrWithLocationOffWorksOnceTheyAreGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunnerService run = openFreeRun();
        TextView start = runner.requireView().findViewById(ViewIds.viewIdPanelPrimaryButton);
        MainViewModel shell = new ViewModelProvider(runner.requireActivity()).get(MainViewModel.class);

        // The permission taken away (MainActivity hands its state on this way): Start asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The billing flag is used as it stands: it is set false along with the permissions taken
        // away, and set true again once they are granted.
        shell.setBillingEnabled(false);
        start.performClick();
        ShadowLooper.idleMainLooper();
        // A permission request was made from the activity instead of a start.
        assertNotNull(shadowOf(runner.requireActivity()).getLastRequestedPermission());
        assertTrue("Start is enabled again after the permission request", start.isEnabled());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shell.setBillingEnabled(true);

        // Location turned off: Start asks to turn it on.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the test waits until the shell's config reports location off,
        // so the click sees that state.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        await(() -> !shell.getBillingConfig().isLocationEnabled());
        start.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("Start is enabled again after the location settings check", start.isEnabled());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Waits for the config to report location on again before starting.
        await(() -> shell.getBillingConfig().isLocationEnabled());

        // A fix is still needed before Start works, as in the previous test.
        feedFix(0);
        start.performClick();
        await(() -> run.getRunnerStatus() == RunnerStatus.STARTED);
    }

    @Test
    public void aTrainingRunsGaugesCountTimeAndDistance() throws Exception {
        UserTraining training = new UserTraining();
        training.setDate(new Date());
        // One zone makes up the training. openRun opens the tab straight on its gauges, with no
        // selector click.
        training.getZones().add(new TrainingZone(2, 600));
        RunnerService run = openRun(training);
        View gauges = page(RunnerControlGaugesFragment.class).requireView();
        TextView duration = gauges.findViewById(R.id.rn_control_gauge_speed).findViewById(R.id.rn_gauge_value);
        TextView distance = gauges.findViewById(R.id.rn_control_gauge_heart_rate).findViewById(R.id.rn_gauge_value);

        feedFix(0);
        runner.requireView().findViewById(ViewIds.viewIdPanelPrimaryButton).performClick();
        await(() -> run.getRunnerStatus() == RunnerStatus.STARTED);
        // Time passes for the ticker (real time) and the stopwatch (the looper's clock); a fix comes each second.
        for (int i = 1; i <= 50 && "0.00".contentEquals(distance.getText()); i++) {
            // Each round sleeps 100 ms of real time and advances the looper by 100 ms, for at most
            // 50 rounds or about 5 s. Every tenth round feeds the next fix: round 10 sends fix 1,
            // round 20 fix 2, and so on up to fix 5. The loop ends as soon as the distance leaves
            // "0.00".
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (i % 10 == 0) feedFix(i / 10);
        }
        // Out of its zone's pace, the pace gauge shows the tinted arrow, and the gauges count on.
        assertFalse("00:00:00".contentEquals(duration.getText()));
        assertEquals(View.VISIBLE, gauges.findViewById(R.id.rn_control_gauge_distance)
                .findViewById(R.id.rn_gauge_zone_arrow).getVisibility());
        // The failure message shows the text the gauge had.
        assertFalse(distance.getText().toString(), "0.00".contentEquals(distance.getText()));
    }

    /** A free run with a linked Spotify account (and the run playlist made then), on the music page with one genre chosen. */
    private MusicFragment openMusicWithAGenre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A saved token with a refresh token makes the account count as linked before the run
        // opens.
        new SpotifyAuthProvider(app).getAuthClient().saveToken(new Token("access", "Bearer", 3600, "refresh"));
        RunnerServiceWatchdogWorkerTest.settings(app).setGender("spotify:playlist:run")
                .subscribeOn(Schedulers.io()).blockingAwait();
        openFreeRun();
        ViewPager2 pager = runner.requireView().findViewById(ViewIds.fragmentHostPager);
        // With a run open, the pager holds the gauges and then the music page.
        assertEquals(Arrays.asList(RunnerScreen.CONTROL_GAUGES, RunnerScreen.MUSIC_PLAYER),
                ((RunnerPagerAdapter) pager.getAdapter()).getItems());

        MusicFragment music = swipeToMusic();
        RecyclerView genres = music.requireView().findViewById(ViewIds.runnerSettingsList);
        // Clicks the first genre card, then the first item of the dialog it opens, which chooses
        // one genre.
        genres.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.iconCardContainer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // One chosen genre gives one track entry.
        assertEquals(1, new ViewModelProvider(music).get(RunnerControlMusicViewModel.class).getTracks().size());
        return music;
    }

    @Test
    public void playOnAPausedTrackSendsTheSlidersTempoInStepsPerMinute() throws Exception {
        MusicFragment music = openMusicWithAGenre();
        RunnerControlMusicViewModel player = new ViewModelProvider(music).get(RunnerControlMusicViewModel.class);
        // Waits until the player reports playing, so the state pushed next replaces a playing one.
        await(player::isPlaying);
        MusicFragment.pushState(music, new MusicPlayerState(true, "Artist", "Track", "Album", 0));

        // Presses play on the paused track.
        music.requireView().findViewById(ViewIds.runnerSettingsActionButton).performClick();
        // The tempo that the player asks Spotify for, in the cadence monitor's range (100-200 steps a minute).
        Field tempo = SpotifyMusicPlayer.class.getDeclaredField("volumeLevel");
        tempo.setAccessible(true);
        int sent = tempo.getInt(RunnerServiceTest.graphMember(RuntimeEnvironment.getApplication(), "playerControls"));
        // The message carries the value sent if it falls outside 100 to 200.
        assertTrue(String.valueOf(sent), sent >= 100 && sent <= 200);
    }

    @Test
    public void duringARunTheMusicPageBesideTheGaugesPlaysTheChosenGenres() throws Exception {
        MusicFragment music = openMusicWithAGenre();
        RunnerControlMusicViewModel player = new ViewModelProvider(music).get(RunnerControlMusicViewModel.class);

        View play = music.requireView().findViewById(ViewIds.runnerSettingsActionButton);
        play.performClick();
        // No Spotify app here: the player's "not installed" answer ends the loading and gives play back.
        await(() -> player.getState().getValue().status == 0);
        // After the error, play is enabled again and the progress indicator has stopped its
        // indeterminate spin.
        assertTrue(player.getState().getValue().getError().get() instanceof CouldNotFindSpotifyApp);
        assertTrue(play.isEnabled());
        assertFalse(((CircularProgressIndicator) music.requireView().findViewById(ViewIds.runnerSettingsProgress))
                .isIndeterminate());
    }

    /** The text engine of the voice coach, keeping every text it is given to speak with its speech spans. */
    @Implements(TextToSpeech.class)
    public static class SpokenTexts extends ShadowTextToSpeech {
        /**
         * Static, so every text engine created during a test adds to one list. It is a
         * synchronized list, so additions and the test's locked reads below cannot interleave.
         */
        static final List<CharSequence> texts = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected int synthesizeToFile(CharSequence text, Bundle params, File file, String id) throws IOException {
            // Records the text with its spans, then hands it to the normal shadow handling.
            texts.add(text);
            return super.synthesizeToFile(text, params, file, id);
        }
    }

    @Test
    @Config(shadows = SpokenTexts.class)
    public void aFreeRunIsAnnouncedAtTheIntervalInTheUnitAndLanguageChosenInSettings() throws Exception {
        // Settings -> General -> Metric; Voice coach -> every 0.5 km (the region is US, so miles by default).
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListPreference) settingsScreen(settings, R.string.pref_key_settings_general)
                .findPreference(settings.getString(R.string.pref_key_unit_system)))
                .setValue(settings.getString(R.string.unit_system_metric));
        // Pops back to the header list before the voice coach screen is opened.
        settings.getSupportFragmentManager().popBackStackImmediate();
        PreferenceFragmentCompat coach = settingsScreen(settings, R.string.pref_key_settings_voice_coach);
        ((ListPreference) coach.findPreference(settings.getString(R.string.pref_key_voice_coach_feedback_interval)))
                .setValue("0.5");
        // The language already chosen is read so the engine's language can be compared with it at
        // the end.
        String language = ((ListPreference) coach.findPreference(
                settings.getString(R.string.pref_key_voice_coach_language))).getValue();
        // English is marked as available to the shadow engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);

        RunnerService run = openFreeRun();
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test reports a successful init itself, through the engine's own listener.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        LocationCallback gps = RunnerServiceTest.fusedLocationCallback(RuntimeEnvironment.getApplication());
        long t0 = System.currentTimeMillis();
        // The first fix, at distance 0, comes at t0, before Start.
        gps.onLocationResult(LocationResult.create(Collections.singletonList(fix(0, t0))));
        runner.requireView().findViewById(ViewIds.viewIdPanelPrimaryButton).performClick();
        await(() -> run.getRunnerStatus() == RunnerStatus.STARTED);
        // About 1.1 km north-east, 20 m every 4 s.
        BrimeRiaLocalDatabase db = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        // 56 fixes 20 m and 4 s apart reach 56 × 20 = 1120 m after 224 s. That is past 1 km but
        // short of 1.5 km, so at 0.5 km intervals exactly two announcements are due.
        for (int i = 1; i <= 56; i++) {
            gps.onLocationResult(LocationResult.create(Collections.singletonList(fix(i * 20, t0 + i * 4000L))));
            final int stored = i;
            // Waits until the service has stored at least i points, so each fix is taken before
            // the next one comes.
            await(() -> {
                List<?> points = new GpsDataQuery(db, run.getWorkout().getWorkoutId()).loadGpsData().blockingGet();
                return points != null && points.size() >= stored;
            });
        }

        List<String> distances = new ArrayList<>();
        // Collects the texts whose speech spans name a kilometre or mile unit, each joined with
        // its unit, as in "0.5 kilometer"; a text without spans gives an empty array.
        await(() -> {
            distances.clear();
            // Iterating a synchronized list needs its lock.
            synchronized (SpokenTexts.texts) {
                for (CharSequence text : SpokenTexts.texts) {
                    for (TtsSpan span : text instanceof Spanned
                            ? ((Spanned) text).getSpans(0, text.length(), TtsSpan.class) : new TtsSpan[0]) {
                        String unit = span.getArgs().getString(TtsSpan.ARG_UNIT);
                        if ("kilometer".equals(unit) || "mile".equals(unit)) distances.add(text + " " + unit);
                    }
                }
            }
            return distances.size() >= 2;
        });
        // Metric was chosen, so there is no mile, and the two distances must come in order.
        assertEquals(Arrays.asList("0.5 kilometer", "1 kilometer"), distances);
        assertEquals(language, tts.getCurrentLanguage().getLanguage());
    }

    private static PreferenceFragmentCompat settingsScreen(SettingsActivity settings, int header) {
        // Idles so the current screen is in the container, then clicks the header preference found
        // by its key. It idles again and returns the screen the click opened.
        ShadowLooper.idleMainLooper();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container))
                .findPreference(settings.getString(header)).performClick();
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** A precise fix the given metres north-east of the run's start. */
    private static Location fix(double metres, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Metres become degrees. 0.7071 splits the distance equally north and east. Latitude
        // divides by 111,195 m per degree. Longitude also divides by the cosine of 38.7°, since
        // degrees of longitude narrow away from the equator. For 20 m, latitude grows by 14.142 /
        // 111,195 ≈ 0.000127°.
        fix.setLatitude(38.7 + metres * 0.7071 / 111_195);
        fix.setLongitude(-9.1 + metres * 0.7071 / (111_195 * Math.cos(Math.toRadians(38.7))));
        fix.setAccuracy(5f);
        fix.setSpeed(5f);
        fix.setTime(time);
        return fix;
    }

    @Test
    public void everyControlOfTheMusicPageLiesWithinTheSheet() throws Exception {
        openFreeRun();
        View page = swipeToMusic().requireView();
        for (int id : new int[]{ViewIds.runnerSettingsActionButton, ViewIds.runnerSettingsCancelButton,
                ViewIds.runnerSettingsSecondaryButton, ViewIds.runnerSettingsPrimaryButton,
                ViewIds.runnerSettingsSlider, ViewIds.runnerSettingsCheckBox}) {
            View control = page.findViewById(id);
            Rect shown = new Rect();
            control.getGlobalVisibleRect(shown);
            // A control lies within the sheet when it has a height and its visible rectangle
            // matches its full width and height; the message names the failing control.
            assertTrue(control.getResources().getResourceEntryName(id), control.getHeight() > 0
                    && shown.height() == control.getHeight() && shown.width() == control.getWidth());
        }
    }

    @Test
    public void duringARunTheRoundButtonOpensPauseAndFinishWholeOnScreen() throws Exception {
        RunnerService run = openFreeRun();
        View tab = runner.requireView();
        feedFix(0);
        tab.findViewById(ViewIds.viewIdPanelPrimaryButton).performClick();
        await(() -> tab.findViewById(ViewIds.viewIdPanelLeftButton).isEnabled()); // the run has started

        // A second click on the round button, now during a run, opens pause and finish.
        tab.findViewById(ViewIds.viewIdPanelPrimaryButton).performClick();
        // 600 ms of looper time lets the two buttons come fully into place.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (int id : new int[]{ViewIds.viewIdPanelLeftButton, ViewIds.viewIdPanelRightButton}) {
            View button = tab.findViewById(id);
            Rect shown = new Rect();
            // Full width on screen means neither button is cut off at the edge.
            assertTrue(button.getGlobalVisibleRect(shown) && shown.width() == button.getWidth());
        }
        // The left button pauses the run.
        tab.findViewById(ViewIds.viewIdPanelLeftButton).performClick();
        await(() -> run.getRunnerStatus() == RunnerStatus.PAUSED);
    }

    /**
     * The run tab of a signed-in user with location granted, after the free-run card: the recording service is
     * started with the tab's intent and bound, and the gauges wait for Start.
     */
    private RunnerService openFreeRun() throws Exception {
        return openRun(null);
    }

    /** As openFreeRun, for a training's run that the tab opens with (as My plan's Start training opens it). */
    private RunnerService openRun(UserTraining training) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        service = Robolectric.buildService(RunnerService.class);
        // bindService for the RunnerService intent hands back this controller's binder, so the tab
        // binds to the same instance the test starts below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RunnerService.class),
                new ComponentName(app, RunnerService.class), service.get().onBind(null));
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        // MainActivity hands the run tab the loaded profile this way.
        UserProfile user = new UserProfile();
        user.setUserId(FirebaseAuth.getInstance().getUid());
        user.setWeight(70f);
        new ViewModelProvider(host).get(MainViewModel.class).setUser(user);
        // A training run opens the tab with a workout built from the user and the training; a free
        // run needs a click on the selector's free card.
        runner = training == null ? RunnerFragment.newInstance()
                : RunnerFragment.newInstanceWithWorkout(Workout.createWorkout(1, user, training), training);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, runner).commitNow();
        if (training == null) {
            // Idling lets the selector page appear before its card is clicked.
            ShadowLooper.idleMainLooper();
            page(RunnerTrainingFragment.class).requireView().findViewById(ViewIds.runnerSelectorFreeCard).performClick();
        }
        Intent start = shadowOf(app).getNextStartedService();
        // Skips other started services until the tab's intent for RunnerService comes up.
        while (!start.getComponent().getClassName().equals(RunnerService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // The service is created and then given that intent with flags 0 and start id 1, as
        // onStartCommand receives them on a start.
        RunnerService run = service.withIntent(start).create().startCommand(0, 1).get();
        RunnerViewModel state = new ViewModelProvider(runner).get(RunnerViewModel.class);
        // The tab is ready once it reports not started and the gauges page exists.
        await(() -> state.getStatsLiveData().getValue() == RunnerStatus.NOT_STARTED
                && page(RunnerControlGaugesFragment.class) != null);
        return run;
    }

    /** Swipes the sheet from the gauges to the music page beside them. */
    private MusicFragment swipeToMusic() throws Exception {
        ViewPager2 pager = runner.requireView().findViewById(ViewIds.fragmentHostPager);
        // Dragging by minus the pager's width moves one page forward, from the gauges to music.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        // Waits until the music page is resumed, not just created.
        await(() -> page(MusicFragment.class) != null
                && page(MusicFragment.class).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
        ShadowLooper.idleMainLooper();
        return page(MusicFragment.class);
    }

    /** A fresh, accurate GPS fix from the fused provider, about 14 m on from fix number i-1. */
    private static void feedFix(int i) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Each step adds 0.0001° to both latitude and longitude. The time is now so the fix counts
        // as fresh.
        fix.setLatitude(38.7 + i * 0.0001);
        fix.setLongitude(-9.1 + i * 0.0001);
        fix.setAccuracy(5f);
        fix.setSpeed(3f);
        fix.setTime(System.currentTimeMillis());
        // Fed straight to the service's fused callback, as the location client would deliver it.
        RunnerServiceTest.fusedLocationCallback(RuntimeEnvironment.getApplication())
                .onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Returns the first child fragment of the run tab with that type, or null while there is
        // none; runner must already be set.
        for (Fragment page : runner.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        return null;
    }
}
