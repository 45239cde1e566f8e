/*
 * Exercises the workout share screen against a run that is created, given GPS points and synced
 * before the screen opens. shareScreen builds that state, hosts the share fragment in the summary
 * activity and returns only after the distance text matches the formatted 5000, so both tests
 * start from a loaded screen. The photo test walks the gallery pick and the crop activity by
 * feeding their results back through the shadow activity, waits for the view model's workout to
 * reach version 2, presses share and inspects the JPEG the chooser receives. Each test destroys
 * its activity controller at the end.
 */
package app.workout.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.storage.FirebaseStorage;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;

import org.brimeria.R;
import org.brimeria.basic.workout.share.WorkoutShareViewModel;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.Workout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.firebase.FirestoreFitnessRepository;
import app.firebase.WorkoutRepositoryImpl;
import app.repository.UserDataRepository;
import app.ui.workoutsummary.SummaryHostActivity;
import app.units.UnitFormatterImpl;
import app.workout.db.LiveWorkoutQueries;
import app.workout3.WorkoutLoaderImpl;

/**
 * The share screen of a synced run (opened from the summary menu) loads the run from the backend and draws its
 * distance, duration and pace over the preview, with the map and photo backgrounds to choose from; sharing it with a
 * photo background hands the share chooser the square JPEG.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutShareScreenTest {

    /** The share screen of a synced 5 km run, once its distance shows. */
    private static ActivityController<SummaryHostActivity> shareScreen() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("sharer@example.com", "Ines");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        BrimeRiaLocalDatabase database = BrimeRiaLocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Both repositories share the same auth, Firestore and local database; the direct executor
        // makes the live query work run on the calling thread.
        FirestoreFitnessRepository users =
                new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth);
        WorkoutRepositoryImpl workouts = new WorkoutRepositoryImpl(database, firestore, auth,
                new LiveWorkoutQueries(database, MoreExecutors.newDirectExecutorService()));
        // An empty profile is saved first, and the save is awaited before any workout is written.
        users.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();

        Workout run = new Workout();
        run.setUserId(auth.getUid());
        // A fixed start makes each GPS timestamp predictable: sample i is start plus i times 60
        // 000 ms, so the five samples span 240 000 ms.
        long start = 1_719_000_000_000L;
        run.setDate(new Date(start));
        run.setDistance(5_000);
        run.setDuration(1_500);
        // calculateStats returns the new workout's id, which the sensor writes, the sync and the
        // fragment argument all use.
        String workoutId = (String) workouts.calculateStats(run, null).subscribeOn(Schedulers.io()).blockingGet();
        for (int i = 0; i < 5; i++) {
            // Latitude rises by 0.001 per sample while longitude stays at 7.0, giving five
            // distinct points along one line.
            workouts.saveSensorData(run, new GpsData(new GeoPoint(45.0 + i * 0.001, 7.0), 100, start + i * 60_000L, 3f, 1),
                    null, null).subscribeOn(Schedulers.io()).blockingAwait();
        }
        // fetchToken syncs the workout by id; blocking on it means the share screen opens on an
        // already synced run.
        new WorkoutLoaderImpl(users, workouts).fetchToken(workoutId).subscribeOn(Schedulers.io()).blockingGet();

        ActivityController<SummaryHostActivity> controller = Robolectric.buildActivity(SummaryHostActivity.class).setup();
        SummaryHostActivity activity = controller.get();
        // commitNow attaches the fragment before the polling loop starts reading its views.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(SummaryHostActivity.CONTAINER_ID, ShareFragment.newInstance(workoutId))
                .commitNow();

        // The expected text comes from the app's own formatter built on the activity, so the check
        // follows whatever unit the configuration selects.
        UnitFormatterImpl units = new UnitFormatterImpl(activity);
        String distance = units.formatDistance(5_000, false);
        // Polls up to 150 rounds of 20 ms, about 3 s, idling the main looper each round so loaded
        // data reaches the view; the assertion after the loop reports the text if the wait ran
        // out.
        for (int i = 0; i < 150; i++) {
            TextView value = activity.findViewById(R.id.value_start_view);
            if (value != null && distance.contentEquals(value.getText())) {
                break;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(distance, ((TextView) activity.findViewById(R.id.value_start_view)).getText().toString());
        return controller;
    }

    @Test
    public void syncedRunIsReadyToShare() throws Exception {
        ActivityController<SummaryHostActivity> controller = shareScreen();
        SummaryHostActivity activity = controller.get();
        // The 1500 duration is formatted with the shared helper, so the test checks agreement with
        // it rather than a literal string.
        assertEquals(app.ui.helpers.TrainingUtils.formatDuration(1_500),
                ((TextView) activity.findViewById(R.id.value_end_view)).getText().toString());
        // Unlike the values above, the pace caption is compared as a literal.
        assertEquals("min/mi", ((TextView) activity.findViewById(R.id.caption_view)).getText().toString());
        RecyclerView backgrounds = activity.findViewById(R.id.recycler_view);
        // At least one background option must be bound to the list's adapter.
        assertTrue(backgrounds.getAdapter().getItemCount() > 0);
        // Driving the controller through pause, stop and destroy releases the activity before the
        // next test.
        controller.pause().stop().destroy();
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen at xxhdpi density, so the share render is laid out
     * on a known display.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sharingWithAPhotoBackgroundHandsTheChooserTheImage() throws Exception {
        ActivityController<SummaryHostActivity> controller = shareScreen();
        SummaryHostActivity activity = controller.get();
        // Idling once more lets the list bind its view holders, which
        // findViewHolderForAdapterPosition needs to return one.
        shadowOf(Looper.getMainLooper()).idle();
        // The last background is a photo from the gallery: the user picks one and the crop screen crops it.
        RecyclerView backgrounds = activity.findViewById(R.id.recycler_view);
        // Clicking the last item's card starts an activity for a result, which the shadow records
        // instead of launching.
        backgrounds.findViewHolderForAdapterPosition(backgrounds.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.share_control_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the recorded intent, which is needed to answer that same
        // request with receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A 1600 by 1200 JPEG in the cache dir serves as the picked photo; its 4:3 shape differs
        // from the square output checked at the end.
        File photo = new File(activity.getCacheDir(), "park.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick is answered with RESULT_OK and a file Uri, after which the screen starts the
        // crop activity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // Only create() runs on the crop activity; whatever result code and intent it holds then
        // are handed back as the crop result.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The view model is looked up from the fragment in the container, giving the instance the
        // screen itself uses.
        WorkoutShareViewModel model = new ViewModelProvider(
                activity.getSupportFragmentManager().findFragmentById(SummaryHostActivity.CONTAINER_ID))
                .get(WorkoutShareViewModel.class);
        // Polls for about 3 s until the workout's version is 2; unlike shareScreen, this loop has
        // no assertion of its own.
        for (int i = 0; i < 150 && model.getWorkout().getVersion() != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The chooser starts asynchronously after the click, so each round idles the looper and
        // takes the next started intent until one appears, for at most 150 rounds.
        activity.findViewById(R.id.button).performClick();
        Intent chooser = null;
        for (int i = 0; i < 150 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT; its EXTRA_STREAM Uri is
        // opened through the content resolver.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // decodeStream fills outMimeType, outWidth and outHeight of these options from the shared
        // stream.
        BitmapFactory.Options image = new BitmapFactory.Options();
        try (InputStream in = activity.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            BitmapFactory.decodeStream(in, null, image);
        }
        assertEquals("image/jpeg", image.outMimeType);
        // The 1600 by 1200 input must come out square at 1080 by 1080.
        assertEquals(1080, image.outWidth);
        assertEquals(1080, image.outHeight);
        controller.pause().stop().destroy();
    }
}
