/*
 * The General settings screen. After inflating its preferences over the injected data store, it
 * fills in defaults for the unit system and the first day of the week, builds the weekday choices,
 * and guards two switches that need runtime permissions. A guarded switch can be turned on only
 * while its permission is held, and onResume turns a switch off if its permission is missing. The
 * switch fields are set in onCreatePreferences before the listeners that use them are attached.
 */
package org.brimeria.basic.settings;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;

import app.res.StringIds;
import app.res.ValueIds;
import app.settings.RxPreferenceDataStore;
import app.units.UnitFormatter;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import permission.state.PermissionStateSource;

public class SettingsGeneralFragment extends BaseGeneralPreferenceFragment {
    @Inject RxPreferenceDataStore dataStore;
    @Inject UnitFormatter unitSystem;
    @Inject PermissionStateSource permissioner;

    private final String TAG = getClass().getSimpleName();
    private SwitchPreference stepCountTrackingPreference;
    private SwitchPreference phoneCallAutoPausePreference;

    /**
     * The unit system is filled in only when nothing is stored yet, using the formatter's current
     * system. A stored choice is never overwritten.
     */
    private void setDefaultUnitSystem() {
        ListPreference unitSystemPref = findPreference(getString(StringIds.PREF_KEY_UNIT_SYSTEM));

        if (unitSystemPref != null && (unitSystemPref.getValue() == null
                || unitSystemPref.getValue().isEmpty()))
            unitSystemPref.setValue(unitSystem.getUnitSystem());
    }

    private void setFirstDayOfWeek() {
        ListPreference weekSettings = findPreference(getString(StringIds.PREF_KEY_FIRST_DAY_OF_WEEK));

        if (weekSettings != null) {
            List<CharSequence> daysEntries = new ArrayList<>();
            List<CharSequence> daysValues = new ArrayList<>();
            DayOfWeek[] weekDays = DayOfWeek.values();

            if (weekSettings.getValue() == null
                    || weekSettings.getValue().isEmpty()) {
                // Day values are ISO numbers, 1 for Monday through 7 for Sunday. The default comes
                // from the country of the default locale alone, so a US region gives Sunday,
                // stored as "7", and a German region gives Monday, stored as "1".
                final WeekFields weekFields = WeekFields.of(new Locale("", Locale.getDefault().getCountry()));
                final String firstDayOfWeek = String.valueOf(weekFields.getFirstDayOfWeek().getValue());

                weekSettings.setValue(firstDayOfWeek);
            }

            // Entries list the days Monday first, named in the default locale, and each entry's
            // value is the same ISO number used for the stored default.
            for (DayOfWeek day : weekDays) {
                daysEntries.add(day.getDisplayName(TextStyle.FULL, Locale.getDefault()));
                daysValues.add(String.valueOf(day.getValue()));
            }

            weekSettings.setEntries(daysEntries.toArray(new CharSequence[0]));
            weekSettings.setEntryValues(daysValues.toArray(new CharSequence[0]));

            // Describes the configured entries and values; the text is not used further
            new StringBuilder().append("DaysOfWeek: ").append(Arrays.toString(weekSettings.getEntries()))
                    .append(". Values: ").append(Arrays.toString(weekSettings.getEntryValues()));
        }
    }

    private void setOnPhoneCallAutoPause() {
        // Switching off is always accepted. Switching on is accepted only while the phone-state
        // permission is granted; otherwise revokePhoneState is called and returning false keeps
        // the switch off. requireNonNull throws if the key is missing from the resource.
        Objects.requireNonNull(phoneCallAutoPausePreference).setOnPreferenceChangeListener((p, v) -> {
            if (!((boolean) v)) return true;
            if (permissioner.isPhoneStateGranted()) {
                return true;
            }

            permissioner.revokePhoneState();
            return false;
        });
    }

    private void setStepCountTracking() {
        // Same rule as the phone-call switch, but using the activity-recognition permission.
        Objects.requireNonNull(stepCountTrackingPreference).setOnPreferenceChangeListener((p, v) -> {
            if (!((boolean) v)) return true;
            if (permissioner.isActivityRecognitionGranted()) {
                return true;
            }

            permissioner.revokeActivityRecognition();
            return false;
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setPreferenceDataStore(dataStore);
        setPreferencesFromResource(ValueIds.GENERAL_PREFERENCES, rootKey);
        // Both switches are looked up before the listener methods run, because those methods
        // dereference these fields.
        stepCountTrackingPreference = (SwitchPreference) findPreference(getString(StringIds.PREF_KEY_STEP_COUNT_TRACKING));
        phoneCallAutoPausePreference = (SwitchPreference) findPreference(getString(StringIds.PREF_KEY_PHONE_CALL_AUTO_PAUSE));
        setDefaultUnitSystem();
        setFirstDayOfWeek();
        setStepCountTracking();
        setOnPhoneCallAutoPause();
    }

    @Override public void onResume() {
        super.onResume();

        // A switch stored as on is unchecked when its permission is not granted now, so the stored
        // value matches what is actually granted.
        if (stepCountTrackingPreference != null && stepCountTrackingPreference.isChecked()
                && !permissioner.isActivityRecognitionGranted()) {
            stepCountTrackingPreference.setChecked(false);
        }

        if (phoneCallAutoPausePreference != null && phoneCallAutoPausePreference.isChecked()
                && !permissioner.isPhoneStateGranted()) {
            phoneCallAutoPausePreference.setChecked(false);
        }
    }
}
