package org.brimeria.basic.runner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.runner.ui.RunnerScreen;

import music.MusicFragment;

import app.runner.ui2.RunnerTrainingFragment;

import org.brimeria.basic.runner.control.gauges.RunnerControlGaugesFragment;

/**
 * Shows the run selector alone, or during a run the control gauges with the music page beside
 * them. Item ids are RunnerScreen ordinals. Reordering the enum constants changes the ids, and
 * with them the saved fragment state tied to each id.
 */
class RunnerPagerAdapter extends FragmentStateAdapter {
    private final List items = new ArrayList();
    private RunnerScreen selectedType;

    public RunnerPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public static boolean matchesTypeOrdinal(long ordinal, RunnerScreen type) {
        return compareOrdinal(ordinal, type);
    }

    private void clearItems() {
        // The count is read before clearing, because getItemCount is the list size.
        int itemCount = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    private static boolean compareOrdinal(long ordinal, RunnerScreen type) {
        return type.ordinal() == ordinal;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Item ids are the ordinals of the page types
        return items.stream().anyMatch(new TypeOrdinalPredicate(itemId));
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only three screen types have pages. Any other RunnerScreen in items throws when its page
        // is created.
        RunnerScreen type = (RunnerScreen) items.get(position);
        if (type == RunnerScreen.RUN_SELECTOR) {
            return RunnerTrainingFragment.newInstance();
        }
        if (type == RunnerScreen.CONTROL_GAUGES) {
            return RunnerControlGaugesFragment.newInstance();
        }
        if (type == RunnerScreen.MUSIC_PLAYER) {
            return MusicFragment.newInstance();
        }
        throw new IllegalStateException("Unexpected type: " + type);
    }

    /**
     * Only stored here; it has no effect on which pages are shown.
     */
    public RunnerScreen getSelectedType() {
        return this.selectedType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<RunnerScreen> getItems() {
        return items;
    }

    /**
     * Must follow the same ordinal rule as containsItem, or existing fragments would not be
     * matched to their items.
     */
    @Override
    public long getItemId(int position) {
        RunnerScreen pageItem = (RunnerScreen) items.get(position);
        return pageItem.ordinal();
    }

    /**
     * Replaces all pages with the CONTROL_GAUGES page at position 0 and the MUSIC_PLAYER page
     * beside it.
     */
    public void showControlGauges() {
        clearItems();
        items.add(RunnerScreen.CONTROL_GAUGES);
        items.add(RunnerScreen.MUSIC_PLAYER);
        notifyItemRangeInserted(0, 2);
    }

    /**
     * Replaces all pages with a single RUN_SELECTOR page at position 0.
     */
    public void showRunSelector() {
        clearItems();
        items.add(RunnerScreen.RUN_SELECTOR);
        notifyItemInserted(0);
    }

    public void setSelectedType(RunnerScreen selectedType) {
        this.selectedType = selectedType;
    }
}
