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
 * A {@link Fragment} that provides a location permission request to the user.
 *
 * @see PermissionStateSource
 */
public class OnboardingLocationFragment extends LocationHiltFragmentBase {

    AnalyticsTracker tracker;

    /**
     * Set by injection in onAttach and null before it. All click and observer paths assume
     * attachment.
     */
    PermissionStateSource locationHelper;

    private OnboardingViewModel viewModel;

    /*region Factory */

    /**
     * Create a new instance of the fragment.
     *
     * @return A new instance of fragment OnboardingLocationFragment.
     */
    public static OnboardingLocationFragment newInstance() {
        return new OnboardingLocationFragment();
    }

    /*endregion */

    /*region Lifecycle */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.onboardingLocation, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page reports the screen again.
        tracker.trackScreen("Onboarding", "OnboardingLocation");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button enableButton = view.findViewById(ViewIds.locationEnableButton);
        Button continueButton = view.findViewById(ViewIds.locationContinueButton);

        enableButton.setOnClickListener(this::onEnableButtonClick);
        continueButton.setOnClickListener(this::onContinueButtonClick);

        // The observer callback uses viewModel, so the view model must be set first. The observer
        // is bound to the view lifecycle and is registered again each time the view is recreated.
        initViewModel();
        // Observe location state.
        observeLocationState();
    }

    private void initViewModel() {
        // This is a child fragment of the main onboarding fragment, retrieve main's view model.
        viewModel = new ViewModelProvider(requireParentFragment()).get(OnboardingViewModel.class);
    }

    /*endregion */

    /*region Observers */

    // Observes the granted state.
    private void observeLocationState() {
        locationHelper.observeLocationGranted().observe(getViewLifecycleOwner(), granted -> onLocationGranted((Boolean) granted));
    }

    // Grant state received.
    // If true update fitness level.
    private void onLocationGranted(Boolean granted) {
        // Emissions must be non-null. Unboxing a null Boolean throws NullPointerException.
        if (granted) {
            // The observer, enable, continue and skip paths all make this same call, so it can run
            // more than once for one page.
            viewModel.updateFitnessLevel(1);
        }
    }

    /*endregion */

    // Enable button click.
    private void onEnableButtonClick(View ignorePositive) {
        enableLocation();
    }

    // If location is already granted don't bother the user.
    // If location wasn't granted show dialog to continue without enabling location.
    private void onContinueButtonClick(View ignoredNegative) {
        if (locationHelper.isLocationGranted()) {
            viewModel.updateFitnessLevel(1);
        } else {
            // requireContext throws if the fragment is detached when the click arrives.
            showLocationDialog(requireContext());
        }
    }

    //
    // Location
    //

    /**
     * Enable location.
     * <p>
     * If location is granted send an update, otherwise hand over to the location helper.
     */
    private void enableLocation() {
        if (locationHelper.isLocationGranted()) {
            viewModel.updateFitnessLevel(1);
        } else {
            // When not granted, hand over to locationHelper. The observer above advances once the
            // granted state becomes true.
            locationHelper.revokeLocation();
        }
    }

    private void showLocationDialog(Context context) {
        // Cancel has no listener, so only the skip button advances from this dialog.
        new MaterialAlertDialogBuilder(context)
                .setTitle(StringIds2.locationSkipTitle)
                .setPositiveButton(StringIds2.skip, this::onSkipDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onSkipDialogClick(DialogInterface dialog, int which) {
        // Continue without location.
        viewModel.updateFitnessLevel(1);
        // A skip is tracked only here, not when permission was already granted.
        tracker.trackItemSelection("OnboardingLocation", "Skipped");
    }
}
