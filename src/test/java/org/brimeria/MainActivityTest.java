package org.brimeria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;

import org.brimeria.basic.history.HistoryFragment;
import org.brimeria.basic.onboarding.OnboardingFragment;
import org.brimeria.basic.profile.ProfileFragment;
import org.brimeria.basic.runner.RunnerFragment;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.plan.library.PlanLibraryFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shell after sign-in: MainActivity loads the user's profile, opens the run tab, and the bottom bar switches
 * between the four tabs; a user without a profile document is sent to onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shownIn(MainActivity activity, Class<?> expected) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (expected.isInstance(shown)) {
                return shown;
            }
            Thread.sleep(10);
        }
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void signIn(boolean withProfile) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        if (withProfile) {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            FirebaseStorage storage = FirebaseStorage.getInstance();
            new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth)
                    .saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        }
    }

    @Test
    public void signedInUserLandsOnTheRunTabAndTheBarSwitchesTabs() throws Exception {
        signIn(true);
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
    public void userWithoutProfileIsSentToOnboarding() throws Exception {
        signIn(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownIn(activity, OnboardingFragment.class) instanceof OnboardingFragment);
    }
}
