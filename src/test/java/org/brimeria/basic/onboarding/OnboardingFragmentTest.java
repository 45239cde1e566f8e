/*
 * Drives the onboarding flow inside a ScreenHostActivity under Robolectric, moving from step to
 * step by clicking the current step's views and confirming its dialogs. Each step is a child
 * fragment in the onboarding fragment's own container, so the helpers idle the main looper before
 * reading or clicking, which lets pending fragment transactions and posted work finish. The host
 * records the navigation calls it receives in its calls list, and the tests read that list to see
 * where the flow ended. Setup signs in a local account before the activity is built, so every test
 * starts on the first step as a signed-in user.
 */
package org.brimeria.basic.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.firebase.FirestoreFitnessRepository;
import app.onboarding2.FitnessLevelFragment;
import app.onboarding3.OnboardingLocationFragment;
import app.onboarding3.OnboardingNotificationFragment;
import app.repository.UserDataRepository;
import app.res.ViewIds;
import ui.onboarding.OnboardingWeightFragment;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserProfile;

/** Onboarding, step by step through its screens: the answers end in the user's saved profile, then home opens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {

    /**
     * Kept so a test can recreate the activity as a configuration change would.
     */
    private ActivityController<ScreenHostActivity> controller;
    /**
     * Its calls list collects the host's navigation calls in order, and the assertions compare
     * that list's text form.
     */
    private ScreenHostActivity host;
    /**
     * Reassigned after a recreate, because the old instance belongs to the destroyed activity.
     */
    private OnboardingFragment onboarding;

    @Before
    public void start() {
        // Signing in before the activity exists means any screen that reads the current user finds
        // one from the start.
        FirebaseAuth.getInstance().signInLocalAccount("new.runner@example.com", "Noa");
        // setup() takes the activity through create, start and resume, so the fragment below
        // attaches to a resumed host.
        controller = Robolectric.buildActivity(ScreenHostActivity.class).setup();
        host = controller.get();
        onboarding = OnboardingFragment.newInstance();
        // commitNow adds the fragment synchronously, so it is attached when the next line runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, onboarding).commitNow();
        // Lets the onboarding fragment place its first step into its child container.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns whichever step fragment sits in the onboarding container right now; the idle first
     * lets any pending step change land.
     */
    private Fragment step() {
        ShadowLooper.idleMainLooper();
        return onboarding.getChildFragmentManager().findFragmentById(ViewIds.viewIdFragmentContainer);
    }

    /**
     * The click goes to a view inside the current step, so the id must exist in that step's
     * layout.
     */
    private void click(int id) {
        step().requireView().findViewById(id).performClick();
        // Step changes are posted to the main looper, so without this idle the next step() could
        // still see the old step.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the positive button of the most recently shown dialog, then idles so its callback's
     * effects are applied.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void answersAreSavedInTheProfileAndHomeOpens() throws Exception {
        assertTrue(step() instanceof FitnessLevelFragment);
        // Picks the second fitness level before continuing; the pace zone checks at the end depend
        // on this choice.
        click(ViewIds.level_2);
        click(ViewIds.button_continue);

        assertTrue(step() instanceof OnboardingWeightFragment);
        // Fetches the view model scoped to the onboarding fragment; the test relies on the steps
        // reading this same instance.
        OnboardingViewModel viewModel = new ViewModelProvider(onboarding).get(OnboardingViewModel.class);
        viewModel.updateWeight(72.5f);   // what the weight and height pickers report
        viewModel.setHeight(181);
        click(ViewIds.buttonContinue);

        // No permission was granted: both permission steps are shown and skipped.
        assertTrue(step() instanceof OnboardingLocationFragment);
        click(ViewIds.locationContinueButton);
        confirmLatestDialog();
        assertTrue(step() instanceof OnboardingNotificationFragment);
        click(ViewIds.notificationContinueButton);
        confirmLatestDialog();

        // The profile is saved off the main thread, so this polls up to 100 times at 20 ms, about
        // two seconds, idling the looper each time until home is requested.
        for (int i = 0; i < 100 && !host.calls.contains("showRunner"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The exact text checks that showRunner was the only call the host received.
        assertEquals("home opens once the profile is saved", "[showRunner]", host.calls.toString());

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // Reads the profile back through a fresh repository on an I/O thread, so the assertions
        // see what was stored rather than the view model's copy.
        UserProfile saved = (UserProfile) new FirestoreFitnessRepository(firestore, storage,
                new UserDataRepository(firestore, storage, auth), auth).fetchWeights().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(72.5f, saved.getWeight(), 0f);
        assertEquals(181, saved.getHeight());
        // Fitness level 2 sets its pace zones.
        assertEquals(0.54, saved.getPaceZones().getValue(1), 1e-9);
        assertEquals(0.27, saved.getPaceZones().getValue(4), 1e-9);
    }

    @Test
    public void continuingWithoutAWeightAsksForIt() {
        // Continues from the first step without picking a level, which still reaches the weight
        // step.
        click(ViewIds.button_continue);
        assertTrue(step() instanceof OnboardingWeightFragment);

        // No weight was reported, so continuing here should open a dialog instead of moving on.
        click(ViewIds.buttonContinue);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(org.brimeria.R.string.onboarding_weight_not_set),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue("the step stays", step() instanceof OnboardingWeightFragment);
    }

    @Test
    public void turningTheScreenKeepsTheStepShown() {
        click(ViewIds.button_continue);
        assertTrue(step() instanceof OnboardingWeightFragment);

        // Recreation destroys the fragment instances, so the field is looked up again in the new
        // activity before step() reads it.
        controller.recreate();
        onboarding = (OnboardingFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        assertTrue("the weight step stays", step() instanceof OnboardingWeightFragment);
    }

    @Test
    public void backOnTheFirstStepOffersToSignOut() {
        // Back is sent straight to the fragment; on the first step it asks for confirmation
        // through a dialog.
        onboarding.handleBack();
        confirmLatestDialog();

        // Confirming is expected to pass exactly one back call to the host while the first step
        // stays shown.
        assertEquals("[onBackPressed2]", host.calls.toString());
        assertTrue(step() instanceof FitnessLevelFragment);
    }
}
