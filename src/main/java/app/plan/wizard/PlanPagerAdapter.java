/*
 * Supplies the wizard's three pages by position, in order: a plan form, a pace zone page and a
 * second plan page from app.training2.
 */
package app.plan.wizard;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import plan.ui.PlanFragment;
import pacing.PaceZonesFragment;

public class PlanPagerAdapter extends FragmentStateAdapter {

    public PlanPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return PlanFragment.newInstance();

            case 1:
                return PaceZonesFragment.newInstance();

            case 2:
                return app.training2.PlanFragment.newInstance();

            default:
                // Positions outside 0 to 2 throw, which cannot happen while getItemCount stays at
                // 3.
                throw new IllegalStateException("Unexpected value: " + position);
        }
    }

    @Override
    public int getItemCount() {
        // Must equal the number of cases in createFragment.
        return 3;
    }
}
