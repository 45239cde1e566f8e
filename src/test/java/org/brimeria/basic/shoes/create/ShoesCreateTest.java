package org.brimeria.basic.shoes.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.facade.ItemWatcher;
import app.facade.ProfilePictureUpdater;
import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;

import org.brimeria.basic.shoes.manager.ShoesManagerViewModel;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.LoadState;

/**
 * A shoe saved by the create-shoes screen's view model is listed by the shoes screen's view model, with the distance
 * it starts from counted in its total.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoesCreateTest {


    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void createdShoeIsListedAndCounted() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("shoes@example.com", "Ana");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        FirestoreFitnessRepository repository = new FirestoreFitnessRepository(firestore, storage,
                new UserDataRepository(firestore, storage, auth), auth);
        UserProfile profile = new UserProfile();
        profile.setHeight(170);
        profile.setWeight(65f);
        UserWeight weight = new UserWeight();
        weight.setWeight(65f);
        weight.setDate(new Date());
        UserWeights weights = new UserWeights();
        weights.addUserWeight(weight);
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();

        ShoesCreateViewModel create = new ShoesCreateViewModel(new ProfilePictureUpdater(repository));
        LiveData saved = create.getState();
        saved.observeForever(value -> { });
        create.saveShoes(new UserShoes.UserShoesBuilder(null, "Pegasus")
                .setInitialDistance(12_000).setLimitDistance(800_000).setRetired(false).build(), false);
        waitFor(() -> saved.getValue() != null && ((LoadState) saved.getValue()).status != 1);
        assertEquals(2, ((LoadState) saved.getValue()).status);

        ShoesManagerViewModel manager = new ShoesManagerViewModel(new ItemWatcher(repository));
        LiveData<LoadState<List<UserShoes>>> listed = manager.getShoes();
        listed.observeForever(value -> { });
        waitFor(() -> listed.getValue() != null && listed.getValue().status == 2
                && !listed.getValue().getData().get().isEmpty());
        List<UserShoes> shoes = listed.getValue().getData().get();
        assertEquals(1, shoes.size());
        assertEquals("Pegasus", shoes.get(0).getName());
        assertEquals(12_000, shoes.get(0).getTotalDistance());
    }
}
