package ui.onboarding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import analytics.AnalyticsTracker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import org.brimeria.basic.onboarding.OnboardingViewModel;
import org.brimeria.basic.onboarding.tabs.basic.WeightHeightInfoView;
import org.brimeria.core.domain.model.user.UserHeight;
import org.brimeria.core.domain.model.user.UserProfile;

import app.ui.dialogs.HeightPickerDialog;
import app.ui.dialogs.WeightPickerDialog;

import app.res.LayoutIds;
import res.StringIds;
import app.res.ViewIds;

import app.units.UnitFormatter;

import java.util.Objects;

/**
 * Onboarding screen where users enter their weight and height
 */
public class OnboardingWeightFragment extends HiltFragmentBase {

    /**
     * Package-private so OnboardingWeightSetter can assign it. It is null until inject() runs
     * during onAttach.
     */
    @Inject
    UnitFormatter units;

    @Inject
    AnalyticsTracker analytics;

    /**
     * Assigned in onViewCreated from the parent fragment's store. Every handler below assumes it
     * is set.
     */
    private OnboardingViewModel viewModel;

    private LottieAnimationView animationView;
    private WeightHeightInfoView weightHeightInfo;

    /**
     * Creates a new instance of the fragment
     *
     * @return a new instance of the fragment
     */
    public static OnboardingWeightFragment newInstance() {
        return new OnboardingWeightFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_onboarding_weight, container, false);
    }

    /**
     * The fields are nulled so the fragment keeps no reference to a destroyed view. Click
     * listeners are removed so the view no longer points back at this fragment.
     */
    @Override
    public void onDestroyView() {
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView = null;
        }
        if (weightHeightInfo != null) {
            weightHeightInfo.setWeightClickListener(null);
            weightHeightInfo.setHeightClickListener(null);
            weightHeightInfo = null;
        }

        // super runs last, after the listeners are detached.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("Onboarding", "OnboardingBasic");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        animationView = view.findViewById(ViewIds.lottieAnimation);
        weightHeightInfo = view.findViewById(ViewIds.weightHeightInfo);

        Button buttonContinue = view.findViewById(ViewIds.buttonContinue);
        Button buttonSkip = view.findViewById(ViewIds.buttonSkip);

        // Fails at once if the layout lacks these views, rather than later inside the listeners.
        Objects.requireNonNull(animationView);
        Objects.requireNonNull(weightHeightInfo);

        weightHeightInfo.setWeightClickListener(this::onWeightClicked);
        weightHeightInfo.setHeightClickListener(this::onHeightClicked);
        buttonContinue.setOnClickListener(this::onContinueClicked);
        buttonSkip.setOnClickListener(this::onSkipClicked);

        // Must come before observeUserWeight, which reads viewModel.
        initViewModel();
        setupAnimation(animationView);
        observeUserWeight();
    }

    /**
     * Sets up the Lottie animation to play at a reduced speed and toggle direction after each
     * cycle, creating a continuous loop effect.
     *
     * @param animationView the {@link LottieAnimationView} to configure
     */
    private void setupAnimation(LottieAnimationView animationView) {
        // Half speed, and playback is capped at frame 60. The back-and-forth loop covers only
        // frames up to 60.
        animationView.setSpeed(0.5f);
        animationView.setMaxFrame(60);
        animationView.addAnimatorUpdateListener(animation -> toggleSpeedOnCycle(animationView, animation));
    }

    /**
     * Toggles the animation speed direction when the animation has completed a full cycle.
     * <p>
     * This method checks whether the animation has finished a full cycle based on its fraction
     * and inverts the speed direction so the animation plays forward and backward in a continuous loop.
     *
     * @param animationView the {@link LottieAnimationView} to control
     * @param animation     the {@link ValueAnimator} instance providing animation progress
     */
    private static void toggleSpeedOnCycle(LottieAnimationView animationView, ValueAnimator animation) {
        // Each animation cycle ranges from 0.0 to 1.0
        float progress = animation.getAnimatedFraction();

        // Flips the sign only at the end of a cycle: 0.5 becomes -0.5, then 0.5 again at the next
        // end.
        if (progress >= 1.0f) {
            // Reverse the animation speed to create a forward-backward loop
            animationView.setSpeed(-animationView.getSpeed());
        }
    }

    private void onWeightClicked(View view) {
        showWeightPicker();
    }

    private void onHeightClicked(View view) {
        showHeightPicker();
    }

    private void onContinueClicked(View view) {
        validateData();
    }

    private void onSkipClicked(View view) {
        // requireContext throws if the fragment is no longer attached.
        showSkipDialog(requireContext());
    }

    /**
     * Observes the {@link UserProfile} LiveData and updates dependent UI for height and weight.
     */
    private void observeUserWeight() {
        // getViewLifecycleOwner is only available between onCreateView and onDestroyView, so this
        // must be called from onViewCreated.
        viewModel.getProfileLiveData().observe(getViewLifecycleOwner(),
                profile -> updateWeightHeightText((UserProfile) profile));
    }

    /**
     * Updates the UI displaying user weight and height.
     * <p>
     * If weight is not set (0), shows a placeholder. Otherwise, displays formatted weight.
     * Similarly updates height with placeholder or formatted string based on unit system.
     *
     * @param user the current {@link UserProfile} containing height and weight data
     */
    private void updateWeightHeightText(UserProfile user) {
        // A late profile update after onDestroyView finds the field null and is ignored.
        if (weightHeightInfo != null) {
            // A weight of 0 means unset and shows the placeholder. Any other value, even a
            // negative one, is formatted.
            if (user.getWeight() != 0) {
                weightHeightInfo.setWeight(units.formatWeight(user.getWeight(), true));
            } else {
                weightHeightInfo.setWeight(getString(StringIds.weight_not_set));
            }

            if (user.getHeight() != 0) {
                // The profile height is passed as centimetres. The text follows the formatter's
                // unit system.
                UserHeight userHeight = new UserHeight();
                userHeight.setHeightFromCm(user.getHeight());
                weightHeightInfo.setHeight(userHeight.getHeightString(requireContext(), units.getUnitSystem()));
            } else {
                weightHeightInfo.setHeight(getString(StringIds.height_not_set));
            }
        }
    }

    private void initViewModel() {
        // Scoped to the parent fragment, so fragments sharing that parent get the same instance.
        // Throws if there is no parent fragment.
        viewModel = new ViewModelProvider(requireParentFragment()).get(OnboardingViewModel.class);
    }

    /**
     * Validates user input for weight and height.
     * <p>
     * Shows error dialogs if:
     * <ul>
     *     <li>Weight is not set</li>
     *     <li>Weight values in profile and weights list do not match</li>
     *     <li>Height is not set</li>
     * </ul>
     * On successful validation, updates the user's fitness level.
     */
    @SuppressWarnings("ConstantConditions")
    private void validateData() {
        if (viewModel.getProfile().getWeight() == 0) {
            showErrorDialog(getString(StringIds.weight_not_set));
            return;
        }

        // The weight counts as entered only when the first list entry exists and is nonzero.
        // Otherwise the else branch shows the weight-not-set dialog.
        if (viewModel.getUserWeights().getWeights() != null
                && !viewModel.getUserWeights().getWeights().isEmpty()
                && viewModel.getUserWeights().getWeights().get(0).getWeight() != 0) {
            // Exact float comparison, so 70.0 against 70.01 counts as a mismatch.
            if (viewModel.getProfile().getWeight() != viewModel.getUserWeights().getWeights().get(0).getWeight()) {
                // The weight in profile is different than the weight in UserWeights: reset the weight
                viewModel.updateWeight(0f);

                // The mismatch resets the weight to 0, so the user has to pick it again before
                // continuing.
                showErrorDialog(getString(StringIds.weight_not_set));
                String message =
                        "validateData: Different weight in User and UserWeight. User=" + viewModel.getProfile().getWeight() + ". " +
                        "UserWeight=" + viewModel.getUserWeights().getWeights().get(0).getWeight();
                // Recorded as a non-fatal exception. The screen does not advance.
                FirebaseCrashlytics.getInstance().recordException(new Exception(message));
                return;
            }

            if (viewModel.getProfile().getHeight() == 0) {
                showErrorDialog(getString(StringIds.height_not_set));
                return;
            }

            // Reached only when the weight matches and the height is set. Skipping sets the same
            // level.
            viewModel.updateFitnessLevel(1);
        } else {
            showErrorDialog(getString(StringIds.weight_not_set));
        }
    }

    /**
     * Shows a dialog allowing the user to pick their height.
     */
    private void showHeightPicker() {
        final String TAG_HEIGHT = "TAG_HEIGHT";
        // Always opens at 180, whatever height is saved, unlike the weight picker.
        HeightPickerDialog heightPicker = HeightPickerDialog.newInstance(180);
        heightPicker.setListener(this::onHeightPicked);
        heightPicker.show(requireActivity().getSupportFragmentManager().beginTransaction(), TAG_HEIGHT);
    }

    /**
     * Shows a dialog allowing the user to pick their weight.
     * If the user has set a previous weight, this value is used as the initial selection.
     * Otherwise, a default weight of 70 is used.
     */
    private void showWeightPicker() {
        float defaultWeight = 70f;
        final String TAG_WEIGHT = "TAG_WEIGHT";

        // Check if the user has a previously saved weight
        if (viewModel.getProfile().getWeight() > 0) {
            defaultWeight = viewModel.getProfile().getWeight();
        }

        // Create and show the weight picker dialog
        WeightPickerDialog weightPicker = WeightPickerDialog.newInstance(defaultWeight);
        weightPicker.setListener(this::onWeightPicked);
        weightPicker.show(requireActivity().getSupportFragmentManager().beginTransaction(), TAG_WEIGHT);
    }

    /**
     * Shows an error dialog with the given message.
     * <p>
     * The dialog contains a single "OK" button.
     *
     * @param message the error message to display
     */
    private void showErrorDialog(String message) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.show();
    }

    /**
     * Shows a confirmation dialog when the user chooses to skip the weight and height input.
     * <p>
     * The dialog contains:
     * <ul>
     *     <li>A title</li>
     *     <li>A positive button to confirm skipping</li>
     *     <li>A negative button ("Cancel") to dismiss the dialog</li>
     * </ul>
     *
     * @param context the context used to create the dialog
     */
    private void showSkipDialog(@Nullable Context context) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(StringIds.skip_dialog_title);
        dialogBuilder.setPositiveButton(StringIds.skip_confirm, this::onSkipConfirmed);
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dialogBuilder.show();
    }

    /**
     * Updates the user's profile with the selected height.
     *
     * @param height the height selected by the user, in centimeters
     */
    private void onHeightPicked(int height) {
        // Skipping also calls this with 0, which the display treats as not set.
        viewModel.setHeight(height);
    }

    /**
     * Handles the result when the user picks a weight.
     * <p>
     * Updates the view model with the selected weight value.
     *
     * @param weight the weight selected by the user
     */
    private void onWeightPicked(float weight) {
        viewModel.updateWeight(weight);
    }

    /**
     * Handles the confirmation event when the user agrees to skip the weight and height input.
     * <p>
     * Sets the user's profile weight to 0, height to 0, and fitness level to 1 in the view model.
     * Also logs the skip action in analytics.
     *
     * @param dialog the dialog interface that was confirmed
     * @param which  the identifier of the clicked button
     */
    private void onSkipConfirmed(DialogInterface dialog, int which) {
        // Reset the user's profile weight and height to 0
        viewModel.updateWeight(0f);
        // 0 is the "not set" value, so the placeholders show again after skipping.
        viewModel.setHeight(0);

        // Set the fitness level to 1
        viewModel.updateFitnessLevel(1);

        // Log the skip action in analytics
        analytics.trackItemSelection("OnboardingWeight", "Skipped");
    }
}
