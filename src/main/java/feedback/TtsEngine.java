/*
 * Turns feedback text into audio files with Android TextToSpeech and hands finished groups to
 * FeedbackPlayer. initialize must complete first: it creates the engine, attaches the utterance
 * listener, picks a language and yields Resources for that locale. playFeedback registers a group
 * in FeedbackRepository and queues each item under its file name; listener callbacks look items up
 * by that name, mark them done or failed, and play the group once the store reports it complete.
 */
package feedback;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.crash.ReportingSink;
import app.settings.SettingsRepository;
import app.ui.helpers.UiUtils;

import org.brimeria.core.common.exceptions.DoNotReportException;

import app.feedback2.FeedbackGroup;
import app.feedback2.FeedbackItem;
import app.feedback2.FeedbackPlayer;
import app.feedback2.FeedbackRepository;
import app.feedback2.SupportedLanguages;

import storage.FeedbackCleaner;

public class TtsEngine {

    private final Context context;
    private final SettingsRepository settingsSource;
    private final FeedbackPlayer feedbackRepository;
    private final FeedbackRepository feedbackStore;
    private final ReportingSink errorLogger;
    /**
     * Holds the current engine; it is null before initialize and after shutdown2, and each method
     * that uses it checks first, reporting or throwing when it is empty.
     */
    private final AtomicReference<TextToSpeech> speechEngine = new AtomicReference<>();

    public TtsEngine(Context context,
                     SettingsRepository settingsSource,
                     FeedbackPlayer feedbackRepository,
                     FeedbackRepository feedbackStore,
                     ReportingSink errorLogger) {
        this.context = context;
        this.settingsSource = settingsSource;
        this.feedbackRepository = feedbackRepository;
        this.feedbackStore = feedbackStore;
        this.errorLogger = errorLogger;
    }

    /// Helpers
    private Single createLocalizedSingle(Locale locale) {
        return Single.fromCallable(() -> localizedResources(locale));
    }

    private Completable createEngineCompletable() {
        return Completable.create(this::initEngine);
    }

    private Completable createListenerCompletable() {
        return Completable.fromAction(this::attachListener);
    }

    /**
     * Only the three availability codes count; LANG_MISSING_DATA and LANG_NOT_SUPPORTED make this
     * false.
     */
    private boolean isLocaleSupported(TextToSpeech engine, Locale locale) {
        int res = engine.isLanguageAvailable(locale);
        return res == TextToSpeech.LANG_AVAILABLE
                || res == TextToSpeech.LANG_COUNTRY_AVAILABLE
                || res == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
    }

    /**
     * Copies the current configuration instead of changing it, so the app's own Resources keep
     * their locale and only the derived context sees the new one.
     */
    private Resources localizedResources(Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        Configuration localeConfig = new Configuration(configuration);
        localeConfig.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(localeConfig);
        return localizedContext.getResources();
    }

    /**
     * Called from the TextToSpeech init callback: SUCCESS completes the Completable so the chain
     * continues, and any other status fails it.
     */
    private static void completeInit(CompletableEmitter e, int status) {
        if (status == TextToSpeech.SUCCESS) {
            e.onComplete();
        } else {
            e.onError(new IllegalStateException("Failed to initialize TTS"));
        }
    }

    /**
     * The Completable stays pending until the engine's asynchronous init callback fires; on
     * Firebase Test Lab no engine is created and the chain fails with DoNotReportException.
     */
    private void initEngine(CompletableEmitter emitter) {
        if (UiUtils.isFirebaseTestLab(context)) {
            emitter.onError(new DoNotReportException("Test device will not use TTS"));
        } else {
            speechEngine.set(new TextToSpeech(context, s -> completeInit(emitter, s)));
        }
    }

    /**
     * Needs the engine from initEngine; throwing here fails initialize before any language is
     * chosen.
     */
    private void attachListener() {
        if (speechEngine.get() != null) {
            speechEngine.get().setOnUtteranceProgressListener(new UtteranceListener());
        } else {
            throw new IllegalStateException("TTS not initialized");
        }
    }

    /**
     * Tries three locales in order and sets the first the engine accepts. Example: "de"
     * unavailable, device default fr_FR listed in SupportedLanguages and available gives fr_FR;
     * otherwise English is tried, and if that fails initialize errors out.
     */
    private Locale selectLocale(String language) {

        if (speechEngine.get() != null) {
            Locale locale = new Locale(language);

            if (isLocaleSupported(speechEngine.get(), locale)) {
                speechEngine.get().setLanguage(locale);
                return locale;
            } else {
                locale = Locale.getDefault();

                if (SupportedLanguages.supportedLanguages.contains(locale.getLanguage())
                        && isLocaleSupported(speechEngine.get(), locale)) {
                    speechEngine.get().setLanguage(locale);
                    return locale;
                } else if (isLocaleSupported(speechEngine.get(), Locale.ENGLISH)) {
                    speechEngine.get().setLanguage(Locale.ENGLISH);
                    return Locale.ENGLISH;
                } else {
                    throw new IllegalStateException("Supported language not found");
                }
            }
        } else {
            throw new IllegalStateException("TTS not initialized");
        }
    }

    /**
     * Start callbacks and the one-argument onError are ignored; done and coded-error callbacks are
     * routed by utterance id, which playFeedback sets to the item's file name.
     */
    class UtteranceListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            // do nothing
        }

        @Override
        public void onDone(String utteranceId) {
            processDone(utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            // do nothing
        }

        @Override
        public void onError(String utteranceId, int errorCode) {
            processError(utteranceId, errorCode);
        }
    }

    /**
     * Marks the item status 2, has the store recompute its group's state, and plays the group only
     * when that state is 2; an unknown file name or group id is reported and ends processing.
     */
    private void processDone(String fileName) {
        new StringBuilder().append("processOnUtteranceDone: Synthesized=").append(fileName);

        FeedbackItem feedback = feedbackStore.findItemByFileName(fileName);

        if (feedback == null) {
            String msg = "processOnUtteranceDone: Feedback not found for fileName=" + fileName;
            reportError(new Exception(msg));
            return;
        }

        feedback.setStatus(2);

        FeedbackGroup feedbacks = feedbackStore.findGroupById(feedback.getSessionId());

        if (feedbacks == null) {
            String msg = "processOnUtteranceDone: Feedbacks not found for ID=" + feedback.getSessionId();
            reportError(new Exception(msg));
            return;
        }

        // Must come after setStatus so the recomputed group state counts this item.
        feedbackStore.updateGroupState(feedbacks);

        if (feedbacks.getState() == 2) {
            feedbackRepository.playFeedback(feedbacks);
            new StringBuilder().append("processOnUtteranceDone: Completed feedbacks ID=").append(feedbacks.getId());
        }
    }

    /**
     * Marks a known item -1 and reports in both branches, so each failed utterance records one
     * exception; the group state is not recomputed here.
     */
    private void processError(String fileName, int errorCode) {
        FeedbackItem feedback = feedbackStore.findItemByFileName(fileName);
        String msg;

        if (feedback == null) {
            msg = "processOnUtteranceError: Feedback not found for fileName=" + fileName;
        } else {
            feedback.setStatus(-1);
            msg = "processOnUtteranceError: Code=" + errorCode + ". Synthesis failed on file=" + fileName;
        }

        reportError(new Exception(msg));
    }

    private void reportError(Throwable error) {
        errorLogger.recordException(error);
    }

    /**
     * The string from getDefaultWorkout is used as the language code passed to selectLocale.
     */
    private Single<Locale> loadLanguage() {
        return settingsSource.getDefaultWorkout()
                .map(this::selectLocale);
    }

    /// Entrypoints

    /**
     * Inicializa el objeto para conversion de texto a voz
     * @return Single con los Resources localizados al Locale establecido
     */
    public Single initialize() {
        // Order matters: the listener and language steps need the engine the first step creates,
        // and the final Resources match whichever locale selectLocale fell back to.
        return createEngineCompletable()
                .andThen(createListenerCompletable())
                .andThen(loadLanguage())
                .flatMap(this::createLocalizedSingle);
    }

    /**
     * Sintetiza a archivo de audio cada elemento del grupo de feedbacks
     * @param feedbacks el feedbacks que contiene los datos
     */
    public void playFeedback(FeedbackGroup feedbacks) {
        // Calling before initialize or after shutdown2 only records an error; no item status
        // changes.
        if (speechEngine.get() == null) {
            reportError(new NullPointerException("playFeedback: Requested but TTS=null"));
            return;
        }

        feedbacks.generateFeedbackUris(context);
        // The group is added before synthesis starts so processDone can find it by id when the
        // first file finishes.
        feedbackStore.getGroups().add(feedbacks);

        for (FeedbackItem feedback : feedbacks.getItems()) {
            CharSequence text = feedback.getText();
            String fileName = feedback.getFileName();
            String fileUri = null;

            if (feedback.getFileUri() != null) {
                fileUri = feedback.getFileUri().getPath();
            }

            // Items with empty text, file name or path are skipped and keep their status, so they
            // are never queued.
            if (text.length() > 0
                    && fileName != null
                    && fileName.length() > 0
                    && fileUri != null
                    && fileUri.length() > 0) {

                new StringBuilder().append("playFeedback: Synthesizing text=").append((Object) text);

                Bundle params = new Bundle();
                params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                // The file name doubles as utterance id, which is how the listener maps a finished
                // file back to its item.
                params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, fileName);
                File file = new File(fileUri);

                speechEngine.get().synthesizeToFile(text, params, file, fileName);
                // Status 1 is set right after queuing; the listener later moves it to 2 or -1.
                feedback.setStatus(1);
            }
        }
    }

    /**
     * Libera el reproductor, limpia el directorio de feedbacks y apaga el TTS
     */
    public void shutdown2() {
        feedbackRepository.release();
        FeedbackCleaner.clearDirectory(FeedbackRepository.getFeedbackDirectory(context));

        if (speechEngine.get() != null) {
            speechEngine.get().shutdown();
            // Clearing the reference makes later playFeedback calls report an error instead of
            // using a shut-down engine.
            speechEngine.set(null);
        }
    }
}
