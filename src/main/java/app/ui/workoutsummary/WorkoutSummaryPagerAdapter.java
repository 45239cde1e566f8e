/*
 * Pager adapter for the workout summary screen with four fixed pages: summary, detail, splits and
 * workout detail. getPageTitle and getItem switch on the same positions 0 to 3 and both throw
 * IllegalStateException for any other value. Every page fragment is created with the workoutId and
 * detailed flag passed to the constructor.
 */
package app.ui.workoutsummary;

import res.StringIds;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.workoutdetail.WorkoutDetailFragment;

import app.workout.summary.WorkoutSummaryFragment;

import workout.splits.WorkoutSplitsFragment;

public class WorkoutSummaryPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final String workoutId;
    private final boolean detailed;

    /**
     * The context is kept only to resolve page titles from StringIds.
     */
    public WorkoutSummaryPagerAdapter(final Context context, final FragmentManager fragmentManager, final String workoutId, final boolean detailed) {
        super(fragmentManager, 1);

        this.context = context;
        this.workoutId = workoutId;
        this.detailed = detailed;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getPageTitle and getItem, because any other position throws there.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must stay in the same position order as getItem, or a tab would label the wrong
        // page.
        switch (position) {
            case 0: {
                return context.getString(StringIds.TITLE_SUMMARY);
            }
            case 1: {
                return context.getString(StringIds.TITLE_DETAIL);
            }
            case 2: {
                return context.getString(StringIds.TITLE_SPLITS);
            }
            case 3: {
                return context.getString(StringIds.TITLE_WORKOUT_DETAIL);
            }
            default: {
                throw new IllegalStateException("Unexpected value: " + position);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment instance. Positions 1 and 3 both use a
        // WorkoutDetailFragment, but from two different packages, so position 3 names its class in
        // full.
        switch (position) {
            case 0: {
                return WorkoutSummaryFragment.newInstance(workoutId, detailed);
            }
            case 1: {
                return WorkoutDetailFragment.newInstance(workoutId, detailed);
            }
            case 2: {
                return WorkoutSplitsFragment.newInstance(workoutId, detailed);
            }
            case 3: {
                return app.workout.detail.WorkoutDetailFragment.newInstance(workoutId, detailed);
            }
            default: {
                throw new IllegalStateException("Unexpected value: " + position);
            }
        }
    }
}
