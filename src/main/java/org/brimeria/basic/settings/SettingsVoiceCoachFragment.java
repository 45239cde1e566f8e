package org.brimeria.basic.settings;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;

import app.crash.ReportingSink;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.NetworkTypeHelper;
import app.ui.helpers.TextToSpeechManager;
import app.feedback2.SupportedLanguages;
import app.navigation.ProgressIndicator;
import org.brimeria.R;
import app.res.StringIds2;
import app.screen.ScreenNavigator;
import app.settings.RxPreferenceDataStore;
import app.units.UnitFormatter;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Builds the voice coach preference screen. Values are read and written through the injected data
 * store. The feedback interval list is filled with distances labelled in the current unit, and the
 * language list with the display names of the supported languages. Picking a language does not
 * save it directly; it asks the activity-scoped SettingsViewModel to sync that locale. The
 * observed result then drives a progress indicator, error reporting, a text-to-speech data install
 * prompt, a no-network message, or finally the new preference value.
 */
public class SettingsVoiceCoachFragment extends BaseVoiceCoachPreferenceFragment {
    private final String TAG = getClass().getSimpleName();

    RxPreferenceDataStore dataStore;
    TextToSpeechManager ttsLanguageDownloadHelper;
    UnitFormatter unitSystem;
    ReportingSink exceptionReporter;
    ExecutorService executorService;

    private SettingsViewModel viewModel;
    private ProgressIndicator progressBar;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The data store must be set before the XML is inflated, so the preferences load and save
        // their values through it rather than through default shared preferences.
        getPreferenceManager().setPreferenceDataStore(dataStore);
        setPreferencesFromResource(R.xml.settings_voice_coach, rootKey);

        // Both init methods read dataStore or unitSystem, which inject filled in onAttach, before
        // this runs.
        initVoiceCoachLanguages();
        initVoiceCoachFeedbackDistanceInterval();
    }

    @Override
    public void onDestroyView() {
        if (progressBar != null) {
            progressBar.hideProgress();

            // Hidden and cleared, so no indicator outlives the view; the processOn methods check
            // for null.
            progressBar = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = new ScreenNavigator(requireActivity());

        // The ViewModel must exist before its result is observed. It is scoped to the activity, so
        // other fragments of that activity share it.
        initViewModel();

        observeTtsDataPreparationResponse();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
    }

    private void initVoiceCoachFeedbackDistanceInterval() {

        var interval = findPreference(getString(StringIds2.VOICE_COACH_FEEDBACK_INTERVAL_KEY));

        // A missing interval preference is skipped silently, unlike the language preference, which
        // is required.
        if (interval != null) {
            // Labels come from double concatenation, so 1D prints as "1.0". The entries read 0.5,
            // 1.0, 2.0, 5.0 and 10.0, each followed by a space and the unit. The entry values are
            // "0.5" through "10.0".
            double[] distances = new double[]{0.5, 1D, 2D, 5D, 10D};
            List<String> extendedDistances = new ArrayList<>();

            for (int i = 0; i < distances.length; i++) {
                extendedDistances.add(distances[i] + " " + unitSystem.getDistanceUnit());
            }

            ((ListPreference) interval)
                .setEntries(extendedDistances.toArray(new CharSequence[0]));

            ((ListPreference) interval)
                .setEntryValues(Arrays.stream(distances)
                    .mapToObj(String::valueOf)
                    .toArray(CharSequence[]::new)
                );

            // An unset or empty value defaults to "1.0", which matches one of the entry values
            // above.
            if (((ListPreference) interval).getValue() == null || ((ListPreference) interval).getValue().isEmpty()) {
                ((ListPreference) interval).setValue(String.valueOf(distances[1]));
            }

            new StringBuilder().append("Feedback interval: ").append(Arrays.toString(((ListPreference) interval).getEntries()))
                .append(". Values: ").append(Arrays.toString(((ListPreference) interval).getEntryValues()));
        }
    }

    private void initVoiceCoachLanguages() {

        var languages = (ListPreference) findPreference(getString(StringIds2.VOICE_COACH_LANGUAGE_KEY));

        // Throws NullPointerException if the screen has no language preference.
        Objects.requireNonNull(languages);

        List<String> extendedLanguages = new ArrayList<>();
        List<String> languageKeys = new ArrayList<>();

        // The default is taken from SupportedLanguages.language and is set before the entries are
        // filled in.
        if (languages.getValue() == null || languages.getValue().isEmpty()) {
            languages.setValue(SupportedLanguages.language);
        }

        for (String language: (List<String>) SupportedLanguages.languages) {
            // Each entry shows the code's language name in the device's default locale, for
            // example "de" as "German" under an English default. The entry values keep the raw
            // codes.
            extendedLanguages.add(new Locale(language).getDisplayLanguage());
            languageKeys.add(language);
        }

        languages.setEntries(extendedLanguages.toArray(new CharSequence[0]));
        languages.setEntryValues(languageKeys.toArray(new CharSequence[0]));

        new StringBuilder().append("initVoiceCoachLanguages: Languages: ").append(Arrays.toString(languages.getEntries()))
            .append(". Values: ").append(Arrays.toString(languages.getEntryValues()));

        languages.setOnPreferenceChangeListener((pref, newValue) -> {
            String locale = String.valueOf(newValue);

            viewModel.syncLocale(new Locale(locale));

            new StringBuilder().append("populateVoiceCoachLanguagesArray: Requested language=").append(locale);
            // Returning false leaves the stored value unchanged. The chosen language is written
            // only in processOnSuccess, once the ViewModel reports it. viewModel is set in
            // onViewCreated, before the user can change the preference.
            return false;
        });
    }

    private void observeTtsDataPreparationResponse() {
        // Observed with the view's lifecycle, so updates stop after onDestroyView. Statuses 0, 1
        // and 2 mean error, loading and success; any other status is ignored. A missing error or
        // data payload throws IllegalStateException.
        viewModel.getResult().observe(getViewLifecycleOwner(), result -> {
            switch (result.status) {
                case 0 -> processOnError(result.getError().orElseThrow(IllegalStateException::new));
                case 1 -> processOnLoading();
                case 2 -> processOnSuccess(result.getData().orElseThrow(IllegalStateException::new));
            }
        });
    }

    private void processOnLoading() {
        if (progressBar != null) {
            progressBar.showProgress();
        }
    }

    private void processOnError(Throwable t) {
        if (progressBar != null) {
            progressBar.hideProgress();
        }

        // An error is only reported; the language preference keeps its previous value.
        exceptionReporter.recordException(t);
    }

    private void processOnSuccess(TextToSpeechManager.VoiceInfo response) {
        var languages = (ListPreference) findPreference(getString(StringIds2.VOICE_COACH_LANGUAGE_KEY));

        Objects.requireNonNull(languages);

        if (progressBar != null) {
            progressBar.hideProgress();
        }

        // Any other availability value only gets the progressBar.hideProgress call above.
        switch (response.getAvailability()) {
            // language is available on the device
            case 1 -> {
                String language = response.getLocale().getLanguage();

                languages.setValue(language);

                new StringBuilder().append("initVoiceCoachLanguages: Language available and set to=").append(language);
            }
            // TTS data has to be installed first
            case 0 -> {
                var installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // The preference value is left as it was, so the user picks the language again
                // after installing the data.
                startActivity(installIntent);
            }
            // language has to be downloaded, which needs a network
            case 2 -> {
                int networkType = NetworkTypeHelper.getNetworkType(requireContext());

                // A network type of 0 is treated as no connection: a snackbar is shown and the
                // value stays unchanged.
                if (networkType == 0) {
                    FragmentMessages.postInfoSnackbar(this, StringIds2.NO_NETWORK_MESSAGE);
                } else {
                    languages.setValue(response.getLocale().getLanguage());
                }
            }
        }
    }
}
