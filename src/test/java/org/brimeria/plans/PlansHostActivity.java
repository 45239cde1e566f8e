package org.brimeria.plans;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.view.contract.MainView;
import app.view.contract.WorkoutView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * Test host for the plan screens while the app's MainActivity is not yet in the build: a Hilt activity of the app's
 * object graph that, like MainActivity's navigation, shows the plan screens in R.id.frame_container (library,
 * plan details, rating, my plan) and records every other navigation call as "name:argument"; it sets the remote
 * config defaults at start as MainActivity does.
 */
public class PlansHostActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, WorkoutView, MainView {

    public final List<String> calls = new ArrayList<>();
    private volatile ActivityComponentManager componentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(org.brimeria.R.style.BrimeRia);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(org.brimeria.R.id.frame_container);
        setContentView(container);
        new app.RemoteConfigHelper(this).fetchRemoteConfig(); // as MainActivity does: the in-app defaults
    }

    private ActivityComponentManager manager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return manager();
    }

    @Override
    public Object generatedComponent() {
        return manager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Fragment shown() {
        return getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
    }

    private void show(Fragment fragment, boolean goBack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(org.brimeria.R.id.frame_container, fragment);
        if (goBack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override public void hideKeyboard() { show(org.brimeria.plan.library.PlanLibraryFragment.newInstance(), false); }
    @Override public void setItemPinned(String id, boolean goBack, boolean clear) { calls.add("setItemPinned:" + id); show(app.plan2.PlanFragment.newInstance(id), goBack); }
    @Override public void setItemChecked(String id, boolean goBack) { calls.add("setItemChecked:" + id); show(org.brimeria.plan.rating.PlanRatingFragment.newInstance(id), goBack); }
    @Override public void setSwipeEnabled(boolean goBack, boolean clear) { show(app.userplan.UserPlanFragment.newInstance(), goBack); }

    @Override public void navigateBack() { calls.add("navigateBack"); }
    @Override public void setErrorVisible(boolean visible) { calls.add("setErrorVisible"); }
    @Override public void setFabVisible(boolean visible) { calls.add("setFabVisible"); }
    @Override public void setItemActive(String id, boolean active) { calls.add("setItemActive:" + id); }
    @Override public void setItemDimmed(String id, boolean dimmed) { calls.add("setItemDimmed:" + id); }
    @Override public void setItemEditable(String id, boolean editable) { calls.add("setItemEditable:" + id); }
    @Override public void setItemExpanded(boolean enabled) { calls.add("setItemExpanded"); }
    @Override public void setItemHidden(String id, boolean hidden, View view) { calls.add("setItemHidden:" + id); }
    @Override public void setItemHighlighted(String id, boolean highlighted) { calls.add("setItemHighlighted:" + id); }
    @Override public void setItemSelected(String id, boolean selected) { calls.add("setItemSelected:" + id); }
    @Override public void setItemState(String id, boolean checked, boolean selected, boolean expanded) { calls.add("setItemState:" + id); }
    @Override public void setMenuVisible(boolean visible) { calls.add("setMenuVisible"); }
    @Override public void setPageItem(int position, boolean checked, View container) { calls.add("setPageItem:" + position); }
    @Override public void setProgressVisible(boolean visible) { calls.add("setProgressVisible"); }
    @Override public void setRefreshing(boolean refreshing) { calls.add("setRefreshing"); }
    @Override public void setScrollEnabled(boolean enabled) { calls.add("setScrollEnabled"); }
    @Override public void setToolbarVisible(boolean visible) { calls.add("setToolbarVisible"); }
    @Override public void showEmpty() { calls.add("showEmpty"); }
    @Override public void shareWorkout(Workout workout, UserTraining userTraining, View... views) { calls.add("shareWorkout"); }

    @Override public void onBackPressed2() { calls.add("onBackPressed2"); }
    @Override public void setLoading(boolean isLoading) { }
    @Override public void showPage(int page) { }
    @Override public void signOut() { calls.add("signOut"); }
}
