/*
 * Stores one shoe for a signed-in user, waits until the shoe appears in the watched list, and
 * opens ShoeDetailFragment with its id in a fresh host activity. The screen fills in
 * asynchronously, so the local await helper polls the looper until the name and the menu items are
 * ready. The second test then works the toolbar menu: it renames the shoe through the edit dialog,
 * retires it, and uses it again, checking after each step that the view and the menu title show
 * the stored change.
 */
package app.shoes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;


import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.facade.ItemWatcher;
import app.firebase.FirestoreFitnessRepository;
import app.firebase.FirestoreFitnessRepositoryTest;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A shoe of the signed-in user, opened as the shoe list's navigation opens it, shows its name and its distance, and
 * after a rename and retire from its menu, the stored name and state.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoeDetailScreenTest {


    /**
     * Polls up to 300 times, sleeping 10 ms before each looper drain, for about three seconds. It
     * then asserts the condition, so a timeout fails at the wait itself.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs a user in with a profile and the given shoe, and opens the shoe as the shoe list's navigation does. */
    @SuppressWarnings("unchecked")
    private static ShoeDetailFragment openStoredShoe(String email, UserShoes stored) throws Exception {
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor(email, "Ana");
        // Both writes block, so the profile is saved before the shoe write starts.
        repository.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        repository.saveUser(stored, null, false).subscribeOn(Schedulers.io()).blockingAwait();
        AtomicReference<List<UserShoes>> shoes = new AtomicReference<>();
        // The unchecked cast treats the emitted list as UserShoes; the helper waits until it holds
        // at least one entry.
        new ItemWatcher(repository).watchAll().subscribe(list -> shoes.set((List<UserShoes>) list));
        await(() -> shoes.get() != null && !shoes.get().isEmpty());

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        // The id is read from the emitted list rather than from the built object, and the first
        // entry is the one that opens.
        ShoeDetailFragment detail = ShoeDetailFragment.newInstance(shoes.get().get(0).getShoesId());
        // commitNow attaches the fragment synchronously; its views exist but are only filled once
        // the data arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        return detail;
    }

    @Test
    public void storedShoeOpensWithNameAndDistance() throws Exception {
        ShoeDetailFragment detail = openStoredShoe("shoe-detail@example.com", new UserShoes.UserShoesBuilder(null, "Pegasus")
                .setInitialDistance(12_000).setLimitDistance(800_000).setRetired(false).build());
        TextView name = detail.requireView().findViewById(R.id.shoe_detail_name);
        TextView distance = detail.requireView().findViewById(R.id.shoe_detail_distance);
        // An empty name means the shoe has not loaded yet.
        await(() -> name.getText().length() > 0);

        assertEquals("Pegasus", name.getText().toString());
        // The expected text comes from the fragment's own formatter for the 12 000 initial
        // distance, so the check holds whatever units the formatter outputs.
        assertEquals(detail.unitFormatter.formatDistance(12_000, true), distance.getText().toString());
    }

    @Test
    public void renamedAndRetiredShoeShowsItsStoredValues() throws Exception {
        ShoeDetailFragment detail = openStoredShoe("shoe-rename@example.com", new UserShoes.UserShoesBuilder(null, "Boston 12")
                .setLimitDistance(800_000).setRetired(false).build());
        ScreenHostActivity host = (ScreenHostActivity) detail.requireActivity();
        TextView name = detail.requireView().findViewById(R.id.shoe_detail_name);
        Menu menu = ((Toolbar) detail.requireView().findViewById(R.id.shoe_detail_toolbar)).getMenu();
        // Menu actions are attempted only once the rename item is enabled and the name is shown.
        await(() -> name.getText().length() > 0 && menu.findItem(R.id.shoe_detail_rename).isEnabled());

        // Triggers the rename item the way a tap would; the drain lets its dialog show.
        menu.performIdentifierAction(R.id.shoe_detail_rename, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.dialog_edit_text)).setText("Boston 12 Race");
        // Confirms the new name that was typed into the dialog's edit field.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the new name is shown and retire is enabled before using it.
        await(() -> "Boston 12 Race".contentEquals(name.getText()) && menu.findItem(R.id.shoe_detail_retire).isEnabled());
        menu.performIdentifierAction(R.id.shoe_detail_retire, 0);
        // After retiring, the same menu item's title switches to the unretire text.
        await(() -> host.getString(R.string.shoe_detail_unretire).contentEquals(menu.findItem(R.id.shoe_detail_retire).getTitle()));

        assertEquals("Boston 12 Race", name.getText().toString());
        assertEquals(host.getString(R.string.shoe_detail_unretire), menu.findItem(R.id.shoe_detail_retire).getTitle().toString());
        // "Use again" puts the retired shoe back in use.
        await(() -> menu.findItem(R.id.shoe_detail_retire).isEnabled());
        // A second tap, made only once the item is enabled again, puts the shoe back in use and
        // restores the retire title.
        menu.performIdentifierAction(R.id.shoe_detail_retire, 0);
        await(() -> host.getString(R.string.shoe_detail_retire).contentEquals(menu.findItem(R.id.shoe_detail_retire).getTitle()));
    }
}
