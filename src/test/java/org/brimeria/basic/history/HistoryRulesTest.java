/*
 * Checks the page list of HistoryPagerAdapter and the navigation driven by HistoryTabsViewModel.
 * Page ids come from two inputs that report separately: setLocalWorkouts tells whether the device
 * holds workouts, and setYears gives the cloud history. The tests read the ids back in pager order
 * through getItemId. The last test hosts the real HistoryFragment in ScreenHostActivity and reads
 * host.calls to see which navigation each view-model emission caused.
 */
package org.brimeria.basic.history;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.history.HistoryPagerAdapter;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserDay;
import org.brimeria.core.domain.model.user.UserHistory;

/** The rules the history tab rests on: which pages the pager shows, and when a search turns into navigation. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    /**
     * Reads every page id in pager order. As the tests show, 9999 is the device page, 8888 the
     * empty placeholder, and any other id a year.
     */
    private static List<Long> pages(HistoryPagerAdapter adapter) {
        Long[] ids = new Long[adapter.getItemCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = adapter.getItemId(i);
        }
        return Arrays.asList(ids);
    }

    private static HistoryPagerAdapter adapter() {
        // The adapter needs a fragment that is attached to an activity. commitNow attaches the
        // empty owner synchronously before the adapter is built from it.
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        Fragment owner = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(owner, "owner").commitNow();
        return new HistoryPagerAdapter(owner);
    }

    /**
     * Builds a history with one empty UserDay per date; only the dates matter to the page list.
     */
    private static UserHistory historyOf(LocalDate... dates) {
        UserHistory history = new UserHistory();
        List<UserDay> days = new java.util.ArrayList<>();
        for (LocalDate date : dates) {
            UserDay day = new UserDay();
            day.setDate(date);
            days.add(day);
        }
        history.addUserDays(days);
        return history;
    }

    @Test
    public void pagesAreTheDevicePageThenTheYearsNewestFirst() {
        HistoryPagerAdapter adapter = adapter();
        // Dates in 2022, 2024 and 2022 give the years {2024, 2022}, newest first, with a single
        // page for 2022. The device flag puts 9999 ahead, so the pages are [9999, 2024, 2022].
        adapter.setYears(historyOf(LocalDate.of(2022, 3, 1), LocalDate.of(2024, 5, 2), LocalDate.of(2022, 7, 9)));
        adapter.setLocalWorkouts(true);
        assertEquals(Arrays.asList(9999L, 2024L, 2022L), pages(adapter));

        // A later history without 2022 drops that page and keeps the device page first.
        adapter.setYears(historyOf(LocalDate.of(2023, 1, 1), LocalDate.of(2024, 1, 1)));
        assertEquals(Arrays.asList(9999L, 2024L, 2023L), pages(adapter));
    }

    @Test
    public void placeholderOnlyOnceBothSourcesAreEmpty() {
        HistoryPagerAdapter adapter = adapter();
        adapter.setLocalWorkouts(false);
        // Only the device side has reported, so nothing is shown yet, not even the placeholder.
        assertEquals(Collections.emptyList(), pages(adapter));
        adapter.setYears(new UserHistory());
        // Both sides have now reported empty, so the single placeholder page appears.
        assertEquals(Collections.singletonList(8888L), pages(adapter));

        adapter.setLocalWorkouts(true);
        // Device workouts replace the placeholder with the device page; the empty cloud history
        // adds no year pages.
        assertEquals(Collections.singletonList(9999L), pages(adapter));
    }

    @Test
    public void placeholderStaysWhenAnEmptySourceReportsAgain() {
        HistoryPagerAdapter adapter = adapter();
        adapter.setLocalWorkouts(false);
        adapter.setYears(new UserHistory());
        assertEquals(Collections.singletonList(8888L), pages(adapter));

        // Still nothing on the device nor in the cloud: the empty page stays.
        adapter.setLocalWorkouts(false);
        // Reporting empty again leaves the page list unchanged instead of toggling it.
        assertEquals(Collections.singletonList(8888L), pages(adapter));
        adapter.setYears(new UserHistory());
        assertEquals(Collections.singletonList(8888L), pages(adapter));
    }

    @Test
    public void aSearchNavigatesOnceAndFlagsOnEachEmission() {
        // The history screen is opened with a signed-in user.
        FirebaseAuth.getInstance().signInLocalAccount("rules@example.com", "Rita");
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        HistoryFragment history = HistoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        ShadowLooper.idleMainLooper();
        // The test relies on this being the view model the fragment observes; otherwise the
        // emissions below would record nothing.
        HistoryTabsViewModel viewModel = new ViewModelProvider(history).get(HistoryTabsViewModel.class);

        // A filter naming a workout navigates to that workout's summary once.
        viewModel.setFilter("w-1", true);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("showWorkoutSummary w-1"), host.calls);

        // Later emissions do not repeat the workout's navigation; a set flag navigates on each emission,
        // and setting a flag to the value it has emits nothing.
        viewModel.setDisplayCompact(true);
        // The second call sets the flag to the value it already has, so it emits nothing and only
        // one showRunner is recorded.
        viewModel.setDisplayCompact(true);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("showWorkoutSummary w-1", "showRunner"), host.calls);

        viewModel.setPagerEnabled(true);
        ShadowLooper.idleMainLooper();
        // Enabling the pager emits again: the still-set compact flag yields another showRunner,
        // then the pager flag adds showHistory, giving four calls in all.
        assertEquals(Arrays.asList("showWorkoutSummary w-1", "showRunner", "showRunner", "showHistory"), host.calls);
    }
}
