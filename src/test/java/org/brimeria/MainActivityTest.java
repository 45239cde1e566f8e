/*
 * Drives MainActivity under Robolectric after signing a local user in and, optionally, saving an
 * empty profile to Firestore. Every check then waits for the fragment in the frame container to be
 * of the expected class. The tests cover the landing tab, switching tabs with the bottom bar,
 * onboarding for a user without a profile, and a unit change made in SettingsActivity reaching the
 * profile tab. They also cover a shared plan link routed through DeepLinkActivity into
 * MainActivity, and the premium card's button. Profile loading and screen changes finish on
 * background threads and the main looper, so checks go through shownIn's polling rather than
 * asserting right after an action.
 */
package org.brimeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.firebase.FirestoreFitnessRepository;
import app.plan2.PlanFragment;
import app.premium.PremiumPurchaseFragment;
import app.repository.UserDataRepository;

import org.brimeria.basic.history.HistoryFragment;
import org.brimeria.basic.onboarding.OnboardingFragment;
import org.brimeria.basic.profile.ProfileFragment;
import org.brimeria.basic.runner.RunnerFragment;
import org.brimeria.basic.settings.SettingsActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.utils.links.DeepLinkResolver;
import org.brimeria.plan.library.PlanLibraryFragment;
import org.brimeria.basic.profile.ProfileScreenTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shell after sign-in: MainActivity loads the user's profile, opens the run tab, and the bottom bar switches
 * between the four tabs; a user without a profile document is sent to onboarding; a shared plan link opens the plan's
 * details; "Get premium" on the profile's premium card opens the purchase screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Polls up to 300 rounds, roughly three seconds of sleeping plus looper work. Each round
     * drains the main looper's queued messages and then looks at the container. Sleeping between
     * rounds lets background threads post their results to the looper.
     */
    private static Fragment shownIn(MainActivity activity, Class<?> expected) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (expected.isInstance(shown)) {
                return shown;
            }
            Thread.sleep(10);
        }
        // On timeout it returns whatever is shown, possibly null, instead of throwing. Callers
        // that assert instanceof then fail there, and callers that only use it to wait carry on.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Without a profile no profile document exists for the signed-in user, which is the case that
     * routes to onboarding.
     */
    private static void signIn(boolean withProfile) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        if (withProfile) {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            FirebaseStorage storage = FirebaseStorage.getInstance();
            // The save blocks until it finishes on the io scheduler, so the profile exists before
            // any activity is built; building the activity first would race against the write.
            new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                    .saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        }
    }

    @Test
    public void signedInUserLandsOnTheRunTabAndTheBarSwitchesTabs() throws Exception {
        signIn(true);
        // setup() takes the activity through create, start and resume, which is what starts the
        // profile load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownIn(activity, RunnerFragment.class) instanceof RunnerFragment);

        NavigationBarView bar = activity.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.navigation_history);
        assertTrue(shownIn(activity, HistoryFragment.class) instanceof HistoryFragment);
        bar.setSelectedItemId(R.id.navigation_trainings);
        assertTrue(shownIn(activity, PlanLibraryFragment.class) instanceof PlanLibraryFragment);
        bar.setSelectedItemId(R.id.navigation_profile);
        assertTrue(shownIn(activity, ProfileFragment.class) instanceof ProfileFragment);
    }

    @Test
    public void unitChangeInSettingsReachesTheProfileTab() throws Exception {
        signIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarView bar = activity.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.navigation_profile);
        shownIn(activity, ProfileFragment.class);
        // This reference is looked up again after each tab round-trip below, because the profile
        // fragment may rebuild its views and an old view would keep showing stale text.
        TextView distance = activity.findViewById(R.id.basic_data_header_second_label); // en-US locale: "Miles"

        // Settings -> General -> Units: Metric, as the user picks it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the settings fragment attach before it is looked up in the container.
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container))
                .findPreference(settings.getString(R.string.pref_key_settings_general)).performClick();
        // Clicking General opens a nested screen. Idling lets it replace the container's fragment,
        // so the next lookup finds the screen that holds the unit preference.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPreference) ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container)).findPreference(settings.getString(R.string.pref_key_unit_system)))
                .setValue(settings.getString(R.string.unit_system_metric));

        // Back on the shell, the profile tab shows kilometres.
        for (int i = 0; i < 50 && !"Kilometers".contentEquals(distance.getText()); i++) {
            // Switching away and back re-shows the profile tab, giving it a chance to read the new
            // unit. This repeats for up to 50 rounds before the assertion below decides.
            bar.setSelectedItemId(R.id.navigation_history);
            shownIn(activity, HistoryFragment.class);
            bar.setSelectedItemId(R.id.navigation_profile);
            shownIn(activity, ProfileFragment.class);
            distance = activity.findViewById(R.id.basic_data_header_second_label);
        }
        assertEquals("Kilometers", distance.getText().toString());
    }

    @Test
    public void sharedPlanLinkOpensThePlanDetails() throws Exception {
        signIn(true);
        Context app = RuntimeEnvironment.getApplication();
        Uri[] shared = new Uri[1];
        // The resolver hands its result to a callback whose value is cast to Uri. The one-element
        // array lets the lambda store it, and the idle below runs posted work so shared[0] is set
        // before use.
        new DeepLinkResolver().resolveLink(app, "plan-1", result -> shared[0] = (Uri) result.value);
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = new Intent(Intent.ACTION_VIEW, shared[0]).addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest routes a browsable VIEW intent for this link to
        // DeepLinkActivity. If nothing matched, resolveActivity would return null and this line
        // would throw.
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // DeepLinkActivity forwards by starting MainActivity. That started intent is taken from
        // the shadow and used to build MainActivity, so whatever it carries is what MainActivity
        // receives.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        // The plan id given to the resolver must survive the whole route: link, DeepLinkActivity,
        // MainActivity, and finally the PlanFragment's arguments.
        assertEquals("plan-1", shownIn(activity, PlanFragment.class).requireArguments().getString("ARG_PLAN_ID"));
    }

    @Test
    public void getPremiumOnTheProfileCardOpensThePurchaseScreen() throws Exception {
        signIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownIn(activity, RunnerFragment.class);
        ((NavigationBarView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        shownIn(activity, ProfileFragment.class);

        // A finger on the card's button: the touch goes through the card as Android dispatches it.
        ViewGroup card = activity.findViewById(R.id.profile_premium_info);
        // Tapping through the card instead of calling performClick on the button puts the card's
        // own touch handling into the test.
        ProfileScreenTest.tap(card, card.findViewById(R.id.premium_info_action));
        assertTrue(shownIn(activity, PremiumPurchaseFragment.class) instanceof PremiumPurchaseFragment);
    }

    @Test
    public void userWithoutProfileIsSentToOnboarding() throws Exception {
        signIn(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no profile document, MainActivity opens onboarding instead of the run tab.
        assertTrue(shownIn(activity, OnboardingFragment.class) instanceof OnboardingFragment);
    }
}
