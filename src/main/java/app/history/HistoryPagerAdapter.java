/*
 * Drives a ViewPager2 of history pages keyed by integers: one page per workout year, newest first,
 * plus a local-workouts page (9999) and a placeholder page (8888) that appears only when nothing
 * else does. Each key doubles as the stable item id, so FragmentStateAdapter can match existing
 * fragments after insertions and removals. setLocalWorkouts and setYears each edit the key list
 * with exact notify calls, mark their source as loaded, then call updateYearPlaceholder, which
 * acts only after both have reported at least once.
 */
package app.history;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.history.ui.HistoryFragment;


import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.brimeria.core.domain.model.user.UserDay;
import org.brimeria.core.domain.model.user.UserHistory;

public class HistoryPagerAdapter extends FragmentStateAdapter {
    // Page keys: years, plus 8888 for the placeholder page and 9999 for the local workouts page
    private final List<Integer> yearItems; // Mutable list to manage dynamic item
    private boolean localLoaded;
    private boolean remoteLoaded;

    // Constructor
    public HistoryPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
        this.yearItems = new ArrayList<>();
    }

    // Collects the distinct years of all user days that have a date
    private List<Integer> extractYears(UserHistory history) {
        Objects.requireNonNull(history);
        Set<Integer> years = new HashSet<>();
        for (UserDay day : history.getAllUserDays()) {
            if (day.getDate() != null) {
                years.add(day.getDate().getYear());
            }
        }
        return new ArrayList<>(years);
    }

    public boolean hasLocalWorkouts() {
        return yearItems.contains(9999);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Ids come from getItemId, which returns the int key, so narrowing back to int loses
        // nothing for ids this adapter produced.
        return yearItems.contains((int) itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Key 8888 gives the tabs fragment, 9999 the local HistoryFragment, and any other key a
        // per-year fragment built from that year.
        if (yearItems.get(position) == 8888) {
            return HistoryTabsFragment.newInstance();
        } else if (yearItems.get(position) == 9999) {
            return HistoryFragment.newInstance();
        } else {
            return history.ui.HistoryFragment.newInstance(yearItems.get(position));
        }
    }

    public boolean hasPlaceholderYear() {
        return yearItems.contains(8888);
    }

    private void updateYearPlaceholder() {
        // Wait for both data sources to finish loading
        if (!localLoaded || !remoteLoaded) {
            // Debug message is built but not emitted
            new StringBuilder().append("updateNullYear: Workout data not yet processed. Local=").append(localLoaded)
                .append(". Remote=").append(remoteLoaded);
            return;
        }

        // Add the placeholder page as the first item if there are no other pages
        new StringBuilder().append("updateNullYear: start ").append(this.yearItems);
        // Worked cases: [] or [8888] add or keep the placeholder, giving [8888]; [8888, 9999] has
        // size two, so the placeholder is removed, leaving [9999].
        if (this.yearItems.isEmpty() || (this.yearItems.size() == 1 && hasPlaceholderYear())) {
            if (!hasPlaceholderYear()) {
                this.yearItems.add(0, 8888);
                notifyItemInserted(0);
            }
        } else {
            // Remove previously added placeholder page
            int index = this.yearItems.indexOf(8888);
            if (this.yearItems.remove(Integer.valueOf(8888))) {
                notifyItemRemoved(index);
            }
        }
        new StringBuilder().append("updateNullYear: end ").append(this.yearItems);
    }

    @Override
    public int getItemCount() {
        return yearItems.size();
    }

    public void setLocalWorkouts(boolean isWorkoutsAvailable) {
        new StringBuilder().append("setLocalWorkouts: start ").append(this.yearItems);
        if (isWorkoutsAvailable) {
            if (!hasLocalWorkouts()) {
                // Put at position 0; the year loop never places a year before a larger key, so
                // this page stays first.
                yearItems.add(0, 9999);
                notifyItemInserted(0);
            }
        } else {
            // Remove previously added local workouts page
            int index = this.yearItems.indexOf(9999);
            if (this.yearItems.remove(Integer.valueOf(9999))) {
                notifyItemRemoved(index);
            }
        }
        this.localLoaded = true;
        updateYearPlaceholder();
        new StringBuilder().append("setLocalWorkouts: end ").append(this.yearItems);
    }

    @Override
    public long getItemId(int position) {
        // The key itself is the id, e.g. the 2024 page has id 2024 and the local page 9999.
        return yearItems.get(position);
    }

    public void setYears(UserHistory history) {
        Objects.requireNonNull(history);
        new StringBuilder().append("setYears: start ").append(this.yearItems);
        // With no days, year pages already in the list are left untouched; only the loaded flag
        // and the placeholder are updated.
        if (history.getAllUserDays() == null || history.getAllUserDays().isEmpty()) {
            this.remoteLoaded=true;
            updateYearPlaceholder();
            return;
        }
        List<Integer> newYears = extractYears(history);
        Collections.sort(newYears, Collections.reverseOrder());

        new StringBuilder().append("setYears: newYears ").append(newYears);
        // Walk backwards so removals keep the remaining positions valid
        for (int position = yearItems.size() - 1; position >= 0; position--) {
            int item = yearItems.get(position);
            // Sentinel pages are managed elsewhere; only year keys missing from the new data are
            // dropped.
            if (item != 9999 && item != 8888) {
                int index = newYears.indexOf(item);
                if (index == -1) {
                    yearItems.remove(position);
                    notifyItemRemoved(position);
                    new StringBuilder().append("setYears: removed ").append(item);
                }
            }
        }
        for (int year : newYears) {
            if (!yearItems.contains(year)) {
                boolean inserted=false;
                for (int i = 0; i < yearItems.size(); i++) {
                    // Inserts before the first smaller key, keeping descending order, and both
                    // sentinels exceed any year below 8888, so years land after them. Example:
                    // with [9999, 2024], year 2022 finds no smaller key and is appended, giving
                    // [9999, 2024, 2022], while 2025 goes in at index 1.
                    if (year > yearItems.get(i)) {
                        yearItems.add(i, year);
                        notifyItemInserted(i);
                        new StringBuilder().append("setYears: inserted ").append(year);
                        inserted=true;
                        break;
                    }
                }
                if (!inserted) {
                    yearItems.add(year); // No smaller key present: append at the end
                    notifyItemInserted(yearItems.size() - 1);
                    new StringBuilder().append("setYears: inserted ").append(year);
                }
            }

        }
        this.remoteLoaded=true;
        updateYearPlaceholder();
        new StringBuilder().append("setYears: end ").append(this.yearItems);
    }
}
