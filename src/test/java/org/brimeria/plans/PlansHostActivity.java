/*
 * Injection works through an ActivityComponentManager that is created on first use and reached
 * through componentManager and generatedComponent, while Hilt's activity factory wraps the default
 * view model factory. Screens arrive through show(), which replaces the fragment in the container
 * and commits asynchronously. A caller must therefore idle the main looper or execute pending
 * transactions before the fragment is there.
 */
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
import app.view.contract.AppNavigator;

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
public class PlansHostActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, AppNavigator, MainView {

    /**
     * Public and kept in call order, so tests can assert which navigation happened; showing the
     * library or the user plan is not recorded.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Created on first use in manager(); volatile, so a value written by one thread is seen by
     * others.
     */
    private volatile ActivityComponentManager componentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so the views and fragments built afterwards use
        // the app's style.
        setTheme(org.brimeria.R.style.BrimeRia);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id must be frame_container, because show() and shown() place and look up fragments
        // in it.
        container.setId(org.brimeria.R.id.frame_container);
        setContentView(container);
        new app.RemoteConfigHelper(this).fetchRemoteConfig(); // as MainActivity does: the in-app defaults
    }

    /**
     * Builds the component manager once and then reuses it, so every injection request sees the
     * same activity component.
     */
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
        // Wraps the default factory with Hilt's activity factory, so view models with injected
        // dependencies can be created for this activity and its fragments.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Fragment shown() {
        return getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
    }

    /**
     * commit() is asynchronous, so the fragment is in place only after the main looper runs or
     * executePendingTransactions is called. With goBack the replace goes on the back stack, and
     * popping it brings back the previous screen.
     */
    private void show(Fragment fragment, boolean goBack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(org.brimeria.R.id.frame_container, fragment);
        if (goBack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * The library and the user plan are only shown; plan details and rating are both recorded and
     * shown.
     */
    @Override public void showPlanLibrary() { show(org.brimeria.plan.library.PlanLibraryFragment.newInstance(), false); }
    @Override public void showPlanDetails(String planId, boolean goBack, boolean clear) { calls.add("showPlanDetails:" + planId); show(app.plan2.PlanFragment.newInstance(planId), goBack); }
    @Override public void showPlanRating(String planId, boolean goBack) { calls.add("showPlanRating:" + planId); show(org.brimeria.plan.rating.PlanRatingFragment.newInstance(planId), goBack); }
    @Override public void showUserPlan(boolean goBack, boolean clear) { show(app.userplan.UserPlanFragment.newInstance(), goBack); }

    /**
     * Every other destination is only recorded, with its id argument where there is one; showBest
     * records its int type.
     */
    @Override public void showHistory() { calls.add("showHistory"); }
    @Override public void showProfileWeight(boolean goBack) { calls.add("showProfileWeight"); }
    @Override public void showPremiumPurchase(boolean goBack) { calls.add("showPremiumPurchase"); }
    @Override public void showStartPlan(String planId, boolean goBack) { calls.add("showStartPlan:" + planId); }
    @Override public void showWorkoutEdit(String workoutId, boolean goBack) { calls.add("showWorkoutEdit:" + workoutId); }
    @Override public void showWorkoutShare(String workoutId, boolean goBack) { calls.add("showWorkoutShare:" + workoutId); }
    @Override public void showCustomRuns(boolean goBack) { calls.add("showCustomRuns"); }
    @Override public void showShoeDetail(String shoeId, boolean goBack, View sharedElement) { calls.add("showShoeDetail:" + shoeId); }
    @Override public void showWorkoutReview(String workoutId, boolean highlighted) { calls.add("showWorkoutReview:" + workoutId); }
    @Override public void showPlanWizard(String planId, boolean goBack) { calls.add("showPlanWizard:" + planId); }
    @Override public void showWorkoutSummary(String workoutId, boolean fromDb, boolean goBack, boolean clear) { calls.add("showWorkoutSummary:" + workoutId); }
    @Override public void showProfileEdit(boolean goBack) { calls.add("showProfileEdit"); }
    @Override public void showBest(int bestType, boolean goBack, View sharedElement) { calls.add("showBest:" + bestType); }
    @Override public void showShoesCreate(boolean goBack) { calls.add("showShoesCreate"); }
    @Override public void showBestsList(boolean goBack) { calls.add("showBestsList"); }
    @Override public void showExcludedWorkouts(boolean goBack) { calls.add("showExcludedWorkouts"); }
    @Override public void showShoesList(boolean goBack) { calls.add("showShoesList"); }
    @Override public void showRunner() { calls.add("showRunner"); }
    @Override public void startTrainingRun(Workout workout, UserTraining userTraining, View... sharedElements) { calls.add("startTrainingRun"); }

    /**
     * Back is recorded, while bottom bar and page changes are ignored.
     */
    @Override public void onBackPressed2() { calls.add("onBackPressed2"); }
    @Override public void setBottomBarVisible(boolean visible) { }
    @Override public void showPage(int page) { }
    @Override public void signOut() { calls.add("signOut"); }
}
