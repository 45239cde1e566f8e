/*
 * Tests the create-shoes view model and fragment against a repository built for a local account,
 * then read back what was stored through a separate ShoesManagerViewModel. Background saves and
 * loads reach the main thread only when its looper is idled, so waitFor polls with short sleeps
 * and idles after each one. The first test saves through the view model, the second through the
 * fragment's toolbar menu after entering a name, and the third drives the distance dialog to the
 * slider's maximum and then draws the screen. The first two tests store a profile before any shoe
 * is created.
 */
package org.brimeria.basic.shoes.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;


import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.facade.ItemWatcher;
import app.facade.ProfilePictureUpdater;
import app.firebase.FirestoreFitnessRepository;
import app.firebase.FirestoreFitnessRepositoryTest;
import app.shoes.create.ShoesCreateFragment;

import org.brimeria.R;
import org.brimeria.basic.profile.edit.EditDialogFragment;
import org.brimeria.basic.ScreenHostActivity;

import org.brimeria.basic.shoes.manager.ShoesManagerViewModel;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.google.android.material.slider.Slider;

import state.LoadState;

/**
 * A shoe saved by the create-shoes screen's view model is listed by the shoes screen's view model, with the distance
 * it starts from counted in its total; the screen itself saves a named shoe from its toolbar and refuses one without
 * a name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoesCreateTest {


    /**
     * Polls at most 300 times with 10 ms sleeps, about three seconds, and idles the main looper
     * after each sleep so posted LiveData updates get delivered. It returns silently when time
     * runs out, so the caller's next assertion is what reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user's shoes as the shoe list's view model lists them, once it holds any. */
    private static List<UserShoes> listedShoes(FirestoreFitnessRepository repository) throws InterruptedException {
        // A new manager over its own ItemWatcher on the same repository reads the stored shoes
        // independently of whichever object saved them.
        ShoesManagerViewModel manager = new ShoesManagerViewModel(new ItemWatcher(repository));
        LiveData<LoadState<List<UserShoes>>> listed = manager.getShoes();
        // The empty observer keeps the LiveData active so it delivers values, and it stays
        // registered for the rest of the test.
        listed.observeForever(value -> { });
        // Status 2 is the success status, as LoadState.success sets it, and the non-empty check
        // keeps an early empty success from being taken as the result. On timeout the next line
        // throws instead.
        waitFor(() -> listed.getValue() != null && listed.getValue().status == 2
                && !listed.getValue().getData().get().isEmpty());
        return listed.getValue().getData().get();
    }

    @Test
    public void createdShoeIsListedAndCounted() throws Exception {
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor("shoes@example.com", "Ana");
        UserProfile profile = new UserProfile();
        profile.setHeight(170);
        profile.setWeight(65f);
        UserWeight weight = new UserWeight();
        weight.setWeight(65f);
        weight.setDate(new Date());
        UserWeights weights = new UserWeights();
        weights.addUserWeight(weight);
        // Runs the save on the io scheduler and blocks until it completes, so the profile and its
        // single weight entry, dated now, exist before any shoe is saved.
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();

        ShoesCreateViewModel create = new ShoesCreateViewModel(new ProfilePictureUpdater(repository));
        LiveData saved = create.getState();
        saved.observeForever(value -> { });
        create.saveShoes(new UserShoes.UserShoesBuilder(null, "Pegasus")
                .setInitialDistance(12_000).setLimitDistance(800_000).setRetired(false).build(), false);
        // Waits only for the status to leave 1, the loading status. A failed save therefore ends
        // the wait with status 0 and fails the next assertion instead of stalling.
        waitFor(() -> saved.getValue() != null && ((LoadState) saved.getValue()).status != 1);
        assertEquals(2, ((LoadState) saved.getValue()).status);

        List<UserShoes> shoes = listedShoes(repository);
        assertEquals(1, shoes.size());
        assertEquals("Pegasus", shoes.get(0).getName());
        // The shoe starts at an initial distance of 12_000 and no runs are logged against it, so
        // the expected total is exactly that initial distance.
        assertEquals(12_000, shoes.get(0).getTotalDistance());
    }

    @Test
    public void theScreenRefusesAnEmptyNameAndSavesANamedShoe() throws Exception {
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor("new-shoes@example.com", "Ana");
        // Stores a bare profile with null for the weights before the fragment opens.
        repository.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShoesCreateFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        // Measuring and laying out at an exact 1080 by 1920 gives the views real positions and
        // heights that getLocationInWindow can compare.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] appBar = new int[2];
        int[] name = new int[2];
        host.findViewById(R.id.edit_item_app_bar).getLocationInWindow(appBar);
        host.findViewById(R.id.edit_item_note).getLocationInWindow(name);
        // The fields sit under the app bar, not stacked on it.
        assertTrue(name[1] >= appBar[1] + host.findViewById(R.id.edit_item_app_bar).getHeight());

        Menu menu = ((Toolbar) host.findViewById(R.id.edit_item_toolbar)).getMenu();
        // The result of this call is not checked here. The refusal is shown later when the list
        // holds exactly one shoe, the named one.
        menu.performIdentifierAction(R.id.action_save, 0);  // no name yet: refused
        ((TextView) host.findViewById(R.id.note_item_text)).setText("Adios 8");
        // performIdentifierAction returns true when the save item was handled.
        assertTrue(menu.performIdentifierAction(R.id.action_save, 0));

        List<UserShoes> shoes = listedShoes(repository);
        assertEquals(1, shoes.size());
        assertEquals("Adios 8", shoes.get(0).getName());
    }

    @Test
    public void anInitialDistanceAtTheSlidersEndKeepsTheScreenDrawable() throws Exception {
        // No repository or profile is set up here because only the view's behaviour is checked.
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShoesCreateFragment.newInstance()).commitNow();
        Slider slider = host.findViewById(R.id.edit_item_slider);
        // Clicking the field opens an EditDialogFragment, and idling the looper runs the pending
        // transaction so the fragment can be found.
        host.findViewById(R.id.edit_item_field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditDialogFragment distance = null;
        // Keeps the last EditDialogFragment the manager holds. If there is none, distance stays
        // null and getDialog throws.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditDialogFragment) distance = (EditDialogFragment) fragment;
        }
        AlertDialog dialog = (AlertDialog) distance.getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(String.valueOf((int) slider.getValueTo()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Drawing into a bitmap-backed canvas makes the slider render with its value at the end of
        // its range. The test passes only if drawing does not throw and the range remains
        // non-empty.
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertTrue(slider.getValueFrom() < slider.getValueTo());
    }
}
