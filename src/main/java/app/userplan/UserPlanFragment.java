/*
 * Screen that shows a user's training plan: a calendar of trainings, and a header with name,
 * description, category, date range and progress count. Plan data arrives as LoadState values from
 * the plan view model's LiveData. Status 0 is reported as an error, status 2 is unwrapped through
 * PlanDataConsumer into showPlanData, and other statuses are ignored. Tapping a date that has
 * trainings opens a picker. Picking a training stores it and starts a purchase on the
 * activity-scoped MainViewModel. That model's product LiveData then reports a decision code, which
 * handlePremiumDecision turns into starting the workout, a message or premium navigation.
 */
package app.userplan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;
import app.crash.ReportingSink;
import state.LoadState;
import messages.MessageDialogs;
import app.res2.LayoutIds2;
import planresources.StringIds;
import app.res2.ViewIds;
import app.resources.DrawableIds;
import app.statusbar.StatusBarStyler;
import training.ui2.UserTrainingDayFragment;
import app.ui.helpers.FragmentMessages;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.calendars.UserPlanCalendarView;
import org.brimeria.core.shared.views.BasicItemView;
import org.brimeria.plan.user.UserPlanViewModel;

public class UserPlanFragment extends HiltFragment {
    /**
     * Set in onAttach and cleared in onDetach, so both host interfaces are usable only while the
     * fragment is attached.
     */
    private AppNavigator navigation;
    private MainView mainControl;
    private AppBarLayout appBar;
    private MaterialToolbar toolbar;
    private NestedScrollView scrollView;
    private TextView descriptionView;
    private BasicItemView summaryView;
    private UserPlanCalendarView calendarView;
    private UserPlanViewModel planViewModel;
    private MainViewModel mainViewModel;
    /**
     * Training chosen in the picker; it is held across the asynchronous purchase decision until
     * startWorkout reads it.
     */
    private UserTraining pendingTraining;
    /**
     * Package-private so that UserPlanFragmentInjector can assign this and the next two fields
     * during injection.
     */
    StatusBarStyler elevationHelper;
    ReportingSink errorReporter;
    AnalyticsTracker analytics;
    /**
     * The host activity must implement both AppNavigator and MainView. The cast failure is rethrown
     * with the context in the message.
     */
    @Override
    public void onAttach(Context context) {
        // HiltFragment's attach runs first and injects the fields that later callbacks use.
        super.onAttach(context);
        try {
            navigation = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context +
                    " must implement MainNavigation and MainControl");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View models are created here, before any view exists, so onViewCreated can observe them.
        initViewModel();
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(LayoutIds2.userPlan, viewGroup, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigation = null;
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("UserPlan", "UserPlan");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on mainControl having been set in onAttach.
        mainControl.setBottomBarVisible(false);
        appBar = view.findViewById(ViewIds.appBarLayout);
        toolbar = view.findViewById(ViewIds.toolbar);
        scrollView = view.findViewById(ViewIds.scrollView);
        descriptionView = view.findViewById(ViewIds.descriptionText);
        summaryView = view.findViewById(ViewIds.summaryItems);
        calendarView = view.findViewById(ViewIds.calendarView);
        // The view lookups must come first because each setup call and observer below uses these
        // fields.
        setupAppBar();
        setupScrollListener();
        setupItems();
        setupCalendarListener();
        observeAdState();
        observePlanState();
    }

    private List getTrainingsForDate(LocalDate localDate) {
        if (planViewModel.getPlan() == null) {
            // Reports the missing plan and returns an empty list, which onDateSelected treats as
            // no trainings on that date.
            processOnError(new NullPointerException("UserPlanData == null"));
            return new ArrayList();
        }
        UserTrainings userTrainings = planViewModel.getPlan().getTrainings();
        if (userTrainings == null) {
            processOnError(new NullPointerException("UserTrainings == null"));
            return new ArrayList();
        }
        List trainingList = new ArrayList();
        for (int i = 0; i < userTrainings.getUserTrainings().size(); i++) {
            // Each training's planned-or-completed date is converted to a local date in the device
            // zone before comparing. For example, a training at 23:30 UTC on 4 March matches 5
            // March in a zone at UTC+1.
            if (localDate.equals(LocalDateTime.ofInstant((((UserTraining) userTrainings.getUserTrainings().get(i)).getPlannedOrCompletedDate()).toInstant(), ZoneId.systemDefault()).toLocalDate())) {
                trainingList.add(userTrainings.getUserTrainings().get(i));
            }
        }
        return trainingList;
    }
    private void setupItems() {
        List items = new ArrayList();
        // Three slots with empty text. bindPlanHeader later fills slots 0, 1 and 2 by index, so
        // this order decides which text appears beside which icon.
        items.add(new BasicItemView.ItemData(DrawableIds.iconFirst, ""));
        items.add(new BasicItemView.ItemData(DrawableIds.iconSecond, ""));
        items.add(new BasicItemView.ItemData(DrawableIds.iconThird, ""));
        summaryView.setupView((BasicItemView.ItemData[]) items.toArray(new BasicItemView.ItemData[0]));
    }
    private void setupCalendarListener() {
        calendarView.setUserPlanCalendarListener(localDate -> onDateSelected(localDate));
    }
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY));
    }
    private void setupAppBar() {
        Objects.requireNonNull(appBar);
        Objects.requireNonNull(toolbar);
        // Starts the status-bar scrim from the app bar's resting elevation.
        elevationHelper.setStatusBarScrim(appBar.getElevation());
        appBar.addLiftOnScrollListener((verticalOffset, statusBarColor) -> onOffsetChanged(verticalOffset, statusBarColor));
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void onDateSelected(LocalDate localDate) {
        if (!getTrainingsForDate(localDate).isEmpty()) {
            // Dates without trainings are ignored; only a non-empty list opens the picker.
            showTrainingPicker(getTrainingsForDate(localDate));
        }
    }

    private void onScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AppBarLayout appBarLayout = this.appBar;
        if (appBarLayout != null) {
            // The app bar is lifted whenever the content can still scroll up, that is whenever it
            // is not at the top; -1 checks the upward direction.
            appBarLayout.setLifted(nestedScrollView.canScrollVertically(-1));
        }
    }

    private void onOffsetChanged(float offset, int statusBarColor) {
        elevationHelper.setStatusBarColor2(statusBarColor);
    }

    private void onNavigationClick(View view) {
        // Returns to the previous entry on the parent back stack.
        getParentFragmentManager().popBackStack();
    }

    // Decision codes: 1 = proceed, 2 = ad error, 3 = cancelled, 4 = go to premium
    private void handlePremiumDecision(Integer num) {
        // Codes outside 1 to 4 match no case and trigger no action or tracking.
        switch (num) {
            case 1:
                startWorkout();
                analytics.trackItemSelection("UserPlanPremiumDecision", "OK");
                break;
            case 2:
                FragmentMessages.postSnackbar(this, StringIds.adErrorMessage);
                analytics.trackItemSelection("UserPlanPremiumDecision", "AdError");
                break;
            case 3:
                analytics.trackItemSelection("UserPlanPremiumDecision", "UserCancelled");
                break;
            case 4:
                navigation.showPremiumPurchase(true);
                analytics.trackItemSelection("UserPlanPremiumDecision", "GoToPremium");
                break;
        }
        // Every nonzero code, including ones no case handles, reloads products with the same key
        // string this class passes elsewhere.
        if (num != 0) {
            mainViewModel.loadProducts("ca-app-pub-0000000000000000/0000000000");
        }
    }

    private void reportMissingPlanData() {
        processOnError(new NullPointerException("UserPlanData == null"));
    }
    private void handlePlanState(LoadState loadState) {
        switch (loadState.status) {
            case 0:
                // Reports the error the state carries, or a new NullPointerException when it
                // carries none.
                processOnError((Throwable) loadState.getError().orElse(new NullPointerException()));
                return;
            case 2:
                // Present data goes to showPlanData through PlanDataConsumer; absent data is
                // reported as missing.
                loadState.getData().ifPresentOrElse(new PlanDataConsumer(this), () -> reportMissingPlanData());
                return;
            default:
                return;
        }
    }

    private void onTrainingSelected(UserTrainingDayFragment userTrainingDayFragment, UserTraining userTraining) {
        // The training is stored before the purchase starts, because the decision arrives later
        // through observeAdState and startWorkout reads this field.
        this.pendingTraining = userTraining;
        mainViewModel.launchPurchase(requireActivity(), "ca-app-pub-0000000000000000/0000000000");
        // Closes the picker once the selection has been handed off.
        userTrainingDayFragment.dismiss();
    }
    private void openTrainingList(String workoutId) {
        // Called with the id supplied by the picker's plan listener.
        navigation.showWorkoutSummary(workoutId, true, true, false);
    }
    public static UserPlanFragment newInstance() {
        return new UserPlanFragment();
    }
    private void observeAdState() {
        // Observed with the view lifecycle, so delivery stops when the view is destroyed and
        // resumes with the next view.
        mainViewModel.getProductLive("ca-app-pub-0000000000000000/0000000000")
                .observe(getViewLifecycleOwner(),
                        value -> {
                            handlePremiumDecision((Integer) value);
                        });
    }
    private void observePlanState() {
        // Also tied to the view lifecycle; each state goes through handlePlanState.
        planViewModel.getPlanState()
                .observe(getViewLifecycleOwner(),
                        value -> {
                            handlePlanState((LoadState) value);
                        });
    }
    private void startWorkout() {
        UserProfile user = mainViewModel.getUser();
        // Needs both a user and a picked training; otherwise it shows the same error dialog as
        // when createWorkout returns null.
        if (user != null && pendingTraining != null) {
            Workout workout = Workout.createWorkout(1, user, pendingTraining);
            if (workout != null) {
                navigation.startTrainingRun(workout, pendingTraining);
                return;
            }
            MessageDialogs.create(requireActivity().getApplicationContext(), StringIds.workoutError).show();
            return;
        }
        MessageDialogs.create(requireActivity().getApplicationContext(), StringIds.workoutError).show();
    }

    private void showPlanData(PlanData planData) {
        // Checks each part in turn and reports only the first missing one; nothing is bound unless
        // both parts are present.
        if (planData.getPlan() == null) {
            processOnError(new NullPointerException("UserPlan == null"));
        } else if (planData.getTrainings() == null) {
            processOnError(new NullPointerException("UserTrainings == null"));
        } else {
            calendarView.bindData(planData.getTrainings().getUserTrainings(), planData.getCount());
            bindPlanHeader(planData.getPlan(), planData.getTrainings());
        }
    }

    private void showTrainingPicker(List list) {
        // The picker needs the user's pace zones; without them a snackbar with the workout error
        // is shown instead.
        if (mainViewModel.getUser() != null && mainViewModel.getUser().getPaceZones() != null) {
            UserTrainingDayFragment newInstance = UserTrainingDayFragment.newInstance(list, mainViewModel.getUser().getPaceZones());
            newInstance.setTrainingListener(userTraining -> onTrainingSelected(newInstance, userTraining));
            newInstance.setPlanListener(userPlanId -> openTrainingList(userPlanId));
            // Shown through the child fragment manager, so the picker belongs to this fragment.
            newInstance.show(getChildFragmentManager(), newInstance.getTag());
            return;
        }

        FragmentMessages.postSnackbar(this, StringIds.workoutError);
    }
    private void bindPlanHeader(UserPlan userPlan, UserTrainings userTrainings) {
        if (toolbar != null) {
            // The title is set only when a toolbar was found.
            toolbar.setTitle(userPlan.getName());
        }
        descriptionView.setText(userPlan.getDesc());
        String planCategoryName = userPlan.getPlanCategoryName(requireContext());
        // Slot 0 gets the plan's category name.
        summaryView.setItemText(0, planCategoryName);
        // Holds the last index: with 12 trainings it is 11. An empty list leaves the date range unset.
        int finishedItems = userTrainings.getUserTrainings().size() - 1;
        if (finishedItems >= 0) {
            // Dates are read in the device zone, as the calendar reads them, and formatted as day and short month, for example "05 Mar".
            String formattedFirstDate = (((UserTraining) userTrainings.getUserTrainings().get(0)).getDate()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("dd MMM"));
            // The range uses the first and last entries of the list, so it shows the earliest and
            // latest dates only when the list is in date order.
            String formattedLastDate = (((UserTraining) userTrainings.getUserTrainings().get(finishedItems)).getDate()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("dd MMM"));
            String string = getString(StringIds.planDateRange, formattedFirstDate, formattedLastDate);
            summaryView.setItemText(1, string);
        }
        // Slot 2 shows finished trainings against the total; for example, 4 finished of 12 passes
        // 4 and 12 to the format. An empty list passes 0 and 0.
        String string2 = getString(StringIds.planProgressCount, Integer.valueOf(userTrainings.getFinishedUserTrainingsCount()), Integer.valueOf(userTrainings.getUserTrainings().size()));
        summaryView.setItemText(2, string2);
    }
    private void initViewModel() {
        // MainViewModel is scoped to the activity and shared with other fragments; the plan view
        // model belongs to this fragment alone.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        planViewModel = new ViewModelProvider(this).get(UserPlanViewModel.class);
        // Uses the same key string as the ad observer and the purchase call.
        mainViewModel.applyCoupon("ca-app-pub-0000000000000000/0000000000");
    }
    private void processOnError(Throwable th) {
        // Load errors and missing plan data end here and are only recorded, not shown to the user.
        errorReporter.recordException(th);
    }
    public static void acceptPlanData(UserPlanFragment userPlanFragment, PlanData planData) {
        // Static entry that PlanDataConsumer uses to reach the private showPlanData.
        userPlanFragment.showPlanData(planData);
    }
}
