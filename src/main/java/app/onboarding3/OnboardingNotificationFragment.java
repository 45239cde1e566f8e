package app.onboarding3;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.brimeria.basic.onboarding.OnboardingViewModel;

import permission.state.PermissionStateSource;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

/**
 * A {@link Fragment} that provides a notification permission request to the user.
 *
 * @see PermissionStateSource
 */
public class OnboardingNotificationFragment extends NotificationHiltFragmentBase {

    AnalyticsTracker tracker;

    /**
     * Injected in onAttach. It is null until then, and every handler below dereferences it.
     */
    PermissionStateSource notificationHelper;

    private OnboardingViewModel viewModel;

    /*region Factory */

    /**
     * Create a new instance of the fragment.
     *
     * @return A new instance of fragment OnboardingNotificationFragment.
     */
    public static OnboardingNotificationFragment newInstance() {
        return new OnboardingNotificationFragment();
    }

    /*endregion */

    /*region Lifecycle */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.onboardingNotification, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on each resume, including returns from the system permission screen.
        tracker.trackScreen("Onboarding", "OnboardingNotification");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button enableButton = view.findViewById(ViewIds.notificationEnableButton);
        Button continueButton = view.findViewById(ViewIds.notificationContinueButton);

        enableButton.setOnClickListener(this::onEnableButtonClick);
        continueButton.setOnClickListener(this::onContinueButtonClick);

        // Set viewModel before observing, because a granted emission calls it. The observation
        // follows the view lifecycle and is re-added when the view is rebuilt.
        initViewModel();
        // Observe notification state.
        observeNotificationState();
    }

    private void initViewModel() {
        // This is a child fragment of the main onboarding fragment, retrieve main's view model.
        viewModel = new ViewModelProvider(requireParentFragment()).get(OnboardingViewModel.class);
    }

    /*endregion */

    /*region Observers */

    // Observes the granted state.
    private void observeNotificationState() {
        notificationHelper.observeNotificationsGranted().observe(getViewLifecycleOwner(), granted -> onNotificationGranted((Boolean) granted));
    }

    // Grant state received.
    // If true update fitness level.
    private void onNotificationGranted(Boolean granted) {
        // A null Boolean emission would throw on unboxing. Only true advances.
        if (granted) {
            // The observer, enable, continue and skip all issue this same call, so repeats for one
            // page are possible.
            viewModel.updateFitnessLevel(1);
        }
    }

    /*endregion */

    // Enable button click.
    private void onEnableButtonClick(View ignorePositive) {
        enableNotifications();
    }

    // If notifications are already granted don't bother the user.
    // If notifications weren't granted show dialog to continue without enabling them.
    private void onContinueButtonClick(View ignoredNegative) {
        if (notificationHelper.isNotificationsGranted()) {
            viewModel.updateFitnessLevel(1);
        } else {
            // requireContext throws IllegalStateException if this click is handled after detach.
            showNotificationDialog(requireContext());
        }
    }

    //
    // Notifications
    //

    /**
     * Enable notifications.
     * <p>
     * If notifications are granted send an update, otherwise hand over to the notification helper.
     */
    private void enableNotifications() {
        if (notificationHelper.isNotificationsGranted()) {
            viewModel.updateFitnessLevel(1);
        } else {
            // Not granted: notificationHelper takes over. Advancing then comes through
            // observeNotificationState when the state becomes true.
            notificationHelper.revokeNotifications();
        }
    }

    private void showNotificationDialog(Context context) {
        // The negative button passes a null listener, so only skip moves onboarding forward.
        new MaterialAlertDialogBuilder(context)
                .setTitle(StringIds2.notificationSkipTitle)
                .setPositiveButton(StringIds2.skip, this::onSkipDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onSkipDialogClick(DialogInterface dialog, int which) {
        // Continue without notifications.
        viewModel.updateFitnessLevel(1);
        // Tracked only when the user skips from this dialog.
        tracker.trackItemSelection("OnboardingNotification", "Skipped");
    }
}
