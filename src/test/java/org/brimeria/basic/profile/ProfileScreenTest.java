package org.brimeria.basic.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.shared.MainViewModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile tab shows the signed-in user: the name from the shell's user, the BMI from the stored height and
 * weights, and the user's shoes on the shoes card.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {


    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void profileShowsTheUser() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("profile@example.com", "Ana");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        FirestoreFitnessRepository repository = new FirestoreFitnessRepository(firestore, storage,
                new UserDataRepository(firestore, storage, auth), auth);
        UserProfile profile = new UserProfile();
        profile.setHeight(175);
        profile.setWeight(70f);
        UserWeight weight = new UserWeight();
        weight.setWeight(70f);
        weight.setDate(new Date());
        UserWeights weights = new UserWeights();
        weights.addUserWeight(weight);
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();
        UserProfile stored = (UserProfile) repository.fetchWeights().subscribeOn(Schedulers.io()).blockingGet();
        stored.setShoes(Collections.singletonMap("s1", new UserShoesSimple("s1", "Pegasus", false, true, null)));

        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        new ViewModelProvider(activity).get(MainViewModel.class).setUser(stored);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProfileFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ana", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        TextView bmi = activity.findViewById(R.id.bmi_value_text);
        waitFor(() -> "BMI 22.9".contentEquals(bmi.getText()));
        assertEquals("BMI 22.9", bmi.getText().toString());
        RecyclerView shoes = activity.findViewById(app.res.ViewIds.barrier_list_recycler_view);
        assertEquals(1, shoes.getAdapter().getItemCount());
    }
}
