/*
 * Drives the profile editing screen. It shows the user's name, email, height and weight, and opens
 * dialogs whose confirmed values go to ProfileEditViewModel. Results come back as LiveData and end
 * in toasts, view updates or a sign-out. Name, email, password and height changes show the
 * progress indicator around a one-shot observation. Photo upload, save and delete instead toggle
 * the view model's loading flag, which observeLoading maps to the toolbar and the same indicator.
 * View fields are nulled in onDestroyView and the result handlers null-check them, so late results
 * skip the view updates.
 */
package org.brimeria.basic.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.storage.StorageMetadata;

import java.util.Date;

import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.user.UserHeight;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.toolbars.StandardToolbar;

import analytics.AnalyticsTracker;

import app.navigation.ProgressIndicator;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.result.Result;
import app.screen.ScreenNavigator;
import app.ui.dialogs.HeightPickerDialog;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.LiveDataObservers;
import app.ui.helpers.UiUtils;
import app.units.UnitFormatter;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import java.util.Objects;

import toast.Toaster;

/**
 * Screen for editing the user's name, email, password, photo and height. The host activity must
 * implement both AppNavigator and MainView. analytics and units must be assigned before onResume
 * and bindUser run, because both are used without null checks.
 */
public class ProfileEditFragment extends HiltFragment {

    /* Dependencies */
    UnitFormatter units;
    /**
     * Left package-private, unlike the other fields, so ProfileEditFieldInjector in the same
     * package can assign it and units.
     */
    AnalyticsTracker analytics;
    private MainViewModel mainViewModel;
    private ProfileEditViewModel viewModel;
    /**
     * Casts of the host activity made in onAttach and cleared in onDetach.
     */
    private AppNavigator mainNavigation;
    private MainView mainControl;
    /**
     * Created in onCreateView and cleared in onDestroyView; each use is null-checked because a
     * result can arrive after the view is gone.
     */
    private ProgressIndicator progressIndicator;
    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created; the picker's outcome arrives in onPickResult.
     */
    private final ActivityResultLauncher<Intent> imagePicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPickResult);
    /* UI */
    @Nullable private StandardToolbar toolbar;
    /**
     * Held only while the view exists; handlers null-check these instead of assuming the view is
     * alive.
     */
    @Nullable private NestedScrollView scrollView;
    @Nullable private EditBasicInfoView basicInfoView;
    @Nullable private EditBmiView bmiView;

    /* Lifecycle */

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts sit in one try, so a host missing either interface fails at attach time
            // with a message naming the requirement.
            mainNavigation = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View models are fetched here so they exist before onCreateView wires listeners and
        // observers that read them.
        initViewModel();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        android.view.View root = inflater.inflate(LayoutIds.FRAGMENT_PROFILE_EDIT, container, false);

        mainControl.setBottomBarVisible(true);
        mainControl.showPage(0);
        // Built on the activity before the observers below are registered, since onLoadingChanged
        // and the change handlers show and hide progress through this field.
        progressIndicator = new ScreenNavigator(requireActivity());

        toolbar = root.findViewById(ViewIds.toolbar);
        scrollView = root.findViewById(ViewIds.scrollView);
        basicInfoView = root.findViewById(ViewIds.basicInfoView);
        bmiView = root.findViewById(ViewIds.bmiView);
        // Fails at once if the layout lacks one of these views, rather than later inside a
        // handler.
        Objects.requireNonNull(toolbar);
        Objects.requireNonNull(scrollView);
        Objects.requireNonNull(basicInfoView);
        Objects.requireNonNull(bmiView);

        setupToolbar(toolbar);
        setupScrollListener(scrollView, toolbar);
        observeUserLiveData();
        setupListeners(basicInfoView, bmiView);
        observeLoading();
        observeUserImage();
        // Starts the first photo load; onUserImageLoaded clears the loading flag and, on success,
        // sets the editing flag that decides whether the photo menu offers deletion.
        loadUserImage();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Hides any progress still on screen, because the indicator belongs to the activity and
        // would otherwise stay visible after this view is gone.
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
            progressIndicator = null;
        }
        toolbar = null;
        scrollView = null;
        basicInfoView = null;
        bmiView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainNavigation = null;
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("ProfileEdit", "ProfileEdit");
    }

    /* Helpers */

    private void initViewModel() {
        // Activity scope shares the current user with other screens of the same activity; fragment
        // scope keeps this screen's loading and editing state across view recreation.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        viewModel = new ViewModelProvider(this).get(ProfileEditViewModel.class);
    }

    private void setupToolbar(@NonNull StandardToolbar toolbarView) {

        // Configure toolbar:
        toolbarView.setBackButtonType(1);
        toolbarView.setNextButtonType(0);

        // Listeners:
        toolbarView.setOnBackClickListener(this::onBackClicked);
    }

    private void setupScrollListener(
            @NonNull NestedScrollView scrollView,
            @NonNull StandardToolbar toolbarView
    ) {
        // The cast selects the NestedScrollView listener overload; the lambda forwards the toolbar
        // captured here to the static handler.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                ProfileEditFragment.onScrollChanged(toolbarView, v, scrollX, scrollY, oldScrollX, oldScrollY)
        );
    }

    private void setupListeners(
            @NonNull EditBasicInfoView basicInfo,
            @NonNull EditBmiView bmi
    ) {
        // The email row and the email dialog's pre-filled text both come from
        // viewModel.getEmail().
        basicInfo.setEmail(viewModel.getEmail());
        basicInfo.setOnPhotoClickListener(this::onPhotoClicked);
        basicInfo.setOnUserNameClickListener(this::onUserNameClicked);
        basicInfo.setOnEmailClickListener(this::onEmailClicked);
        basicInfo.setOnPasswordClickListener(this::onPasswordClicked);
        bmi.setOnWeightClickListener(this::onWeightClicked);
        bmi.setOnHeightClickListener(this::onHeightClicked);
    }

    /* Event handlers */

    private void onLoadingChanged(final boolean loading) {
        // While loading, the next button is disabled and showProgress shows progress. When loading
        // ends, the button is re-enabled and hideProgress is called.
        if (loading) {
            if (toolbar != null) toolbar.setNextButtonEnabled(false);
            if (progressIndicator != null) progressIndicator.showProgress();
        } else {
            if (toolbar != null) toolbar.setNextButtonEnabled(true);
            if (progressIndicator != null) progressIndicator.hideProgress();
        }
    }

    private void onLoadingStateChanged(final Boolean loading) {
        // Adapts the LiveData Boolean to the primitive handler.
        onLoadingChanged(loading);
    }

    private void onUserNameClicked(@NonNull View view) {
        showNameDialog();
    }

    private void onEmailClicked(@NonNull View view) {
        showEmailDialog();
    }

    private void onPasswordClicked(@NonNull View view) {
        showPasswordDialog();
    }

    private void onPhotoClicked(@NonNull View view) {
        showPhotoOptions();
    }

    private void onBackClicked(@NonNull View v) {
        getParentFragmentManager().popBackStack();
    }

    private void onWeightClicked(@NonNull View view) {
        mainNavigation.showProfileWeight(true);
    }

    private void onHeightClicked(@NonNull View view) {
        showHeightDialog();
    }

    private static void onScrollChanged(
            @NonNull StandardToolbar toolbar,
            @NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY
    ) {
        // canScrollVertically(-1) is true once the content has moved away from the top, so the
        // toolbar is selected only while content sits under it; at scrollY 0 it is false.
        toolbar.setSelected(v.canScrollVertically(-1));
    }

    private void onPhotoOptionSelected(@NonNull DialogInterface dialog, int which) {
        // Indices follow the item order in showPhotoOptions: 0 picks, 1 deletes, and any other
        // index does nothing.
        if (which == 0) pickImage();
        else if (which == 1) deletePhoto();
    }

    private void onSignOutConfirmed(@NonNull DialogInterface dialog, int which) {
        // Reached from the reauth dialog's OK button; signing out is the only response this screen
        // gives to a required reauthentication.
        mainControl.signOut();
    }

    private void validateAndChangeName(@NonNull String newName) {
        // Only empty text is rejected; a name made only of spaces passes and is sent as it is.
        if (TextUtils.isEmpty(newName)) {
            Toaster.showErrorRes(
                    requireContext().getApplicationContext(),
                    StringIds.NAME_EMPTY
            ).show();
        } else {
            // Normalize String - remove useless newlines:
            final String name = newName.replaceAll("\r", "").replaceAll("\n", " ");
            // The name passed on has had every \r removed and every \n turned into a space; for
            // example, "Ann\r\nLee" becomes "Ann Lee".
            changeName(name);
        }
    }

    private void validateAndChangeEmail(@NonNull String newEmail) {
        // Empty input only warns; the alert dialog has already closed on OK, so the user has to
        // open it again.
        if (TextUtils.isEmpty(newEmail)) {
            Toaster.showWarningRes(
                    requireContext().getApplicationContext(),
                    StringIds.EMAIL_EMPTY
            ).show();
        } else {
            changeEmail(newEmail);
        }
    }

    private void validateAndChangePassword(@NonNull String newPass) {
        if (TextUtils.isEmpty(newPass)) {
            Toaster.showWarningRes(
                    requireContext().getApplicationContext(),
                    StringIds.PASSWORD_EMPTY
            ).show();
        } else {
            changePassword(newPass);
        }
    }

    private void onPhotoUploaded(@NonNull Result<String> result) {
        // Success continues the photo chain by reloading the image, which is where the loading
        // flag is cleared; failure clears it here and only records the error, with no toast.
        if (result.isSuccess()) {
            loadUserImage();
        } else {
            viewModel.setLoading(false);
            if (result.error != null)
                FirebaseCrashlytics.getInstance().recordException(result.error);
        }
    }

    private void onUserAndImageUpdated(Pair<Result<Void>, Result<Void>> results) {
        // Reached through observeUserImage after an upload; both results must succeed before
        // updateUserPhoto saves the photo.
        if (results.first.isSuccess() && results.second.isSuccess()) {
            updateUserPhoto();
        } else {
            viewModel.setLoading(false);
            Toaster.showError(
                    requireContext().getApplicationContext(),
                    getString(StringIds.PHOTO_UPDATE_ERROR)
            ).show();
            // Only the first available error is recorded; when both results failed without an
            // error, a generic exception is recorded so the failure still appears in Crashlytics.
            if (results.first.error != null) {
                FirebaseCrashlytics.getInstance().recordException(results.first.error);
                final Exception error = results.first.error;
            } else if (results.second.error != null) {
                FirebaseCrashlytics.getInstance().recordException(results.second.error);
                final Exception error = results.second.error;
            } else {
                final Exception e = new Exception("Unexpected error");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void onUserImageLoaded(final Result<Pair<Image, StorageMetadata>> result) {
        // The flag is cleared before the view check, so it does not stay set when the view is
        // already gone.
        viewModel.setLoading(false);

        if (basicInfoView == null) return;

        Object uri = null;
        long timestamp = 0;
        // Only a successful, non-null result sets editing and supplies the thumbnail and storage
        // update time; otherwise loadPhoto(null, 0) clears the photo and the editing flag keeps
        // its value.
        if (result.isSuccess() && result.value != null) {
            viewModel.setEditing(true);
            timestamp = result.value.second.getUpdatedTimeMillis();
            uri = result.value.first.getThumbForGlide();
            final String message = "getUserProfileImage: User images received OK. Update timestamp: " + new Date(timestamp);
        }

        basicInfoView.loadPhoto(uri, timestamp);
    }

    private void onPhotoDeleted(@NonNull Result<String> result) {
        viewModel.setLoading(false);

        if (result.isSuccess()) {
            // Resetting editing makes the next photo tap open the picker directly instead of the
            // pick-or-delete menu.
            viewModel.setEditing(false);
            if (basicInfoView != null) basicInfoView.loadPhoto(null, 0);
        } else {
            Context context = requireContext().getApplicationContext();
            Toaster.showError(context, getString(StringIds.PHOTO_DELETE_ERROR)).show();
            if (result.error != null) FirebaseCrashlytics.getInstance().recordException(result.error);
        }
    }

    private void onPickResult(@NonNull ActivityResult result) {
        // A cancelled pick, or a result without a URI, is ignored; the loading flag is set only
        // once uploadPhoto runs.
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Intent data = result.getData();
            if (data != null && data.getData() != null)
                uploadPhoto(data.getData());
        }
    }

    /**
     * Unlike the photo flow, this hides the indicator directly and never touches the view model's
     * loading flag.
     */
    private void onHeightChanged(final int height, @NonNull Result<Void> result) {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }

        if (result.isSuccess()) {
            final String message = "Updated User height: " + height + " cm";
        } else {
            // Every failure ends in the same generic toast. Only INVALID_ARGUMENT Firestore errors
            // and non-Firestore errors are also recorded; other Firestore codes get only the
            // toast.
            if (result.error instanceof FirebaseFirestoreException) {

                // Specific case:
                FirebaseFirestoreException fe = (FirebaseFirestoreException) result.error;
                if (fe.getCode()
                        == FirebaseFirestoreException.Code.INVALID_ARGUMENT) {
                    FirebaseCrashlytics.getInstance().recordException(fe);

                    final String message = "updateUserHeight: Height cannot be < 0. Provided: " + height;
                }
            } else if (result.error != null) {

                // Other errors:
                FirebaseCrashlytics.getInstance().recordException(result.error);

                final String message = "updateUserHeight: Cannot update User height: " + height;
            }

            // Feedback for user:
            Toaster.showErrorRes(
                    requireContext().getApplicationContext(),
                    StringIds.GENERIC_ERROR
            ).show();
        }
    }

    /**
     * newName is the normalized name captured in changeName, so the row shows what was sent rather
     * than what was typed.
     */
    private void onNameChanged(@NonNull String newName, @NonNull Result<Void> result) {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }

        if (result.isSuccess()) {
            if (basicInfoView != null) basicInfoView.setUserName(newName);
            Toaster.showSuccess(
                    requireContext().getApplicationContext(),
                    getString(StringIds.NAME_UPDATED)
            ).show();
        } else if (result.error instanceof FirebaseNoSignedInUserException
                || result.error instanceof FirebaseAuthInvalidUserException) {

            // Just logged out:
            handleAuthError(result.error);
        } else {

            // Other errors:
            Toaster.showError(
                    requireContext().getApplicationContext(),
                    getString(StringIds.GENERIC_ERROR)
            ).show();
            if (result.error != null) FirebaseCrashlytics.getInstance().recordException(result.error);
        }
    }

    private void onPasswordChanged(@NonNull Result<Void> result) {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }

        // A failure not matching one of the three checked types hides the progress and shows
        // nothing else.
        if (result.isSuccess()) {
            Toaster.showSuccess(
                    requireContext().getApplicationContext(),
                    getString(StringIds.PASSWORD_UPDATED)
            ).show();
        } else if (result.error instanceof FirebaseAuthWeakPasswordException) {

            // Weak password:
            Toaster.showErrorRes(
                    requireContext().getApplicationContext(),
                    StringIds.PASSWORD_WEAK
            ).show();
        } else if (result.error instanceof FirebaseNoSignedInUserException
                || result.error instanceof FirebaseAuthInvalidUserException) {

            // Just logged out:
            handleAuthError(result.error);
        } else if (result.error instanceof FirebaseAuthRecentLoginRequiredException) {

            // Need reauth:
            showReauthDialog();
        }
    }

    private void onEmailChanged(@NonNull String newEmail, @NonNull Result<Void> result) {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }

        if (result.isSuccess()) {
            // The row is updated with the address that was sent, not read back from the view
            // model.
            if (basicInfoView != null) basicInfoView.setEmail(newEmail);
            Toaster.showSuccess(
                    requireContext().getApplicationContext(),
                    getString(StringIds.EMAIL_UPDATED)
            ).show();
        } else if (result.error instanceof FirebaseAuthInvalidCredentialsException) {

            // Invalid email:
            Toaster.showError(
                    requireContext().getApplicationContext(),
                    getString(StringIds.EMAIL_INVALID)
            ).show();
        } else if (result.error instanceof FirebaseAuthUserCollisionException) {

            // Already taken:
            Toaster.showErrorRes(
                    requireContext().getApplicationContext(),
                    StringIds.EMAIL_TAKEN
            ).show();
        } else if (result.error instanceof FirebaseNoSignedInUserException
                || result.error instanceof FirebaseAuthInvalidUserException) {

            // Just logged out:
            handleAuthError(result.error);
        } else if (result.error instanceof FirebaseAuthRecentLoginRequiredException) {

            // Need reauth:
            showReauthDialog();
        } else {

            // Other errors:
            Toaster.showError(
                    requireContext().getApplicationContext(),
                    getString(StringIds.GENERIC_ERROR)
            ).show();
            if (result.error != null) FirebaseCrashlytics.getInstance().recordException(result.error);
        }
    }

    /* Dialogs */

    private void showNameDialog() {
        // With no user loaded the field starts empty; otherwise it starts with the current name.
        // The title string also serves as the hint.
        final String defaultUserName = (mainViewModel.getUser() == null) ? "" : mainViewModel.getUser().getName();
        EditDialogFragment dialog = EditDialogFragment.newInstance(
                getString(StringIds.NAME_TITLE),
                getString(StringIds.NAME_DESCRIPTION),
                defaultUserName,
                getString(StringIds.NAME_TITLE),
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                getString(StringIds.NAME_INFO),
                null
        );
        dialog.setTextListener(this::validateAndChangeName);
        // Shown through the activity's fragment manager; the confirmed text comes back through
        // validateAndChangeName.
        dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    private void showEmailDialog() {

        // Skipped in Firebase Test Lab:
        if (UiUtils.isFirebaseTestLab(requireContext())) return;

        EditDialogFragment dialog = EditDialogFragment.newInstance(
                getString(StringIds.EMAIL_TITLE),
                getString(StringIds.EMAIL_DESCRIPTION),
                viewModel.getEmail(),
                getString(StringIds.EMAIL_TITLE),
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                getString(StringIds.EMAIL_INFO),
                null
        );
        dialog.setTextListener(this::validateAndChangeEmail);
        dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    private void showPasswordDialog() {

        // Skipped in Firebase Test Lab:
        if (UiUtils.isFirebaseTestLab(requireContext())) return;

        // Starts empty and uses the password variation, which EditDialogFragment's masking check
        // matches, so the typed text is hidden.
        EditDialogFragment dialog = EditDialogFragment.newInstance(
                getString(StringIds.PASSWORD_TITLE),
                getString(StringIds.PASSWORD_DESCRIPTION),
                "",
                getString(StringIds.PASSWORD_TITLE),
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                getString(StringIds.PASSWORD_INFO),
                null
        );
        dialog.setTextListener(this::validateAndChangePassword);
        dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    private void showReauthDialog() {
        // Cancel has no listener and only closes the dialog, leaving the user signed in.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(getString(StringIds.REAUTH_MESSAGE));
        builder.setPositiveButton(android.R.string.ok, this::onSignOutConfirmed);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    private void showPhotoOptions() {
        // Without a loaded photo the picker opens straight away; with one, a two-item menu offers
        // pick or delete.
        if (!viewModel.isEditing()) {
            pickImage();
        } else {
            // Dialog:
            new MaterialAlertDialogBuilder(requireContext())
                    .setItems(
                            new CharSequence[]{
                                    getString(StringIds.PHOTO_OPTION_PICK),
                                    getString(StringIds.PHOTO_OPTION_DELETE)
                            },
                            this::onPhotoOptionSelected
                    ).show();
        }
    }

    private void showHeightDialog() {
        // With no user there is no current height to start from, so a snackbar appears instead of
        // the picker.
        if (mainViewModel.getUser() == null) FragmentMessages.postInfoSnackbar(this, StringIds.GENERIC_ERROR);
        else {
            // The stored height is in centimetres, as bindUser's setHeightFromCm also assumes; the
            // picker reports the chosen value through changeHeight.
            HeightPickerDialog heightPickerDialog = HeightPickerDialog.newInstance(mainViewModel.getUser().getHeight());
            heightPickerDialog.setListener(this::changeHeight);
            heightPickerDialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), heightPickerDialog.getTag());
        }
    }

    /* Data Fetch */

    private void observeUserLiveData() {
        // Observed with the view lifecycle, so updates stop when the view is destroyed; bindUser
        // ignores null users.
        mainViewModel.getUserLive().observe(
                getViewLifecycleOwner(),
                user -> bindUser((UserProfile) user)
        );
    }

    private void observeLoading() {
        viewModel.getLoadingState().observe(
                getViewLifecycleOwner(),
                this::onLoadingStateChanged
        );
    }

    private void observeUserImage() {
        // Carries the upload's pair of results; the photo is saved only after both succeed.
        viewModel.getPhotoResult().observe(
                getViewLifecycleOwner(),
                u -> onUserAndImageUpdated((Pair) u)
        );
    }

    private void loadUserImage() {
        LiveDataObservers.observeOnceForever(
                viewModel.getProfile(),
                r -> onUserImageLoaded((Result<Pair<Image, StorageMetadata>>) r)
        );
    }

    private void pickImage() {
        // The picker's answer comes back through the launcher registered in the field initializer.
        Intent imgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePicker.launch(imgIntent);
    }

    private void updateUserPhoto() {
        // Saving continues in onPhotoUploaded; the loading flag set in uploadPhoto stays on until
        // onUserImageLoaded or a failure clears it.
        LiveDataObservers.observeOnceForever(viewModel.savePhoto(), this::onPhotoUploaded);
        analytics.trackItemSelection("ProfileEditItem", "UserPhotoUpdate");
    }

    /* Data */

    private void bindUser(final UserProfile user) {
        if (user == null) return;

        if (basicInfoView != null) basicInfoView.setUserName(user.getName());
        if (bmiView != null) {
            // The profile stores height in centimetres; UserHeight converts it for display in the
            // formatter's unit system.
            final UserHeight height = new UserHeight();
            height.setHeightFromCm(user.getHeight());
            bmiView.setHeight(height.getHeightString(requireContext(), units.getUnitSystem()));
            bmiView.setWeight(units.formatWeight(user.getWeight(), true));
        }
    }

    private void uploadPhoto(@NonNull Uri uri) {
        // Loading is set before the upload, so the toolbar and indicator reflect it until
        // onUserAndImageUpdated, onPhotoUploaded or onUserImageLoaded clears it.
        viewModel.setLoading(true);
        viewModel.uploadPhoto(requireContext(), uri, 1080);
    }

    private void deletePhoto() {
        viewModel.setLoading(true);
        // The result arrives in onPhotoDeleted, which clears the loading flag on success and on
        // failure.
        LiveDataObservers.observeOnceForever(viewModel.getUserInfo(), this::onPhotoDeleted);
        analytics.trackItemSelection("ProfileEditItem", "UserPhotoDelete");
    }

    private void changeName(@NonNull String name) {
        // Each change method follows the same order: show progress, observe one result, then log
        // the analytics event; the matching handler hides the progress.
        if (progressIndicator != null) progressIndicator.showProgress();
        LiveDataObservers.observeOnce(this,
                viewModel.validateName(name),
                updateResult -> onNameChanged(name, updateResult)
        );
        analytics.trackItemSelection("ProfileEditItem", "UserNameChange");
    }

    private void changeEmail(@NonNull String email) {
        if (progressIndicator != null) progressIndicator.showProgress();
        LiveDataObservers.observeOnce(this,
                viewModel.updateEmail(email),
                updateResult -> onEmailChanged(email, updateResult)
        );
        analytics.trackItemSelection("ProfileEditItem", "UserMailChange");
    }

    private void changePassword(@NonNull String newPassword) {
        if (progressIndicator != null) progressIndicator.showProgress();
        LiveDataObservers.observeOnce(this,
                viewModel.updatePassword(newPassword),
                this::onPasswordChanged
        );
        analytics.trackItemSelection("ProfileEditItem", "UserPasswordChange");
    }

    private void changeHeight(int heightCm) {
        if (progressIndicator != null) progressIndicator.showProgress();
        // The view model's result is observed untyped here, so it is cast before reaching
        // onHeightChanged.
        LiveDataObservers.observeOnce(this,
                viewModel.validateAge(heightCm),
                quickTaskResult -> onHeightChanged(heightCm, (Result) quickTaskResult)
        );
        analytics.trackItemSelection("ProfileEditItem", "UserHeightChange");
    }

    /**
     * Callers reach this only after an instanceof match, so e is not null; the toast is shown
     * before signOut, and the exception is recorded last.
     */
    private void handleAuthError(@Nullable Exception e) {

        // User that was validated is not valid anymore:
        Toaster.showError(
                requireContext().getApplicationContext(),
                getString(StringIds.USER_INVALID)
        ).show();

        // Sign out:
        mainControl.signOut();

        // Log:
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
