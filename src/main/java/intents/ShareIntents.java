package intents;

/**
 * Values of the intents that share a workout image.
 */
public final class ShareIntents {
    /** The shared image is written as a JPEG. */
    public static final String MIME_TYPE = "image/jpeg";

    private ShareIntents() {
    }
}
