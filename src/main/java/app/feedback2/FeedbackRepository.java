package app.feedback2;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The voice-coach groups that are being synthesized, looked up by the synthesis callbacks by
 * group id or item file name. A group leaves the store once it is ready (state 2) or failed (-1).
 */
public class FeedbackRepository {

    private final List<FeedbackGroup> groups = new CopyOnWriteArrayList<>();

    /** The folder that holds the synthesized audio files. */
    public static File getFeedbackDirectory(Context context) {
        File directory = new File(context.getCacheDir(), "feedback");
        directory.mkdirs();
        return directory;
    }

    public List<FeedbackGroup> getGroups() {
        return groups;
    }

    public FeedbackGroup findGroupById(String id) {
        for (FeedbackGroup group : groups) {
            if (group.getId().equals(id)) {
                return group;
            }
        }
        return null;
    }

    public FeedbackItem findItemByFileName(String fileName) {
        for (FeedbackGroup group : groups) {
            for (FeedbackItem item : group.getItems()) {
                if (fileName != null && fileName.equals(item.getFileName())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Derives the group state from its items: synthesizing while an item is queued or not yet handed
     * to the engine (a skipped item has no text), otherwise ready when at least one item was
     * synthesized, else failed.
     */
    public void updateGroupState(FeedbackGroup group) {
        boolean queued = false;
        boolean synthesized = false;
        for (FeedbackItem item : group.getItems()) {
            queued |= item.getStatus() == 1
                    || (item.getStatus() == 0 && item.getText().length() > 0 && item.getFileName() != null);
            synthesized |= item.getStatus() == 2;
        }
        if (queued) {
            group.setState(1);
        } else {
            group.setState(synthesized ? 2 : -1);
            groups.remove(group);
        }
    }
}
