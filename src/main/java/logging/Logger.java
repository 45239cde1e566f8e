package logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Event log of a run, kept for testers only: logDate(workout date) opens the log file of that workout in
 * files/workoutLogs (uploaded later by the log reporter worker); log(level, text) appends "time;level;text" lines to
 * it and does nothing while no log is open.
 */
public class Logger {

    private final File directory;
    private File current;

    public Logger(Context context) {
        this.directory = new File(context.getFilesDir(), "workoutLogs");
    }

    public synchronized void logDate(Date date) {
        directory.mkdirs();
        current = new File(directory, new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(date));
        log("0", "workout " + date);
    }

    public synchronized void log(String level, String text) {
        if (current == null) return;
        try (Writer writer = new FileWriter(current, true)) {
            writer.write(System.currentTimeMillis() + ";" + level + ";" + text + "\n");
        } catch (IOException ignored) {
            // the event log is best effort
        }
    }
}
