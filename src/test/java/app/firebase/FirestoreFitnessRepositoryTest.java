/*
 * Writes and reads a user's profile records through FirestoreFitnessRepository. repositoryFor
 * signs a local account in and builds the repository over the default Firebase instances. The
 * first test saves a profile with one weight entry, then reads it back with fetchWeights and reads
 * the history with fetchHistory. The second test observes observeUser for an account that has
 * never saved a profile and expects a failed Result with the NOT_FOUND code.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;

import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.repository.UserDataRepository;
import app.result.Result;

/**
 * The user's records in the Firestore stand-in, written and read through the app's own repository: the onboarding
 * profile batch (UserDataWriter) and the reads the main screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class FirestoreFitnessRepositoryTest {

    /** Signs a local account in and returns the app's repository over the Firebase stand-ins. */
    public static FirestoreFitnessRepository repositoryFor(String email, String name) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The display name given here is what the stored profile later reports from getName; the
        // second test passes null for an account without one.
        auth.signInLocalAccount(email, name);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        return new FirestoreFitnessRepository(firestore, storage, new UserDataRepository(firestore, storage, auth), auth);
    }

    @Test
    public void onboardingProfileReadsBackWithItsHistory() {
        FirestoreFitnessRepository repository = repositoryFor("onboarded@example.com", "Ana");
        String uid = FirebaseAuth.getInstance().getUid();

        UserProfile profile = new UserProfile();
        profile.setHeight(172);
        profile.setWeight(61.5f);
        UserWeight weight = new UserWeight();
        weight.setWeight(61.5f);
        weight.setDate(new Date(1_700_000_000_000L));
        UserWeights weights = new UserWeights();
        weights.addUserWeight(weight);

        // Blocked on the io scheduler so that both documents exist before the reads below.
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();

        // fetchWeights emits the stored profile. The uid and name checks show those fields are
        // filled from the signed-in account, since the profile built above sets only height and
        // weight.
        UserProfile stored = (UserProfile) repository.fetchWeights().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(uid, stored.getUserId());
        assertEquals("Ana", stored.getName());
        assertEquals(172, stored.getHeight());
        // A zero delta is fine because 61.5 is exactly representable as a float.
        assertEquals(61.5f, stored.getWeight(), 0f);

        UserHistory history = (UserHistory) repository.fetchHistory().subscribeOn(Schedulers.io()).blockingGet();
        // A history document keyed by the same uid is created by the same save, even though no
        // history was passed in.
        assertEquals(uid, history.getUserId());
    }

    @Test
    public void missingProfileIsReportedAsNotFound() {
        FirestoreFitnessRepository repository = repositoryFor("newcomer@example.com", null);

        LiveData live = repository.observeUser();
        // LiveData loads only while it has an active observer, so an empty observer is attached
        // before anything is read.
        live.observeForever(value -> { });
        // At most five main-looper drains, stopping as soon as a value has been posted.
        for (int i = 0; i < 5 && live.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        Result result = (Result) live.getValue();
        assertNotNull(result);
        assertFalse(result.isSuccess());
        // The error is kept as the FirebaseFirestoreException itself, so its code can be read
        // after the cast.
        assertTrue(result.error instanceof FirebaseFirestoreException);
        assertEquals(FirebaseFirestoreException.Code.NOT_FOUND, ((FirebaseFirestoreException) result.error).getCode());
    }
}
