/*
 * Checks premium behaviour for a signed-in user with no purchase, using a plain ScreenHostActivity
 * built fresh before each test. One test opens the purchase fragment and calls its view model's
 * purchase directly, expecting no activity to start and premium to stay inactive. The other drives
 * PremiumAccessManager through its dialog and records every access state it emits. Access is
 * granted only once the premium override is set.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.premium.billing.ui.PremiumPurchaseViewModel;
import org.brimeria.core.shared.MainViewModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import premium.PremiumAccessManager;

/** Premium: an unpaid user sees no active premium, a purchase without the store's offer goes nowhere, and premium content stays gated. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseFragmentTest {

    private ScreenHostActivity host;

    @Before
    public void start() {
        // Signs in before the host is built, so the user exists from the host's creation onward.
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Ana");
        host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
    }

    @Test
    public void unpaidUserSeesNoPremiumAndCannotBuyWithoutTheStoreOffer() {
        PremiumPurchaseFragment premium = PremiumPurchaseFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, premium).commitNow();
        ShadowLooper.idleMainLooper();

        View root = premium.requireView();
        // Both subscription cards stay hidden for this user.
        assertEquals(View.GONE, root.findViewById(R.id.premium_month_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.premium_year_card).getVisibility());
        MainViewModel main = new ViewModelProvider(host).get(MainViewModel.class);
        // assertNotEquals with TRUE accepts both false and a value that was never set.
        assertNotEquals(Boolean.TRUE, main.getPremiumActiveLive().getValue());
        assertNull("no premium dialog", ShadowDialog.getLatestDialog());

        // Calls purchase directly with a product id and an offer id. Afterwards no activity may
        // have been started, and premium must still not be active.
        new ViewModelProvider(premium).get(PremiumPurchaseViewModel.class)
                .purchase(host, "brimeria.premium", "premium-1m-offer");
        ShadowLooper.idleMainLooper();
        assertNull("no billing flow is started", shadowOf(host).getNextStartedActivity());
        assertNotEquals(Boolean.TRUE, main.getPremiumActiveLive().getValue());
    }

    @Test
    public void premiumContentAsksAnUnpaidUserAndIsNeverGrantedByClosingTheDialog() {
        PremiumAccessManager access = new PremiumAccessManager(host);
        String key = "SUBSCRIPTION_EMPTY_AD_ID";

        java.util.List<Object> states = new java.util.ArrayList<>();
        // observeForever needs no lifecycle owner and appends every emitted state, so states
        // emitted between assertions are not lost.
        access.getAccessState(key).observeForever(states::add);
        access.requestPremiumContent(host, key);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button carries the go-premium label.
        assertEquals(host.getString(R.string.premium_dialog_go_premium),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Going premium emits the state the assertions label "go premium" (4) and never the one
        // labelled "granted" (1).
        assertTrue("go premium", states.contains(4));
        assertFalse(states.contains(1));

        // Resetting the state lets the same key be requested again.
        access.resetAccessState(key);
        access.requestPremiumContent(host, key);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing the dialog leaves the state that the assertion labels cancelled (3).
        assertEquals("cancelled", 3, access.getAccessState(key).getValue());
        assertFalse(states.contains(1));

        // Only a premium subscription lets the content through.
        access.setPremiumOverride(true);
        // With the override set, the request grants access at once, with no dialog and no looper
        // drain before the check.
        access.requestPremiumContent(host, key);
        assertEquals("granted", 1, access.getAccessState(key).getValue());
    }
}
