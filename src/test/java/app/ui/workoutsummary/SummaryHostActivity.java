/*
 * A Robolectric host activity for fragment tests that Hilt can inject: it lazily creates its own
 * ActivityComponentManager, serves view models through Hilt's activity factory and fills its
 * content with a single FrameLayout that tests target by CONTAINER_ID. It also acts as the
 * screens' navigator and main view. Most callbacks do nothing, while back, history, edit and share
 * append an entry to the navigation list, so a test can assert which navigation happened and in
 * what order. Before super.onCreate it writes the Play services version into the package's
 * metadata.
 */
package app.ui.workoutsummary;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

/**
 * Test host for the workout screens: a Hilt entry point activity (its component comes from the app's object graph)
 * that records the navigation calls the screens make on their host.
 */
public class SummaryHostActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, AppNavigator,
        MainView {
    /**
     * Id given to the content FrameLayout in onCreate, used by tests as the target of their
     * fragment transactions.
     */
    public static final int CONTAINER_ID = 0x7e000001;
    /**
     * Recorded navigation in call order, such as "back", "history", "edit <id>" or "share <id>";
     * tests read it directly.
     */
    public final List<String> navigation = new ArrayList<>();
    private ActivityComponentManager componentManager;

    /**
     * This build does not merge the libraries' manifests, so the Play services version that the maps library's
     * manifest declares (and that MapView checks) is added to the app's package info here.
     */
    private void declarePlayServicesVersion() {
        android.content.pm.ApplicationInfo info = org.robolectric.Shadows.shadowOf(getPackageManager())
                .getInternalMutablePackageInfo(getPackageName()).applicationInfo;
        // A package whose manifest declares no meta-data has a null bundle, so one is created
        // before putInt.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("com.google.android.gms.version",
                getResources().getInteger(org.brimeria.R.integer.google_play_services_version));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the version is already in the package info for anything
        // created during it.
        declarePlayServicesVersion();
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
    }

    @Override
    public ActivityComponentManager componentManager() {
        // Built on first use and then reused, so every generatedComponent call goes through the
        // same manager.
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    /** View models come from the app's object graph, as in every injected activity. */
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory, with the activity's default factory passed in as its fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override public void onBackPressed2() { navigation.add("back"); }
    @Override public void setBottomBarVisible(boolean visible) { }
    @Override public void showPage(int page) { }
    @Override public void signOut() { }
    @Override public void showPlanLibrary() { }
    @Override public void showHistory() { navigation.add("history"); }
    @Override public void showProfileWeight(boolean goBack) { }
    @Override public void showPremiumPurchase(boolean goBack) { }
    @Override public void showStartPlan(String planId, boolean goBack) { }
    @Override public void showPlanRating(String planId, boolean goBack) { }
    /**
     * The id is appended after a space, so showWorkoutEdit("w1") records "edit w1".
     */
    @Override public void showWorkoutEdit(String workoutId, boolean goBack) { navigation.add("edit " + workoutId); }
    @Override public void showWorkoutShare(String workoutId, boolean goBack) { navigation.add("share " + workoutId); }
    @Override public void showCustomRuns(boolean goBack) { }
    @Override public void showShoeDetail(String shoeId, boolean goBack, View sharedElement) { }
    @Override public void showWorkoutReview(String workoutId, boolean highlighted) { }
    @Override public void showPlanDetails(String planId, boolean goBack, boolean clear) { }
    @Override public void showPlanWizard(String planId, boolean goBack) { }
    @Override public void showWorkoutSummary(String workoutId, boolean fromDb, boolean goBack, boolean clear) { }
    @Override public void showProfileEdit(boolean goBack) { }
    @Override public void showBest(int bestType, boolean goBack, View sharedElement) { }
    @Override public void showShoesCreate(boolean goBack) { }
    @Override public void showBestsList(boolean goBack) { }
    @Override public void showExcludedWorkouts(boolean goBack) { }
    @Override public void showUserPlan(boolean goBack, boolean clear) { }
    @Override public void showShoesList(boolean goBack) { }
    @Override public void showRunner() { }
    @Override public void startTrainingRun(Workout workout, UserTraining userTraining, View... sharedElements) { }
}
