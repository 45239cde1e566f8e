/*
 * Every AppNavigator route builds its target fragment and hands it to replaceFragment. That helper
 * runs one fade-animated transaction that replaces whatever frame_container holds. Routes with a
 * goBack flag let the caller decide whether the swap is recorded on the back stack. The clear
 * flags and the fixed top-level routes call clearBackStack first. signOut leaves this activity by
 * starting AuthActivity and finishing.
 */
package org.brimeria;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.viewmodel.BestFragment;

import app.excluded.ProfileBestsExcludedFragment;

import app.view.contract.AppNavigator;

import evrotix.EvroTixManagerFragment;

import app.ui2.MainFragment;

import org.brimeria.basic.history.HistoryFragment;
import org.brimeria.basic.onboarding.OnboardingFragment;
import org.brimeria.basic.profile.ProfileFragment;
import org.brimeria.basic.profile.edit.ProfileEditFragment;
import org.brimeria.basic.profile.weight.ProfileWeightFragment;
import org.brimeria.basic.runner.RunnerFragment;
import org.brimeria.core.auth.AuthActivity;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.plan.library.PlanLibraryFragment;
import org.brimeria.plan.rating.PlanRatingFragment;

import app.plan4.PlanFragment;


import app.plan.wizard.PlanWizardFragment;

import app.premium.PremiumPurchaseFragment;

import app.workout.share.ShareFragment;

import app.shoes.create.ShoesCreateFragment;

import app.shoes2.ShoeDetailFragment;

import app.ui.ShoesListFragment;

import app.userplan.UserPlanFragment;

import app.workout.WorkoutFragment;

import app.filter.WorkoutEditFragment;

import app.ui.workoutsummary.WorkoutSummaryFragment;

/**
 * Hosts every screen in R.id.frame_container and answers each AppNavigator call by swapping in one
 * fragment. Calls that run clearBackStack first open a top-level screen; the others may stack on
 * the current one.
 */
public abstract class BaseNavigationActivity extends AppCompatActivity
        implements AppNavigator {
    /**
     * Reordering is allowed so the shared-element transition and the fade run as one optimized
     * transaction. Each non-null view is registered under its own transition name, and null
     * entries are skipped.
     */
    private void replaceFragment(Fragment fragment, boolean goBack, View... sharedElements) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        // A caller that passes a single null view produces the array [null]. The loop then adds
        // nothing, so the swap runs with the fade only.
        if (sharedElements != null && sharedElements.length > 0) {
            for (View sharedElement : sharedElements) {
                if (sharedElement != null) {
                    transaction.addSharedElement(sharedElement, sharedElement.getTransitionName());
                }
            }
        }
        // Without goBack the replacement is not recorded. Back then returns to whatever earlier
        // entry is on the stack or leaves the activity. The entry is named with fragment.getTag(),
        // which is null for a fragment not yet added.
        if (goBack) {
            transaction.addToBackStack(fragment.getTag());
        }
        transaction.replace(R.id.frame_container, fragment);
        // commit is asynchronous and throws IllegalStateException if it runs after the activity
        // has saved its state.
        transaction.commit();
    }

    @Override
    public void showPlanWizard(String planId, boolean goBack) {
        replaceFragment(PlanWizardFragment.newInstance(planId), goBack);
    }

    @Override
    public void showBestsList(boolean goBack) {
        replaceFragment(MainFragment.newInstance(), goBack);
    }

    @Override
    public void showPlanLibrary() {
        clearBackStack();
        replaceFragment(PlanLibraryFragment.newInstance(), false);
    }

    @Override
    public void showRunner() {
        clearBackStack();
        replaceFragment(RunnerFragment.newInstance(), false);
    }

    /**
     * The stack is cleared first, so Back from the runner does not return to the screen that
     * started the run.
     */
    @Override
    public void startTrainingRun(Workout workout, UserTraining userTraining, View... sharedElements) {
        clearBackStack();
        replaceFragment(RunnerFragment.newInstanceWithWorkout(workout, userTraining), false, sharedElements);
    }


    @Override
    public void showPremiumPurchase(boolean goBack) {
        replaceFragment(PremiumPurchaseFragment.newInstance(), goBack);
    }

    @Override
    public void showShoesList(boolean goBack) {
        replaceFragment(ShoesListFragment.newInstance(), goBack);
    }

    @Override
    public void showShoesCreate(boolean goBack) {
        replaceFragment(ShoesCreateFragment.newInstance(), goBack);
    }

    @Override
    public void showProfileWeight(boolean goBack) {
        replaceFragment(ProfileWeightFragment.newInstance(), goBack);
    }

    @Override
    public void showPlanRating(String planId, boolean goBack) {
        replaceFragment(PlanRatingFragment.newInstance(planId), goBack);
    }

    @Override
    public void showWorkoutReview(String workoutId, boolean animationEnabled) {
        clearBackStack();
        replaceFragment(WorkoutFragment.newInstance(workoutId), false);
    }

    /**
     * clear and goBack act independently. With both true, history is emptied and the user plan
     * becomes the only back entry. With clear false and goBack false, it replaces the current
     * screen without an entry.
     */
    @Override
    public void showUserPlan(boolean goBack, boolean clear) {
        if (clear) {
            clearBackStack();
        }
        replaceFragment(UserPlanFragment.newInstance(), goBack);
    }

    @Override
    public void showWorkoutSummary(String workoutId, boolean fromDb, boolean goBack, boolean clear) {
        if (clear) {
            clearBackStack();
        }
        // fromDb goes straight to WorkoutSummaryFragment. This class only uses goBack and clear.
        replaceFragment(WorkoutSummaryFragment.newInstance(workoutId, fromDb), goBack);
    }

    @Override
    public void showStartPlan(String planId, boolean goBack) {
        replaceFragment(PlanFragment.newInstance(planId), goBack);
    }

    /**
     * popBackStack only queues a pop, so getBackStackEntryCount does not drop while this loop
     * runs. For example, three entries give three queued pops, and each pop removes the top entry
     * when the queue executes. The pops are queued before the caller's replace transaction.
     */
    void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    @Override
    public void showShoeDetail(String shoeId, boolean goBack, View sharedElement) {
        // The single view becomes a one-element varargs array. A null view is skipped inside
        // replaceFragment.
        replaceFragment(ShoeDetailFragment.newInstance(shoeId), goBack, sharedElement);
    }

    /**
     * AuthActivity is started before finish, so the auth screen replaces this activity instead of
     * leaving it underneath.
     */
    public void signOut() {
        AuthActivity.start(this);
        finish();
    }

    public void showOnboarding() {
        clearBackStack();
        replaceFragment(OnboardingFragment.newInstance(), false);
    }

    @Override
    public void showWorkoutShare(String workoutId, boolean goBack) {
        replaceFragment(ShareFragment.newInstance(workoutId), goBack);
    }

    public void showProfile() {
        clearBackStack();
        replaceFragment(ProfileFragment.newInstance(), false);
    }

    @Override
    public void showExcludedWorkouts(boolean goBack) {
        replaceFragment(ProfileBestsExcludedFragment.newInstance(), goBack);
    }

    @Override
    public void showProfileEdit(boolean goBack) {
        replaceFragment(ProfileEditFragment.newInstance(), goBack);
    }

    @Override
    public void showCustomRuns(boolean goBack) {
        replaceFragment(EvroTixManagerFragment.newInstance(), goBack);
    }

    @Override
    public void showHistory() {
        clearBackStack();
        replaceFragment(HistoryFragment.newInstance(), false);
    }

    @Override
    public void showWorkoutEdit(String workoutId, boolean goBack) {
        replaceFragment(WorkoutEditFragment.newInstance(workoutId), goBack);
    }

    @Override
    public void showPlanDetails(String planId, boolean goBack, boolean clear) {
        // clear empties the history first; goBack still decides whether the plan screen gets
        // its own entry.
        if (clear) {
            clearBackStack();
        }
        // Fully qualified because the imported PlanFragment, from app.plan4, is a different class
        // that showStartPlan uses.
        replaceFragment(app.plan2.PlanFragment.newInstance(planId), goBack);
    }

    @Override
    public void showBest(int bestType, boolean goBack, View sharedElement) {
        replaceFragment(BestFragment.newInstance(bestType), goBack, sharedElement);
    }
}
