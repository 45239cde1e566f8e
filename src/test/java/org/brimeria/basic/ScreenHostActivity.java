package org.brimeria.basic;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.ArrayList;
import java.util.List;

import app.view.contract.MainView;
import app.view.contract.WorkoutView;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * Test host for one screen of the main shell: an activity of the app's object graph (as MainActivity is) that
 * records the navigation calls the screen makes instead of opening the next screen.
 */
public class ScreenHostActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder, WorkoutView, MainView {

    public final List<String> calls = new ArrayList<>();
    private ActivityComponentManager componentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(org.brimeria.R.style.BrimeRia);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void showEmpty() { calls.add("showEmpty"); }
    @Override public void setItemState(String id, boolean checked, boolean selected, boolean expanded) {
        calls.add("setItemState " + id);
    }
    @Override public void onBackPressed2() { calls.add("onBackPressed2"); }
    @Override public void setLoading(boolean isLoading) { }
    @Override public void showPage(int page) { }
    @Override public void signOut() { calls.add("signOut"); }
    @Override public void hideKeyboard() { calls.add("hideKeyboard"); }
    @Override public void navigateBack() { calls.add("navigateBack"); }
    @Override public void setErrorVisible(boolean visible) { }
    @Override public void setFabVisible(boolean visible) { }
    @Override public void setItemActive(String id, boolean active) { }
    @Override public void setItemChecked(String id, boolean checked) { }
    @Override public void setItemDimmed(String id, boolean dimmed) { }
    @Override public void setItemEditable(String id, boolean editable) { }
    @Override public void setItemExpanded(boolean enabled) { }
    @Override public void setItemHidden(String id, boolean hidden, View view) { }
    @Override public void setItemHighlighted(String id, boolean highlighted) { }
    @Override public void setItemPinned(String id, boolean pinned, boolean animate) { }
    @Override public void setItemSelected(String id, boolean selected) { }
    @Override public void setMenuVisible(boolean visible) { }
    @Override public void setPageItem(int position, boolean checked, View container) { }
    @Override public void setProgressVisible(boolean visible) { }
    @Override public void setRefreshing(boolean refreshing) { }
    @Override public void setScrollEnabled(boolean enabled) { }
    @Override public void setSwipeEnabled(boolean isEnabled, boolean swipeEnabled) { }
    @Override public void setToolbarVisible(boolean visible) { }
    @Override public void shareWorkout(Workout workout, UserTraining userTraining, View... views) { }
}
