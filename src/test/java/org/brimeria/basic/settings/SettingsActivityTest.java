package org.brimeria.basic.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;

import org.brimeria.R;
import org.brimeria.basic.settings.devices.SettingsDevicesActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The settings shell: the header list opens each settings screen, and a changed preference is saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @Before
    public void open() {
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Ana");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Fragment shown() {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void headerOpensGeneralSettingsAndTheUnitSystemIsSaved() {
        assertNotNull("injected through the object graph", activity.permissioner);
        assertEquals(activity.getString(R.string.settings_title),
                String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        SettingsHeaderFragment header = (SettingsHeaderFragment) shown();
        Preference general = header.findPreference(activity.getString(R.string.pref_key_settings_general));
        general.performClick();

        SettingsGeneralFragment generalScreen = (SettingsGeneralFragment) shown();
        assertEquals(activity.getString(R.string.settings_header_general), activity.getTitle().toString());
        ListPreference units = generalScreen.findPreference(activity.getString(R.string.pref_key_unit_system));
        units.setValue(activity.getString(R.string.unit_system_imperial));

        assertEquals("imperial", generalScreen.getPreferenceManager().getPreferenceDataStore()
                .getString(activity.getString(R.string.pref_key_unit_system), null));

        // Back returns to the header list with the settings title.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shown() instanceof SettingsHeaderFragment);
        assertEquals(activity.getString(R.string.settings_title), activity.getTitle().toString());
    }

    @Test
    public void linkedAccountsAreHiddenFromAPlainUserAndShownToATester() throws Exception {
        Preference accounts = ((SettingsHeaderFragment) shown()).findPreference(activity.getString(R.string.pref_key_accounts));
        assertFalse(accounts.isVisible());

        String uid = FirebaseAuth.getInstance().getUid();
        Completable.fromAction(() -> Tasks.await(FirebaseFirestore.getInstance().collection("configs").document("roles")
                .collection("userRoles").document(uid).set(Collections.singletonMap("tester", true))))
                .subscribeOn(Schedulers.io()).blockingAwait();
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
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsDevicesActivity.class.getName(), started.getComponent().getClassName());
    }
}
