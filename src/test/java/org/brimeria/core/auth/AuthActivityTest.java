/*
 * Starts AuthActivity with no signed-in user and checks that the only thing it launches is the
 * sign-in activity for a result. It then builds that sign-in activity from the same intent, passes
 * its result code and data back, and expects the main screen to start as a cleared new task while
 * the launcher finishes. The @Before method signs out before each test so no user carries over
 * from another run.
 */
package org.brimeria.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: with no one signed in it runs the sign-in flow, and a completed sign-in opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Before
    public void signedOut() {
        // Idling after sign-out lets any queued auth-state callbacks run before the activity is
        // built.
        FirebaseAuth.getInstance().signOut();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withNoUserShowsSignInAndAfterSignInStartsMainActivity() {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        ShadowLooper.idleMainLooper();
        AuthActivity auth = controller.get();
        assertNotNull("injected through the object graph", auth.reporter);

        // No user: the sign-in flow is started, nothing else.
        ShadowActivity.IntentForResult signIn = shadowOf(auth).getNextStartedActivityForResult();
        assertNotNull(signIn);
        assertEquals("com.firebase.ui.auth.LocalSignInActivity", signIn.intent.getComponent().getClassName());
        // The test expects a start-for-result to also appear in the plain started-activities
        // queue. The null check that follows proves nothing else was started.
        assertEquals(signIn.intent, shadowOf(auth).getNextStartedActivity());
        assertNull(shadowOf(auth).getNextStartedActivity());

        // The FirebaseUI stand-in signs the local account in and answers.
        Activity picker = Robolectric.buildActivity(com.firebase.ui.auth.LocalSignInActivity.class, signIn.intent)
                .create().get();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // receiveResult delivers the result to auth as if it came from the sign-in activity.
        shadowOf(auth).receiveResult(signIn.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        Intent main = shadowOf(auth).getNextStartedActivity();
        assertNotNull(main);
        assertEquals("org.brimeria.MainActivity", main.getComponent().getClassName());
        // Masking ignores any other flags, but both NEW_TASK and CLEAR_TASK must be set so the
        // main screen replaces the existing task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                main.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(auth.isFinishing());
    }
}
