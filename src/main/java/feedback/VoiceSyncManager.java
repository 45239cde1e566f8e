/*
 * Prepares spoken feedback when a settings flag is on. start watches getVibrationEnabled; each
 * true value initializes TtsEngine, and the localized Resources it yields go to six FeedbackFlow
 * sources whose built groups are passed to TtsEngine.playFeedback for synthesis. All subscriptions
 * share one CompositeDisposable, which stop clears before shutting the engine down.
 */
package feedback;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.crash.ReportingSink;
import app.feedback.ConnectivityFeedback;
import app.feedback.DistanceFeedback;
import app.feedback.FeedbackFlow;
import app.feedback.PaceAlertFeedback;
import app.feedback.WorkoutFeedback;
import app.feedback.WorkoutStateFeedback;
import app.feedback.ZoneFeedbackFlow;
import app.settings.SettingsRepository;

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
    private final CompositeDisposable disposables = new CompositeDisposable();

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

    /**
     * Lets only true flag values through; a false value starts nothing and leaves any earlier
     * setup running.
     */
    private static boolean isEnabled(Boolean enabled) {
        return enabled;
    }

    /**
     * Ignores the flag value; each true emission runs a fresh initialize, and a failure there ends
     * the whole start subscription after logging.
     */
    private SingleSource<Resources> prepareSpeech(Boolean ignored) {
        return synthesizer.initialize();
    }

    private void logError(Throwable throwable) {
        errorLogger.recordException(throwable);
    }

    /**
     * Each loader gets its own io subscription, so a failure in one pack is logged without
     * affecting the others.
     */
    private void loadPhrases(Resources resources) {
        disposables.add(phraseLoader.buildFeedback(resources)
                .subscribeOn(Schedulers.io())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadGuides(Resources resources) {
        disposables.add(guideLoader.buildFeedback(resources)
                .subscribeOn(Schedulers.io())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadDictionary(Resources resources) {
        disposables.add(dictionaryLoader.buildFeedback(resources)
                .subscribeOn(Schedulers.io())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadAlerts(Resources resources) {
        disposables.add(alertLoader.buildFeedback(resources)
                .subscribeOn(Schedulers.io())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadPrompts(Resources resources) {
        disposables.add(promptLoader.buildFeedback(resources)
                .subscribeOn(Schedulers.io())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    private void loadSamples(Resources resources) {
        disposables.add(sampleLoader.buildFeedback(resources)
                .subscribeOn(Schedulers.io())
                .subscribe(synthesizer::playFeedback, this::logError));
    }

    /**
     * The six packs are subscribed on io threads independently, so this order sets only
     * subscription order, not necessarily the order groups reach playFeedback.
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
        // If the flag emits true again, the engine is rebuilt and all six packs are loaded again
        // alongside any still running.
        disposables.add(featureFlags.getVibrationEnabled()
                .filter(VoiceSyncManager::isEnabled)
                .flatMapSingle(this::prepareSpeech)
                .subscribeOn(Schedulers.io())
                .subscribe(this::loadAllPacks, this::logError));
    }

    /**
     * Clearing first stops pending loaders from handing groups to playFeedback before shutdown2
     * drops the engine and empties the feedback directory.
     */
    public void stop() {
        disposables.clear();
        synthesizer.shutdown2();
    }
}
