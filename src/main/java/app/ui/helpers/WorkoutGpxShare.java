/*
 * Exports GPS points as a GPX 1.1 track and offers the file through the system share sheet.
 * shareWorkout rejects an empty list. saveGpxFile renders the XML with buildGpx and writes it
 * under the app's files directory. The file is then exposed as a FileProvider content URI that the
 * receiving app may read. A failure at any step shows a snackbar and stops the flow.
 */
package app.ui.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.brimeria.core.domain.model.workout.GpsData;

import app.resources.StringResources;
import snackbar.Snackbars;

/**
 * Builds a GPX file from the workout's location points and opens the share sheet
 * so the user can save or send it.
 */
public class WorkoutGpxShare {

    private final String logTag = getClass().getSimpleName();
    private final Activity activity;

    public WorkoutGpxShare(Activity activity) {
        this.activity = activity;
    }

    private String buildGpx(List<GpsData> points) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // the 'Z' suffix marks the times as UTC
        f.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The metadata time is the first point's timestamp, so the list must be non-empty, which
        // shareWorkout ensures.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>\n")
          .append("<gpx version=\"1.1\"\n")
          .append("   creator=\"BrimeRia\"\n")
          .append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n")
          .append("   xmlns=\"http://www.topografix.com/GPX/1/1\"\n")
          .append("   xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">\n")
          .append("   <metadata>\n")
          .append("      <name>BrimeRia training log</name>\n")
          .append("      <time>").append(f.format(points.get(0).getTs())).append("</time>\n")
          .append("   </metadata>\n")
          .append("   <trk>\n")
          .append("      <trkseg>\n");

        // When a point's trk differs from the previous point's, the current trkseg is closed and a
        // new one opened before that point. The closing tags below always end whichever segment is
        // open.
        int lastTrk = -1;
        for (int j = 0; j < points.size(); j++) {
            // trk values 1, 1, 2, 2 give two segments of two points each. The j > 0 guard stops
            // the first point from closing the segment opened in the header, whatever the -1 start
            // value.
            if (j > 0 && points.get(j).getTrk() != lastTrk) {
                sb.append("      </trkseg>\n      <trkseg>\n");
            }
            lastTrk = points.get(j).getTrk();
            sb.append("         <trkpt lat=\"").append(points.get(j).getPt().getLatitude()).append("\" lon=\"")
              .append(points.get(j).getPt().getLongitude()).append("\">\n");
            sb.append("            <ele>").append(points.get(j).getAlt()).append("</ele>\n");
            sb.append("            <time>").append(f.format(points.get(j).getTs())).append("</time>\n");
            sb.append("         </trkpt>\n");
        }

        return sb.append("      </trkseg>\n")
                 .append("   </trk>\n")
                 .append("</gpx>")
                 .toString();
    }

    private File saveGpxFile(List<GpsData> points) {
        // Names the file from the first point's time, as yyyyMMdd_HHmmss.gpx, in the default time
        // zone rather than UTC. A workout starting in the same second overwrites the earlier file.
        String pattern = "yyyyMMdd'_'HHmmss'.gpx'";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String workoutDateAndTime = sdf.format(points.get(0).getTs());
        String gpxContent = buildGpx(points);

        File workoutDirectory = new File(activity.getFilesDir(), "workouts");
        // If the directory can't be created, opening the stream throws and the catch returns null.
        workoutDirectory.mkdirs();

        try (FileOutputStream out = new FileOutputStream(new File(workoutDirectory, workoutDateAndTime));
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out)) {
            // With no charset given, the writer uses the platform default, which is UTF-8 on
            // Android and matches the XML declaration.
            outputStreamWriter.write(gpxContent);
            outputStreamWriter.close();
            out.close();
            return new File(workoutDirectory, workoutDateAndTime);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // A null return tells shareWorkout that saving failed.
            return null;
        }
    }

    /**
     * Saves the current workout as a GPX file and opens the system share sheet.
     */
    public void shareWorkout(List<GpsData> points) {
        if (points == null || points.isEmpty()) {
            Snackbars.makeError(activity.getApplicationContext(), StringResources.noGpsData).show();
            return;
        }

        File gpxFile = saveGpxFile(points);
        if (gpxFile == null) {
            Snackbars.make(activity.getApplicationContext(), StringResources.gpxSaveFailed).show();
            return;
        }

        Uri fileUri = null;
        try {
            // The authority must match a provider declared in the manifest that covers this file's
            // path. Otherwise getUriForFile throws IllegalArgumentException, which is reported and
            // shown as a share failure.
            fileUri = FileProvider.getUriForFile(
                    activity,
                    "org.brimeria.fileprovider",
                    gpxFile);
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Snackbars.make(activity.getApplicationContext(), StringResources.gpxShareFailed).show();
        }

        if (fileUri != null) {
            // setStream puts the URI in EXTRA_STREAM and setData repeats it as the intent data.
            // The read flag lets the chosen app open the content URI.
            Intent intent = new ShareCompat.IntentBuilder(activity)
                    .setStream(fileUri)
                    .getIntent()
                    .setData(fileUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser has an empty title and shows the list of target apps.
            activity.startActivity(Intent.createChooser(intent, ""));
        }
    }
}
