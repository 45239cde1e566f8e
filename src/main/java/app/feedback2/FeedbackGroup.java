package app.feedback2;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One voice-coach message: the items spoken one after another. State 0 new, 1 synthesizing,
 * 2 ready to play, -1 failed. A start time holds playback back until then; an end time drops the
 * message when it can no longer be played before it.
 */
public class FeedbackGroup {

    private final String id = UUID.randomUUID().toString();
    private final List<FeedbackItem> items;
    private volatile int state;
    private long startTime;
    private long endTime;

    public FeedbackGroup(List<FeedbackItem> items) {
        this.items = new ArrayList<>(items);
        for (FeedbackItem item : this.items) {
            item.setSessionId(id);
        }
    }

    public String getId() {
        return id;
    }

    public List<FeedbackItem> getItems() {
        return items;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Gives each item its own audio file in the feedback directory, named after the group and its position. */
    public void generateFeedbackUris(Context context) {
        File directory = FeedbackRepository.getFeedbackDirectory(context);
        for (int i = 0; i < items.size(); i++) {
            FeedbackItem item = items.get(i);
            String fileName = id + "_" + i + ".wav";
            item.setFileName(fileName);
            item.setFileUri(Uri.fromFile(new File(directory, fileName)));
        }
    }
}
