/*
 * Deletes the regular files directly inside a directory and leaves subdirectories and their
 * contents alone.
 */
package storage;

import java.io.File;

/** Deletes the voice coach's synthesized audio files. */
public final class FeedbackCleaner {

    private FeedbackCleaner() {
    }

    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; in that case
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
