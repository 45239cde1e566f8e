/*
 * Hosts one screen fragment in a plain AppCompatActivity that joins the Hilt activity component
 * itself. It does so by implementing GeneratedComponentManagerHolder with an
 * ActivityComponentManager and using Hilt's default ViewModel factory, so injected fragments and
 * Hilt view models work without MainActivity. As AppNavigator and MainView, it appends a short
 * string to calls for the navigation methods tests check and ignores the rest. Tests idle the main
 * looper, then read calls to see which navigation a screen asked for.
 */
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
import app.view.contract.AppNavigator;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * Test host for one screen of the main shell: an activity of the app's object graph (as MainActivity is) that
 * records the navigation calls the screen makes instead of opening the next screen.
 */
public class ScreenHostActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder, AppNavigator, MainView {

    /**
     * Holds entries in call order and is read directly by tests. showWorkoutSummary records only
     * its workout id, so its three flags cannot be told apart here.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Created on the first componentManager() call and kept, so every injection in this activity
     * goes through the same component.
     */
    private ActivityComponentManager componentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which sets the window up with the theme current at that
        // point; the screen's views need the app's theme attributes.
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
        // Hilt's factory serves view models built through the graph, and super's factory remains
        // the fallback for the others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void showRunner() { calls.add("showRunner"); }
    @Override public void showWorkoutSummary(String workoutId, boolean fromDb, boolean goBack, boolean clear) {
        // Only the id goes into the entry, so a test can assert "showWorkoutSummary w-1"
        // regardless of the flags.
        calls.add("showWorkoutSummary " + workoutId);
    }
    @Override public void onBackPressed2() { calls.add("onBackPressed2"); }
    /**
     * This and the other empty methods below leave no trace in calls, so tests cannot assert them.
     */
    @Override public void setBottomBarVisible(boolean visible) { }
    @Override public void showPage(int page) { }
    @Override public void signOut() { calls.add("signOut"); }
    @Override public void showPlanLibrary() { calls.add("showPlanLibrary"); }
    @Override public void showHistory() { calls.add("showHistory"); }
    @Override public void showProfileWeight(boolean goBack) { }
    @Override public void showPremiumPurchase(boolean goBack) { }
    @Override public void showStartPlan(String planId, boolean goBack) { }
    @Override public void showPlanRating(String planId, boolean goBack) { }
    @Override public void showWorkoutEdit(String workoutId, boolean goBack) { }
    @Override public void showWorkoutShare(String workoutId, boolean goBack) { }
    @Override public void showCustomRuns(boolean goBack) { }
    @Override public void showShoeDetail(String shoeId, boolean goBack, View sharedElement) { }
    @Override public void showWorkoutReview(String workoutId, boolean highlighted) { }
    @Override public void showPlanDetails(String planId, boolean goBack, boolean clear) { }
    @Override public void showPlanWizard(String planId, boolean goBack) { }
    @Override public void showProfileEdit(boolean goBack) { }
    @Override public void showBest(int bestType, boolean goBack, View sharedElement) { }
    @Override public void showShoesCreate(boolean goBack) { }
    @Override public void showBestsList(boolean goBack) { }
    @Override public void showExcludedWorkouts(boolean goBack) { }
    @Override public void showUserPlan(boolean goBack, boolean clear) { }
    @Override public void showShoesList(boolean goBack) { }
    @Override public void startTrainingRun(Workout workout, UserTraining userTraining, View... sharedElements) { }
}
