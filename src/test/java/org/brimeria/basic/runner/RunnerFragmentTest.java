package org.brimeria.basic.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.res.ViewIds;
import app.runner.ui.RunnerScreen;
import app.runner.ui2.RunnerTrainingFragment;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;

/** The run tab as the home button opens it: the live map behind, the run selector in the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class RunnerFragmentTest {

    @Test
    public void runTabShowsTheMapAndTheRunSelector() {
        FirebaseAuth.getInstance().signInLocalAccount("runner@example.com", "Runner");
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        RunnerFragment runner = RunnerFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, runner).commitNow();
        ShadowLooper.idleMainLooper();

        assertTrue(runner.getChildFragmentManager().findFragmentById(R.id.mapContainer)
                instanceof app.runner.ui.RunnerFragment);
        ViewPager2 pager = runner.requireView().findViewById(ViewIds.fragmentHostPager);
        assertEquals(Collections.singletonList(RunnerScreen.RUN_SELECTOR),
                ((RunnerPagerAdapter) pager.getAdapter()).getItems());

        RunnerTrainingFragment selector = null;
        for (Fragment page : runner.getChildFragmentManager().getFragments()) {
            if (page instanceof RunnerTrainingFragment) {
                selector = (RunnerTrainingFragment) page;
            }
        }
        assertNotNull("run selector page", selector);
        View freeRun = selector.requireView().findViewById(ViewIds.runnerSelectorFreeCard);
        assertEquals(View.VISIBLE, freeRun.getVisibility());
        assertTrue(host.calls.isEmpty());
    }
}
