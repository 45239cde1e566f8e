/*
 * Tests the custom run editor that a plan opens, and the path from a saved custom run to the run
 * tab. open builds a plans host, registers a fragment result listener for ARG_TRAINING that stores
 * the bundle in result, sets four zone values and adds the editor for run-7, so the first two
 * tests can check what the editor hands back. The third test starts from the main activity with a
 * saved profile, adds a run through the custom runs list, opens its summary sheet and checks the
 * workout the run tab receives.
 */
package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.plan.wizard.PlansHostActivity;
import app.repository.UserDataRepository;
import app.res.ViewIds;
import app.resources.ViewResources;
import training.ui.TrainingSummarySheet;

import org.brimeria.MainActivity;
import org.brimeria.R;
import org.brimeria.basic.runner.RunnerFragment;
import org.brimeria.core.services.runner.RunnerService;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * The custom run editor a plan's training list opens: it edits a copy of the run, adds zones with the button and
 * hands the finished run back to the screen that opened it; a saved run starts from the custom runs list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRunCreatorScreenTest {
    /**
     * A one-element array lets the listener lambda store the bundle. JUnit makes a new instance
     * for each test, so it starts null every time, and the test without zones relies on it staying
     * null.
     */
    private final Bundle[] result = new Bundle[1];

    private CustomRunCreatorFragment open(Training training) {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        // The listener is tied to the host's lifecycle, which setup() has already resumed, so a
        // posted result is delivered without further steps.
        host.getSupportFragmentManager().setFragmentResultListener("ARG_TRAINING", host, (key, bundle) -> result[0] = bundle);
        StandardZones zones = new StandardZones();
        // Four zone values are set on the zones object given to the editor.
        zones.setValue(1, 420);
        zones.setValue(2, 360);
        zones.setValue(3, 300);
        zones.setValue(4, 240);
        CustomRunCreatorFragment editor = CustomRunCreatorFragment.newInstance("run-7", training, zones);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    @Test
    public void addingZonesAndSavingHandsBackTheNewRun() {
        Training training = new Training();
        // The given training starts with one zone of 900; the last assertion checks that the
        // editor left this object unchanged.
        training.getZones().add(new TrainingZone(2, 900));
        CustomRunCreatorFragment editor = open(training);
        View root = editor.requireView();

        // Idling after the click lets the list update before its item count is read.
        root.findViewById(ViewResources.addZoneButton).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView zones = root.findViewById(ViewResources.zonesList);
        assertEquals(2, zones.getAdapter().getItemCount());
        // The toolbar's next button is the save action that posts the result.
        root.findViewById(ViewResources.standard_toolbar_next_button).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(result[0]);
        assertEquals("run-7", result[0].getString("ARG_TRAINING_ID"));
        Training saved = Parcels.unwrap(result[0].getParcelable("ARG_TRAINING"));
        assertEquals(2, saved.getZones().size());
        // The added entry is second in the list and has zone number 1.
        assertEquals(1, saved.getZones().get(1).getZone());
        // The expected duration is the sum of the existing zone's 900 and 300 for the added one.
        assertEquals(900 + 300, saved.getTrainingDuration());
        assertEquals(1, training.getZones().size()); // the run it was given stays as it was
    }

    @Test
    public void aRunWithoutZonesIsNotHandedBack() {
        // With no zones the save posts nothing, so result stays null.
        CustomRunCreatorFragment editor = open(new Training());
        editor.requireView().findViewById(ViewResources.standard_toolbar_next_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(result[0]);
    }

    @Test
    public void aSavedRunStartsThroughTheAdGateAndTheRunTabOpensWithIt() throws Exception {
        // Signing in and saving a profile with pace zones gives MainViewModel a user to load,
        // which the await below waits for.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        UserProfile user = new UserProfile();
        user.setPaceZones(new StandardZones());
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                .saveProfile(user, new UserWeights()).subscribeOn(Schedulers.io()).blockingAwait();
        Application app = RuntimeEnvironment.getApplication();
        // Declaring the runner service unbindable makes bindService fail under Robolectric, so
        // opening the run tab does not connect to it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, RunnerService.class)); // the run itself is not recorded here
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel shared = new ViewModelProvider(main).get(MainViewModel.class);
        await(() -> shared.getUser() != null);
        // The view of the custom runs list in frame_container is kept so its list can be read
        // after other fragments cover it.
        main.showCustomRuns(false); // the run tab's card that opens the custom runs
        ShadowLooper.idleMainLooper();
        View runs = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();

        runs.findViewById(ViewIds.addButton).performClick();
        ShadowLooper.idleMainLooper();
        // The editor is found among the manager's fragments by type; its add and next clicks are
        // not idled in between, since the list is awaited instead.
        View editor = shownOnTop(main, CustomRunCreatorFragment.class).requireView();
        editor.findViewById(ViewResources.addZoneButton).performClick();
        editor.findViewById(ViewResources.standard_toolbar_next_button).performClick();
        RecyclerView list = runs.findViewById(ViewIds.workoutList);
        // The saved run reaches the list asynchronously, so the test waits until exactly one row
        // is shown before clicking it.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The summary sheet's action button starts the run; afterwards frame_container must hold a
        // RunnerFragment.
        shownOnTop(main, TrainingSummarySheet.class).requireView().findViewById(ViewResources.summaryActionButton).performClick();
        ShadowLooper.idleMainLooper();

        Fragment runTab = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(RunnerFragment.class, runTab.getClass());
        // The run tab gets the workout as a Parcels-wrapped ARG_WORKOUT argument; its mode must be
        // 2, and it carries the single zone added in the editor.
        Workout run = Parcels.unwrap(runTab.requireArguments().getParcelable("ARG_WORKOUT"));
        assertEquals(2, run.getMode());
        assertEquals(1, run.getTrainingZones().size());
    }

    /**
     * Iterates the manager's fragments and keeps the last one of the given type, so the latest
     * match in the list wins; returns null if none match.
     */
    private static Fragment shownOnTop(MainActivity main, Class<?> type) {
        Fragment found = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            found = type.isInstance(fragment) ? fragment : found;
        }
        return found;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each time, then
     * asserts the condition so a timeout fails the test instead of passing silently.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
