/*
 * Supplies the pages and tab titles for PlanFragment's pager. Each page fragment is built from the
 * same plan id, and titles are resolved through the host fragment's context. createFragment and
 * getPageTitle share one position numbering, and TabLayoutMediator asks for a title at each
 * position below getItemCount.
 */
package app.plan2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.plan.ui.PlanDetailsFragment;
import app.res2.StringIds;

/**
 * Adapter for viewpage inside the PlanFragment.
 */
public class PlanPagerAdapter extends FragmentStateAdapter {

    private final Context context;
    private final String planId;

    public PlanPagerAdapter(Fragment fragment, String planId) {
        super(fragment);

        // requireContext throws if the fragment is detached. PlanFragment builds this adapter in
        // onCreateView, while it is attached.
        context = fragment.requireContext();
        this.planId = planId;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = planDetails.PlanDetailsFragment.newInstance(planId);
                break;
            case 1:
                fragment = PlanDetailsFragment.newInstance(planId);
                break;
            case 2:
                fragment = app.plandetails.PlanDetailsFragment.newInstance(planId);
                break;
            case 3:
                fragment = app.plandetails.PlanDetailsFragment.newInstance(planId);
                break;
            default:
                // A position outside the switch throws IllegalStateException rather than returning
                // a null page.
                throw new IllegalStateException("Unexpected value: " + position);
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Called from PlanFragment.configureTab for each tab the mediator creates. The title is read
     * from the context on every call.
     */
    public String getPageTitle(int position) {
        String title;

        switch (position) {
            case 0:
                title = context.getString(StringIds.tabDetailsTitle);
                break;
            case 1:
                title = context.getString(StringIds.tabTrainingsTitle);
                break;
            case 2:
                title = context.getString(StringIds.tabReviewsTitle);
                break;
            case 3:
                title = context.getString(StringIds.tabReviewsTitle);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + position);
        }

        return title;
    }
}
