/*
 * Static setters that each write one dependency directly into the matching package-visible field
 * of a SettingsVoiceCoachFragment, so the fragment can be filled without constructor arguments.
 * Each setter overwrites its field without checks, so a null argument leaves that field null, and
 * the setters can be called in any order.
 */
package org.brimeria.basic.settings;

import java.util.concurrent.ExecutorService;

import app.crash.ReportingSink;
import app.settings.RxPreferenceDataStore;
import app.ui.helpers.TextToSpeechManager;
import app.units.UnitFormatter;

public abstract class SettingsVoiceCoachFragmentInjector {

    public static void setDataStore(SettingsVoiceCoachFragment fragment, RxPreferenceDataStore dataStore) {
        fragment.dataStore = dataStore;
    }

    public static void setExceptionReporter(SettingsVoiceCoachFragment fragment, ReportingSink exceptionReporter) {
        fragment.exceptionReporter = exceptionReporter;
    }

    public static void setExecutorService(SettingsVoiceCoachFragment fragment, ExecutorService executorService) {
        fragment.executorService = executorService;
    }

    /**
     * The TextToSpeechManager argument is stored in the field named ttsLanguageDownloadHelper.
     */
    public static void setTtsLanguageDownloadHelper(SettingsVoiceCoachFragment fragment, TextToSpeechManager ttsLanguageDownloadHelper) {
        fragment.ttsLanguageDownloadHelper = ttsLanguageDownloadHelper;
    }

    /**
     * The UnitFormatter argument is stored in the field named unitSystem.
     */
    public static void setUnitSystem(SettingsVoiceCoachFragment fragment, UnitFormatter unitSystem) {
        fragment.unitSystem = unitSystem;
    }
}
