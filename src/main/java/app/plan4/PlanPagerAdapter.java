/*
 * Supplies the two pages of the plan flow to ViewPager2: position 0 is a WeekPlanFragment and
 * position 1 a ZonesFragment, each created fresh on request.
 */
package app.plan4;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class PlanPagerAdapter extends FragmentStateAdapter {

  public PlanPagerAdapter(Fragment fragment) {
    super(fragment);
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    final Fragment result;
    switch (position) {
      case 0:
        result = WeekPlanFragment.newInstance();
        break;
      case 1:
        result = ZonesFragment.newInstance();
        break;
      default:
        // getItemCount returns 2, which keeps the pager within positions 0 and 1; any other
        // position throws.
        throw new IllegalStateException("Unexpected value: " + position);
    }

    return result;
  }

  @Override
  public int getItemCount() {
    return 2;
  }

}
