/*
 * Hosts the workout summary's tabbed pager inside a coordinator layout. The constructor inflates
 * the sheet layout into this view and finds the tab strip and pager. A later setupViewPager call
 * creates the adapter and links the tabs, the pager and the bottom-sheet helper. setupViewPager
 * must run before the pager shows content, and setTabTopMargin expects the tab strip to sit in a
 * ConstraintLayout.
 */
package org.brimeria.basic.workout.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import biz.laenger.android.vpbs.BottomSheetUtils;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui.workoutsummary.WorkoutSummaryPagerAdapter;

public class WorkoutSummaryBottomSheet extends CoordinatorLayout {

    private final Context context;

    private TabLayout tabLayout;
    private WorkoutSummaryPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public WorkoutSummaryBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search its inflated children.
        View view = inflater.inflate(LayoutIds.workoutSummaryBottomSheet, this, true);
        tabLayout = view.findViewById(ViewIds.summaryTabs);
        viewPager = view.findViewById(ViewIds.summaryPager);
    }

    /**
     * The pager should be only setup and populated once, and its content should be preserved from that time on
     */
    public void setupViewPager(
            FragmentManager fragmentManager,
            @NonNull String workoutUuid,
            boolean deletable) {
        // Later calls are ignored entirely, even with a different workout uuid, deletable flag or
        // fragment manager.
        if (pagerAdapter == null) {
            pagerAdapter = new WorkoutSummaryPagerAdapter(context, fragmentManager, workoutUuid, deletable);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            BottomSheetUtils.setupViewPager(viewPager);
        }
    }

    public void setTabTopMargin(int marginInPixels) {
        // Throws ClassCastException if the tab strip's parent is not a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.topMargin = marginInPixels;
        tabLayout.setLayoutParams(layoutParams);
    }
}
