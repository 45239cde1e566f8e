/*
 * Starts a TextToSpeech engine, picks a voice language, reports it as a VoiceInfo and then shuts
 * the engine down. loadVoice and loadVoiceFor each chain three steps: initialisation stores a new
 * engine in ttsRef and completes only when the engine's callback reports SUCCESS, the selection
 * step reads that engine, and doFinally shuts it down and clears the reference whether the chain
 * succeeds, fails or is disposed. Because every load replaces the shared ttsRef, loads on one
 * instance should not overlap.
 */
package app.ui.helpers;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import io.reactivex.rxjava3.core.Single;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.brimeria.core.common.exceptions.DoNotReportException;

import app.feedback2.SupportedLanguages;
import app.settings.SettingsRepository;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

public class TextToSpeechManager {
    /**
     * Holds the engine only between initialisation and the final reset; the helpers that call
     * get() assume it is set.
     */
    private final AtomicReference<TextToSpeech> ttsRef = new AtomicReference<>();
    private final Context context;
    private final SettingsRepository localeSource;

    /**
     * Shuts the engine down and returns null, so when used as an update function it empties the
     * reference.
     */
    public static TextToSpeech releaseTts(TextToSpeech tts) {
        return shutdownAndClear(tts);
    }

    public TextToSpeechManager(Context context, SettingsRepository localeSource) {
        this.context = context;
        this.localeSource = localeSource;
    }

    private Single voiceFromLocales() {
        // Treats the string emitted by localeSource.getDefaultWorkout() as a language code, and
        // this mapping runs only after andThen has waited for initialisation.
        return localeSource.getDefaultWorkout().map(languageCode -> selectLanguage((String) languageCode));
    }

    private Single voiceForLocale(Locale locale) {
        // fromCallable delays selection until subscription, which andThen holds back until
        // initialisation completes.
        return Single.fromCallable(() -> selectLocale(locale));
    }

    private VoiceInfo currentVoice() {
        Locale currentLocale = ttsRef.get().getVoice().getLocale();
        // Availability is 2 for a voice that needs a network connection and 1 otherwise.
        if (ttsRef.get().getVoice().isNetworkConnectionRequired())
            return new VoiceInfo(currentLocale, 2);
        else
            return new VoiceInfo(currentLocale, 1);
    }

    private Completable initCompletable() {
        return Completable.create(this::initTts);
    }

    private boolean isLanguageSupported(Locale targetLocale) {
        int result = ttsRef.get().isLanguageAvailable(targetLocale);
        // Only these three results count, so missing voice data or an unsupported language counts
        // as unavailable.
        return result == TextToSpeech.LANG_AVAILABLE ||
                result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
    }

    private VoiceInfo selectLanguage(String languageCode) {
        // Tries the given code, then the device default if it is listed in SupportedLanguages,
        // then English; the first available one becomes the engine language, and if none is
        // available the thrown exception reaches the subscriber as an error.
        Locale locale = new Locale(languageCode);
        if (isLanguageSupported(locale)) {
            ttsRef.get().setLanguage(locale);
            return currentVoice();
        }
        locale = Locale.getDefault();
        if (SupportedLanguages.supportedLanguages.contains(locale.getLanguage()) && isLanguageSupported(locale)) {
            ttsRef.get().setLanguage(locale);
            return currentVoice();
        }
        locale = Locale.ENGLISH;
        if (isLanguageSupported(locale)) {
            ttsRef.get().setLanguage(locale);
            return currentVoice();
        }
        throw new IllegalStateException("Supported language not found");
    }

    private VoiceInfo selectLocale(Locale locale) {
        if (isLanguageSupported(locale)) {
            ttsRef.get().setLanguage(locale);
            return currentVoice();
        }
        // An unavailable locale leaves the engine language unchanged and is reported with
        // availability 0.
        return new VoiceInfo(locale, 0);
    }

    private static void notifyInitResult(CompletableEmitter emitter, int status) {
        if (status == TextToSpeech.SUCCESS)
            emitter.onComplete();
        else
            emitter.onError(new IllegalStateException("Failed to initialize TTS"));
    }

    private void initTts(CompletableEmitter emitter) {
        // When UiUtils.isFirebaseTestLab is true, the chain fails with DoNotReportException and no
        // engine is created, so the reset finds null.
        if (UiUtils.isFirebaseTestLab(context)) {
            emitter.onError(new DoNotReportException("Test device will not use TTS"));
        } else
            ttsRef.set(new TextToSpeech(context, (status) -> notifyInitResult(emitter, status)));
    }

    public static class VoiceInfo {
        private final int availability;
        private final Locale locale;

        public VoiceInfo(Locale locale, int availability) {
            this.locale = locale;
            this.availability = availability;
        }

        public int getAvailability() {
            return availability;
        }

        public Locale getLocale() {
            return locale;
        }
    }

    private static TextToSpeech shutdownAndClear(TextToSpeech tts) {
        if (tts != null) tts.shutdown();
        return null;
    }

    /**
     * The desugared helper supplies getAndUpdate on older API levels, and the update goes through
     * releaseTts.
     */
    private void resetTtsRef() {
        ttsRef.getAndUpdate(TextToSpeechManager::releaseTts);
    }

    public Single loadVoice() {
        return initCompletable()
                .andThen(voiceFromLocales())
                .doFinally(this::resetTtsRef);
    }

    public Single<VoiceInfo> loadVoiceFor(Locale testLocale) {
        return initCompletable()
                .andThen(voiceForLocale(testLocale))
                .doFinally(this::resetTtsRef);
    }
}
