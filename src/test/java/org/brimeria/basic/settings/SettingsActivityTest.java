/*
 * Robolectric tests that drive SettingsActivity through its header list. Each test signs in a
 * local account, builds the activity, clicks a preference and then reads whichever fragment sits
 * in settings_container once the main looper has run. Two tests turn on a General switch and then
 * build runner parts, CadenceSource and AutoPauseController, from members of the app's object
 * graph fetched through RunnerServiceTest.graphMember. They then poll until the step sensor has a
 * listener or the run is paused. The zone and tester tests write to Firestore on the io scheduler
 * and poll with sleeps, because their results arrive off the main thread.
 */
package org.brimeria.basic.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import app.callstate.PhoneCallStateObservable;
import app.crash.ReportingSink;
import app.firebase.FirestoreFitnessRepository;
import app.pace.PaceBarView;
import app.repository.UserDataRepository;
import app.resources.ViewResources;
import app.runner.RunnerStatus;
import app.sensor2.StepCadenceTracker;
import app.settings.SettingsRepository;
import app.time.SystemTimeSource;
import app.ui.dialogs.PacePickerDialog;
import app.workout4.WorkoutSession;
import app.workout5.AutoPauseController;

import org.brimeria.R;
import org.brimeria.basic.settings.devices.SettingsDevicesActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.services.runner.RunnerServiceTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import workout.session.CadenceSource;

/**
 * The settings shell: the header list opens each settings screen, and a changed preference is saved; a training zone
 * edited on its bar is saved to the profile and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Replaced by switchOnInGeneral with a newly built window, so the lines after that call in
     * those tests use the new activity.
     */
    private SettingsActivity activity;

    @Before
    public void open() {
        // The account is signed in before the activity is built, so the screens open for a
        // signed-in user; the tester test later reads this user's uid.
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Ana");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs pending main-thread work, such as the fragment transaction that puts the header
        // list in place.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles the main looper first so that a transaction started by a click is committed; without
     * this, findFragmentById would still return the previous screen.
     */
    private Fragment shown() {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void headerOpensGeneralSettingsAndTheUnitSystemIsSaved() {
        // A non-null permissioner shows that the activity's fields were filled through the object
        // graph.
        assertNotNull("injected through the object graph", activity.permissioner);
        assertEquals(activity.getString(R.string.settings_title),
                String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        SettingsHeaderFragment header = (SettingsHeaderFragment) shown();
        Preference general = header.findPreference(activity.getString(R.string.pref_key_settings_general));
        // The click replaces the header list with the General screen, which the next shown() call
        // returns.
        general.performClick();

        SettingsGeneralFragment generalScreen = (SettingsGeneralFragment) shown();
        assertEquals(activity.getString(R.string.settings_header_general), activity.getTitle().toString());
        ListPreference units = generalScreen.findPreference(activity.getString(R.string.pref_key_unit_system));
        // Setting the value writes it through the preference data store, which the next assertion
        // reads back with a null default so that a missing value fails.
        units.setValue(activity.getString(R.string.unit_system_imperial));

        assertEquals("imperial", generalScreen.getPreferenceManager().getPreferenceDataStore()
                .getString(activity.getString(R.string.pref_key_unit_system), null));

        // Back returns to the header list with the settings title.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Popping the back stack restores both the header fragment and the settings title.
        assertTrue(shown() instanceof SettingsHeaderFragment);
        assertEquals(activity.getString(R.string.settings_title), activity.getTitle().toString());
    }

    /** With the permission granted, a new settings window's General screen has the switch turned on. */
    private Application switchOnInGeneral(String permission, int key) {
        // The permission is granted on the application before a second activity is built, so the
        // new window's General screen starts with it granted.
        Application app = activity.getApplication();
        shadowOf(app).grantPermissions(permission);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsHeaderFragment) shown()).findPreference(activity.getString(R.string.pref_key_settings_general))
                .performClick();
        SwitchPreference toggle = ((SettingsGeneralFragment) shown()).findPreference(activity.getString(key));
        // One click flips the switch from off to on, and the assertion checks that it ended up on;
        // the application is returned so callers can reach system services and graph members.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        return app;
    }

    @Test
    public void theStepSwitchLetsARunCountItsCadence() throws Exception {
        Application app = switchOnInGeneral(Manifest.permission.ACTIVITY_RECOGNITION, R.string.pref_key_step_count_tracking);

        // A run's cadence source, built as the runner builds it, starts the step counter.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Gives the shadow sensor manager a step counter, so the tracker has a sensor to register
        // for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StepCadenceTracker tracker = new StepCadenceTracker(app, new SystemTimeSource(),
                (ReportingSink) RunnerServiceTest.graphMember(app, "reportingSink"));
        // The stream stays subscribed until run.dispose() at the end of the test.
        Disposable run = new CadenceSource(app, (SettingsRepository) RunnerServiceTest.graphMember(app, "settingsRepository"),
                tracker).cadenceStream(1000).subscribe();
        // Polls up to 200 times at 10 ms, about 2 s, because the tracker's listener can be
        // registered after subscribe returns.
        for (int i = 0; i < 200 && !shadowOf(sensors).hasListener(tracker); i++) {
            Thread.sleep(10);
        }
        assertTrue("the step counter is listened to", shadowOf(sensors).hasListener(tracker));
        run.dispose();
    }

    @Test
    public void thePhoneCallSwitchPausesARunWhileTheCallRings() throws Exception {
        Application app = switchOnInGeneral(Manifest.permission.READ_PHONE_STATE, R.string.pref_key_phone_call_auto_pause);

        // A started run's auto pause, built as the runner builds it, pauses the run when a call rings.
        WorkoutSession run = new WorkoutSession();
        // The plan state starts as STARTED, so the test can see the move to PAUSED.
        run.setPlanState(RunnerStatus.STARTED);
        AutoPauseController autoPause = new AutoPauseController(new PhoneCallStateObservable(app,
                (SettingsRepository) RunnerServiceTest.graphMember(app, "settingsRepository"),
                (ExecutorService) RunnerServiceTest.graphMember(app, "executorService")),
                (ReportingSink) RunnerServiceTest.graphMember(app, "reportingSink"), run);
        autoPause.start();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The ringing state is set again on each round of up to 200 rounds of 10 ms, so the state
        // is still delivered to a listener that is added after the earlier rounds.
        for (int i = 0; i < 200 && run.getPlanState() == RunnerStatus.STARTED; i++) {
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            Thread.sleep(10);
        }
        assertEquals(RunnerStatus.PAUSED, run.getPlanState());
        // Stops the controller so that it does not outlive the test.
        autoPause.stop();
    }

    /**
     * The en-rGB qualifier runs this test with a United Kingdom locale, and the default first day
     * is taken from that locale.
     */
    @Test
    @Config(qualifiers = "en-rGB")
    public void firstDayOfWeekDefaultsToTheCountrysFirstDay() {
        ((SettingsHeaderFragment) shown()).findPreference(activity.getString(R.string.pref_key_settings_general))
                .performClick();
        SettingsGeneralFragment generalScreen = (SettingsGeneralFragment) shown();
        ListPreference firstDay = generalScreen.findPreference(activity.getString(R.string.key_first_day_of_week));

        // Weeks start on Monday in the United Kingdom.
        assertEquals("1", firstDay.getValue());
    }

    @Test
    public void aTrainingZoneIsEditedAndReadBack() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        FirestoreFitnessRepository users = new FirestoreFitnessRepository(firestore, storage,
                new UserDataRepository(firestore, storage, auth), auth);
        // Zone 1 is the slowest at 0.6 s per metre, which is 600 s or 10:00 per km, and zone 4 is
        // the fastest at 0.36.
        StandardZones zones = new StandardZones(); // seconds per metre, as onboarding sets them
        zones.setValue(1, 0.6);
        zones.setValue(2, 0.48);
        zones.setValue(3, 0.42);
        zones.setValue(4, 0.36);
        UserProfile profile = new UserProfile();
        profile.setPaceZones(zones);
        // Blocks until the profile is stored, so the zones screen reads the seeded zones when it
        // opens.
        users.saveProfile(profile, null).subscribeOn(Schedulers.io()).blockingAwait();

        SettingsHeaderFragment header = (SettingsHeaderFragment) shown();
        header.findPreference(activity.getString(R.string.pref_key_settings_training_zones)).performClick();
        SettingsTrainingZonesFragment screen = (SettingsTrainingZonesFragment) shown();
        // Advances the main looper by 100 ms of clock time so that the pace bar gets laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the pace bar is laid out
        PaceBarView bar = screen.requireView().findViewById(R.id.training_zones_pace_bar);
        // The blue button's text is captured before the edit so that the final assertion can
        // compare against it.
        String shownBefore = bar.getBtnPaceBlue().getText().toString();

        // The click opens a PacePickerDialog, which is looked up by the tag made from its simple
        // class name.
        bar.getBtnPaceBlue().performClick();
        ShadowLooper.idleMainLooper();
        PacePickerDialog picker = (PacePickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PacePickerDialog.class.getSimpleName());
        NumberPicker paces = picker.requireDialog().findViewById(ViewResources.pacePicker);
        paces.setValue(paces.getValue() + 1); // one step slower
        ((AlertDialog) picker.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Starts from the seeded zone-1 value and refetches the profile up to 100 times at 20 ms,
        // idling the main looper each time, until that value changes; the test therefore treats
        // the blue button as editing zone 1.
        double saved = 0.6;
        for (int i = 0; i < 100 && saved == 0.6; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            saved = users.fetchWeights().subscribeOn(Schedulers.io()).blockingGet().getPaceZones().getValue(1);
        }
        ShadowLooper.idleMainLooper();
        // A larger value means more seconds per metre, which matches the picker having been moved
        // one step slower.
        assertTrue(saved > 0.6);
        assertNotEquals(shownBefore, bar.getBtnPaceBlue().getText().toString());
    }

    @Test
    public void linkedAccountsAreHiddenFromAPlainUserAndShownToATester() throws Exception {
        Preference accounts = ((SettingsHeaderFragment) shown()).findPreference(activity.getString(R.string.pref_key_accounts));
        // A user without the tester role does not see the accounts row.
        assertFalse(accounts.isVisible());

        String uid = FirebaseAuth.getInstance().getUid();
        // Writes tester=true to configs/roles/userRoles/<uid>; Tasks.await throws on the main
        // thread, so the write runs on the io scheduler and blockingAwait waits for it to finish.
        Completable.fromAction(() -> Tasks.await(FirebaseFirestore.getInstance().collection("configs").document("roles")
                .collection("userRoles").document(uid).set(Collections.singletonMap("tester", true))))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // The header picks up the role change asynchronously, so the test polls up to 100 times at
        // 10 ms and idles the looper each time.
        for (int i = 0; i < 100 && !accounts.isVisible(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(accounts.isVisible());
    }

    @Test
    public void trainingZonesOpenAndDevicesRowStartsThePairingScreen() {
        SettingsHeaderFragment header = (SettingsHeaderFragment) shown();
        header.findPreference(activity.getString(R.string.pref_key_settings_training_zones)).performClick();
        SettingsTrainingZonesFragment zones = (SettingsTrainingZonesFragment) shown();
        assertNotNull(zones.requireView().findViewById(R.id.training_zones_pace_bar));

        activity.getSupportFragmentManager().popBackStackImmediate();
        header = (SettingsHeaderFragment) shown();
        header.findPreference(activity.getString(R.string.pref_key_devices)).performClick();
        // The devices row starts a separate activity instead of swapping fragments, so the test
        // checks the next started intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsDevicesActivity.class.getName(), started.getComponent().getClassName());
    }
}
