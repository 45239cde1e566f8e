/*
 * Seeds one account's store with a profile and a single unretired shoe, then opens the shoe list
 * fragment in a host activity. It polls the fragment's adapter until the list holds two rows and
 * checks that the first row is the "Active" header.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;


import io.reactivex.rxjava3.schedulers.Schedulers;

import app.firebase.FirestoreFitnessRepository;
import app.firebase.FirestoreFitnessRepositoryTest;
import app.res.ViewIds;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The shoe list: the user's shoes under their section header ("Active"; the header names are numeric resource ids). */
@RunWith(RobolectricTestRunner.class)
public class ShoesListScreenTest {

    @Test
    public void activeShoesAreListedUnderTheirHeader() throws Exception {
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor("shoes@example.com", "Ana");
        // Each write runs on the io scheduler while the test thread blocks on it, so both records
        // are stored before the screen is opened.
        repository.saveProfile(new UserProfile(), null).subscribeOn(Schedulers.io()).blockingAwait();
        repository.saveUser(new UserShoes.UserShoesBuilder(null, "Pegasus").setLimitDistance(800_000).setRetired(false).build(), null, false)
                .subscribeOn(Schedulers.io()).blockingAwait();

        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        ShoesListFragment list = ShoesListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ShoesAdapter adapter = (ShoesAdapter) ((RecyclerView) list.requireView()
                .findViewById(ViewIds.fabListRecyclerView)).getAdapter();
        // This makes up to 300 rounds of a 10 ms sleep plus a main-looper idle, about 3 s in all.
        // It stops once two rows are present; on timeout it falls through to the size assertion,
        // which then reports the count it saw.
        for (int i = 0; i < 300 && adapter.getCurrentList().size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(2, adapter.getCurrentList().size());
        assertEquals("Active", adapter.getCurrentList().get(0).getHeader());
    }
}
