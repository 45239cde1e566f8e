package feedback;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.z_2;
import io.reactivex.rxjava3.disposables.b_2;
import io.reactivex.rxjava3.schedulers.a_2;

import app.crash.ReportingSink;
import app.feedback.ConnectivityFeedback;
import app.feedback.DistanceFeedback;
import app.feedback.FeedbackFlow;
import app.feedback.PaceAlertFeedback;
import app.feedback.WorkoutFeedback;
import app.feedback.WorkoutStateFeedback;
import app.feedback.ZoneFeedbackFlow;
import app.settings.SettingsRepository;

/**
 * Once the setting is true and TTS is ready, this subscribes all six feedback sources so that
 * their groups get synthesized. Errors from any stream are only recorded.
 */
public class VoiceSyncManager {

    private final SettingsRepository featureFlags;
    private final ReportingSink errorLogger;
    private final TtsEngine synthesizer;
    private final FeedbackFlow dictionaryLoader;
    private final FeedbackFlow phraseLoader;
    private final FeedbackFlow guideLoader;
    private final FeedbackFlow sampleLoader;
    private final FeedbackFlow alertLoader;
    private final FeedbackFlow promptLoader;
    private final b_2 disposables = new b_2();

    public VoiceSyncManager(SettingsRepository featureFlags,
                            ReportingSink errorLogger,
                            TtsEngine synthesizer,
                            WorkoutStateFeedback dictionaryLoader,
                            ConnectivityFeedback phraseLoader,
                            WorkoutFeedback guideLoader,
                            PaceAlertFeedback sampleLoader,
                            ZoneFeedbackFlow alertLoader,
                            DistanceFeedback promptLoader) {
        this.featureFlags = featureFlags;
        this.errorLogger = errorLogger;
        this.synthesizer = synthesizer;
        this.dictionaryLoader = dictionaryLoader;
        this.phraseLoader = phraseLoader;
        this.guideLoader = guideLoader;
        this.sampleLoader = sampleLoader;
        this.alertLoader = alertLoader;
        this.promptLoader = promptLoader;
    }

    private static boolean isEnabled(Boolean enabled) {
        // Unboxing a null flag throws NullPointerException.
        return enabled;
    }

    private z_2 prepareSpeech(Boolean ignored) {
        return synthesizer.initialize();
    }

    private void logError(Throwable throwable) {
        errorLogger.recordException(throwable);
    }

    private void loadPhrases(Resources resources) {
        disposables.b(phraseLoader.buildFeedback(resources)
                .A0(a_2.d())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadGuides(Resources resources) {
        disposables.b(guideLoader.buildFeedback(resources)
                .A0(a_2.d())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadDictionary(Resources resources) {
        disposables.b(dictionaryLoader.buildFeedback(resources)
                .A0(a_2.d())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadAlerts(Resources resources) {
        disposables.b(alertLoader.buildFeedback(resources)
                .A0(a_2.d())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadPrompts(Resources resources) {
        disposables.b(promptLoader.buildFeedback(resources)
                .A0(a_2.d())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadSamples(Resources resources) {
        disposables.b(sampleLoader.buildFeedback(resources)
                .A0(a_2.d())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    /**
     * Each pack gets its own subscription, so a failing stream does not stop the others. The order
     * only sets the subscription order.
     */
    private void loadAllPacks(Resources resources) {
        loadDictionary(resources);
        loadPhrases(resources);
        loadGuides(resources);
        loadSamples(resources);
        loadAlerts(resources);
        loadPrompts(resources);
    }

    public void start() {
        // Speech is initialized only if the flag passes, and the localized Resources it yields
        // feed every loader.
        disposables.b(featureFlags.getVibrationEnabled()
                .o(VoiceSyncManager::isEnabled)
                .j(this::prepareSpeech)
                .q(a_2.d())
                .subscribe(this::loadAllPacks, this::logError));
    }

    public void stop() {
        // Subscriptions are disposed first so that no loader reaches the engine while it is being
        // shut down.
        disposables.d();
        synthesizer.shutdown2();
    }
}
