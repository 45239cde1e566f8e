package app.feedback2;

import android.net.Uri;

/**
 * One spoken piece of a voice-coach message: its text, the audio file it is synthesized to, and how
 * far synthesis got (status 0 new, 1 queued, 2 synthesized, -1 failed).
 */
public class FeedbackItem {

    private final CharSequence text;
    private String sessionId;
    private String fileName;
    private Uri fileUri;
    private volatile int status;
    private long delayMillis;

    public FeedbackItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    /** The id of the group this item belongs to. */
    public String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFileName() {
        return fileName;
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Pause after this item before the next one is played. */
    public long getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
