package app.feedback2;

import java.util.Collections;
import java.util.List;

/**
 * The voice coach's languages: the default one, and every language it has spoken texts for (the app's texts are
 * English).
 */
public final class SupportedLanguages {

    public static final String language = "en";

    public static final List<String> languages = Collections.singletonList(language);

    public static final List<String> supportedLanguages = languages;

    private SupportedLanguages() {
    }
}
