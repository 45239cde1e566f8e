/*
 * The About settings screen. It inflates its preferences from the about resource over the injected
 * data store, and in onCreateView it attaches click handlers: two open the terms and privacy pages
 * in a browser, one opens the app-store page and one opens the open-source licenses screen. Each
 * preference is looked up by its key string and is skipped if the resource lacks it.
 */
package org.brimeria.basic.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import app.crash.ReportingSink;
import app.res.StringIds;
import app.res.ValueIds;
import app.settings.RxPreferenceDataStore;
import app.units.StoreLauncher;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import javax.inject.Inject;

public class SettingsAboutFragment extends BaseAboutPreferenceFragment {
    @Inject RxPreferenceDataStore dataStore;
    @Inject ReportingSink exceptionReporter;

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The data store is set before inflation so the preferences read and write through it
        // rather than through shared preferences.
        getPreferenceManager().setPreferenceDataStore(dataStore);
        setPreferencesFromResource(ValueIds.ABOUT_PREFERENCES, rootKey);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preferences already exist here because the preference library calls
        // onCreatePreferences from onCreate, which runs before onCreateView.
        Preference termsPref = findPreference(getString(StringIds.PREF_KEY_TERMS));

        if (termsPref != null) termsPref.setOnPreferenceClickListener(preference -> {
            final String TERMS_URL = "https://sportsapp.example/legal/terms.html";

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL)));

            // Returning true marks the click as handled, so the preference's default click action
            // does not run.
            return true;
        });

        Preference privacyPref = findPreference(getString(StringIds.PREF_KEY_PRIVACY));

        if (privacyPref != null) privacyPref.setOnPreferenceClickListener(preference -> {
            final String PRIVACY_URL = "https://sportsapp.example/legal/privacy.html";

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
            return true;
        });

        Preference preference = findPreference(getString(StringIds.PREF_KEY_RATE_APP));

        if (preference != null) preference.setOnPreferenceClickListener(p -> {
            // A new launcher is built on every click, bound to the current activity and to the
            // injected reporter.
            StoreLauncher launcher = new StoreLauncher(requireActivity(), exceptionReporter);
            launcher.launchPackage("org.brimeria", null, null);
            return true;
        });

        Preference ossPref = findPreference(getString(StringIds.PREF_KEY_LICENSES));

        if (ossPref != null) ossPref.setOnPreferenceClickListener(p -> {
            startActivity(new Intent(getActivity(), OssLicensesMenuActivity.class));
            return true;
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
