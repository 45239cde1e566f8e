/*
 * Tests the accounts screen inside SettingsActivity. openAccounts builds a fresh activity and
 * navigates to the accounts fragment by calling onPreferenceStartFragment directly. row gives the
 * list a fixed size so that its first child, the music account row, exists, and rowSays polls that
 * row for a text while the account state updates. One test starts the sign-in, which finishes
 * without a token in this environment; the other saves a token first and then signs out through
 * the confirmation dialog.
 */
package org.brimeria.basic.settings.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.adamratzman.spotify.models.Token;
import com.google.firebase.auth.FirebaseAuth;

import app.spotify.SpotifyAuthProvider;

import org.brimeria.R;
import org.brimeria.basic.settings.SettingsActivity;
import org.brimeria.basic.settings.SettingsHeaderFragment;
import org.brimeria.core.audio.player.SpotifyPkceLoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Music settings: the linked Spotify account is shown, signed in through the music service's sign-in screen, and signed out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountsFragmentTest {

    /**
     * Set by openAccounts; each test uses it after opening the screen.
     */
    private SettingsActivity activity;

    @Before
    public void start() {
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Ana");
    }

    private SettingsAccountsFragment openAccounts() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SettingsHeaderFragment header = (SettingsHeaderFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        Preference accounts = header.findPreference(activity.getString(R.string.pref_key_accounts));
        // Calls the navigation callback directly instead of clicking, so navigation works even
        // while the accounts row is hidden from a plain user.
        activity.onPreferenceStartFragment(header, accounts);
        ShadowLooper.idleMainLooper();
        return (SettingsAccountsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static View row(SettingsAccountsFragment fragment) {
        RecyclerView list = (RecyclerView) findList(fragment.requireView());
        // Nothing lays the list out in a test window, so it is measured and laid out at 1080x1920;
        // without this step getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null if there is
     * none.
     */
    private static View findList(View view) {
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean rowSays(SettingsAccountsFragment fragment, String text) {
        // Tries up to 50 times at 20 ms, about 1 s, and returns false if the text never appears,
        // so the caller's assertTrue fails instead of hanging.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            View row = row(fragment);
            if (row != null && says(row, text)) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    private static boolean says(View view, String text) {
        // contentEquals needs an exact match of the whole text, so a text view that only contains
        // the string as part of a longer one does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (says(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void notLinkedAccountStartsTheSpotifySignInWhichFailsWithoutTheService() {
        SettingsAccountsFragment accounts = openAccounts();
        assertTrue(rowSays(accounts, "Spotify"));
        assertTrue(rowSays(accounts, activity.getString(R.string.coach_account_not_connected)));

        row(accounts).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotifyPkceLoginActivity.class.getName(), signIn.getComponent().getClassName());

        // Builds the sign-in activity from the intent that was started; here the authorization
        // fails and the activity finishes.
        SpotifyPkceLoginActivity login = Robolectric.buildActivity(SpotifyPkceLoginActivity.class, signIn).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("the sign-in screen closes after the failed authorization", login.isFinishing());
        // A null token, with null as the default, confirms that the failed sign-in stored nothing.
        assertNull(new SpotifyAuthProvider(RuntimeEnvironment.getApplication()).getAuthClient().getTokenOrDefault(null));
        assertTrue(rowSays(accounts, activity.getString(R.string.coach_account_not_connected)));
    }

    @Test
    public void linkedAccountIsShownConnectedAndCanBeSignedOut() {
        // A token kept from an earlier Spotify sign-in.
        new SpotifyAuthProvider(RuntimeEnvironment.getApplication()).getAuthClient()
                .saveToken(new Token("access", "Bearer", 3600, "refresh"));
        SettingsAccountsFragment accounts = openAccounts();
        assertTrue(rowSays(accounts, activity.getString(R.string.coach_account_connected)));

        row(accounts).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the sign-out confirmation; its positive button removes the token,
        // which is checked afterwards by text and then by reading the token.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rowSays(accounts, activity.getString(R.string.coach_account_not_connected)));
        assertNull(new SpotifyAuthProvider(RuntimeEnvironment.getApplication()).getAuthClient().getTokenOrDefault(null));
    }
}
