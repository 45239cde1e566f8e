/*
 * Feeds a ViewPager2 one plancategory.PlanLibraryFragment per entry of
 * WorkoutCategories.LIBRARY_CATEGORIES. The page count and each page's category both read that one
 * list, so they stay aligned.
 */
package ls;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.brimeria.core.domain.model.shared.WorkoutCategories;

import plancategory.PlanLibraryFragment;

/**
 * One page per library category, in the order of WorkoutCategories.getLibraryCategoryNames().
 */
public class PlanLibraryPagerAdapter extends FragmentStateAdapter {

    public PlanLibraryPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions run from zero to getItemCount() minus one, so this get always stays inside the
        // list.
        return PlanLibraryFragment.newInstance(WorkoutCategories.LIBRARY_CATEGORIES.get(position));
    }

    @Override
    public int getItemCount() {
        return WorkoutCategories.LIBRARY_CATEGORIES.size();
    }
}
