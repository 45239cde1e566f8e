package app.shoes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.facade.ItemWatcher;
import app.firebase.FirestoreFitnessRepository;
import app.repository.UserDataRepository;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A shoe of the signed-in user, opened as the shoe list's navigation opens it, shows its name and its distance.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoeDetailScreenTest {


    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storedShoeOpensWithNameAndDistance() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("shoe-detail@example.com", "Ana");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        FirestoreFitnessRepository repository = new FirestoreFitnessRepository(firestore, storage,
                new UserDataRepository(firestore, storage, auth), auth);
        repository.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        repository.saveUser(new UserShoes.UserShoesBuilder(null, "Pegasus").setInitialDistance(12_000)
                .setLimitDistance(800_000).setRetired(false).build(), null, false)
                .subscribeOn(Schedulers.io()).blockingAwait();
        AtomicReference<List<UserShoes>> shoes = new AtomicReference<>();
        new ItemWatcher(repository).watchAll().subscribe(list -> shoes.set((List<UserShoes>) list));
        await(() -> shoes.get() != null && !shoes.get().isEmpty());

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        ShoeDetailFragment detail = ShoeDetailFragment.newInstance(shoes.get().get(0).getShoesId());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        TextView name = detail.requireView().findViewById(R.id.shoe_detail_name);
        TextView distance = detail.requireView().findViewById(R.id.shoe_detail_distance);
        await(() -> name.getText().length() > 0);

        assertEquals("Pegasus", name.getText().toString());
        assertEquals(detail.unitFormatter.formatDistance(12_000, true), distance.getText().toString());
    }
}

