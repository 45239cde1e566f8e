/*
 * Shows and edits a plan's image, name, description, category and times per week inside a parent
 * fragment, and checks those fields on request. It shares a PlanWizardViewModel scoped to the
 * parent fragment. The editor holds the plan being edited and its load state. The validator has a
 * state value and receives loading, result and scrolled-to-top updates. Load results flow from the
 * editor state into the form and image preview, and each field click opens a dialog whose answer
 * goes back through an editor setter. When the validator state becomes 0, the editor's plan is
 * validated and the outcome is posted to the validator.
 */
package plan.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.layoutbinding.EditFormBinding;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.RemoteConfigHelper;
import app.crash.ReportingSink;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.ImageTransforms;
import app.ui.helpers.UiUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.signature.MediaStoreSignature;
import app.imagepicker.PlanImagePickerFragment;
import app.imagepicker2.ImagePicker;
import app.res2.ExtraIds;
import res.StringIds;
import state.LoadState;
import app.plan.wizard.PlanEditor;
import app.plan.wizard.PlanValidator;
import app.plan.wizard.PlanWizardViewModel;

import java.util.Objects;
import java.util.stream.IntStream;

import java.util.Date;
import java.util.UUID;

import org.brimeria.core.common.ui.dialogs.edittext.EditTextDialogFragment;
import org.brimeria.core.common.ui.dialogs.edittext.EditTextInputData;
import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.shared.WorkoutCategories;

public class PlanFragment extends HiltFragmentBase {

    /**
     * Package-private and set from outside through PlanFragmentBinder. It must be non-null by
     * onViewCreated, because initPhotoLauncher calls create on it there.
     */
    ImagePicker.ImagePickerFactory factory;

    /**
     * Also set through PlanFragmentBinder. It receives load errors and photo-picker errors.
     */
    ReportingSink errorReporter;

    /**
     * Built once per view in onViewCreated. Its two callbacks route picked URIs to onPhotoPicked
     * and failures to onPhotoError.
     */
    private ImagePicker photoLauncher;
    private PlanWizardViewModel viewModel;
    /**
     * Dialog labels for the categories. A plan's category value is used as an index into this
     * array, both when it is shown and when it is chosen.
     */
    private CharSequence[] categoryNames;
    /**
     * Seven labels, where index i is the label for a count of i + 1. Its length is also the upper
     * bound in isWeekValid.
     */
    private CharSequence[] weekNames;
    /**
     * Exists only between onCreateView and onDestroyView. Callbacks that may run after the view is
     * gone check it for null first.
     */
    private EditFormBinding binding;

    @NonNull
    public static PlanFragment newInstance() {
        return new PlanFragment();
    }

    /**
     * Scoping the view model to the parent fragment lets this form share editor and validator
     * state with the parent and with any other child of it.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(requireParentFragment()).get(PlanWizardViewModel.class);
    }

    private void initPhotoLauncher() {
        photoLauncher = factory.create(
                this::onPhotoPicked,
                this::onPhotoError
        );
    }

    private void loadCategoryNames(@NonNull Context context) {
        categoryNames = WorkoutCategories.getCategoryNames(context);
    }

    private void loadWeekNames(@NonNull Context context) {
        // range(1, 8) yields the counts 1 to 7, so the array gets seven entries, each a plural
        // label built from its own count.
        weekNames = IntStream
                .range(1, 8)
                .mapToObj(w -> weekLabel(context, w))
                .toArray(PlanFragment::newCharSequenceArray);
    }

    private void bindClickListeners() {
        Objects.requireNonNull(binding);

        binding.layoutEditPhoto.setOnClickListener(this::onPhotoClick);
        binding.inputEditName.setItemHeader(getResources().getString(StringIds.nameLabel));
        binding.inputEditName.setOnClickListener(this::onNameClick);
        binding.inputEditDescription.setItemHeader(getResources().getString(StringIds.descriptionLabel));
        binding.inputEditDescription.setOnClickListener(this::onDescriptionClick);
        binding.inputEditCategory.setItemHeader(getResources().getString(StringIds.categoryLabel));
        binding.inputEditCategory.setOnClickListener(this::onCategoryClick);
        binding.inputEditPerWeek.setItemHeader(getResources().getString(StringIds.perWeekLabel));
        binding.inputEditPerWeek.setOnClickListener(this::onWeekClick);
    }

    /**
     * Observing with the view lifecycle owner ties updates to the current view, so the binding is
     * live whenever handleResult runs.
     */
    private void observeResult() {
        viewModel.getEditor().getState().observe(getViewLifecycleOwner(), result -> {
            handleResult(result);
        });
    }

    private void observePlanState() {
        viewModel.getValidator().getState().observe(getViewLifecycleOwner(), planState -> {
            // Validation runs only for state value 0. With no plan loaded, a failed result is
            // posted without showing any dialog.
            if (planState == 0) {
                if (viewModel.getEditor().getPlan() == null) {
                    viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, false));
                } else {
                    validatePlan(viewModel.getEditor().getPlan());
                }
            }
        });
    }

    /**
     * canScrollVertically(-1) is false when nothing is left to scroll upward. Each scroll event
     * therefore reports whether the form sits at its top.
     */
    private void setupScrollListener() {
        Objects.requireNonNull(binding);
        binding.scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        viewModel.getValidator().setScrolledToTop(!view.canScrollVertically(-1))
        );
    }

    /**
     * Status 0 reports an error, 1 marks loading, and 2 hands any present data to an
     * InjectConsumer holding this fragment. Any other status is ignored.
     */
    private void handleResult(@NonNull LoadState result) {
        switch (result.status) {
            // An error result with no throwable still gets reported, as a new
            // NullPointerException.
            case 0 -> //error
                    showError((Throwable) result.getError().orElse(new NullPointerException()));
            case 1 -> //loading
                    showLoading();
            case 2 -> //success
                    result.getData()
                            .ifPresentOrElse(
                                    new InjectConsumer(this),
                                    this::reportMissingPlan
                            );
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = EditFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding here is what makes the later null checks in dialog and photo
        // callbacks return early once the view is gone.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Handles a successful result that carries no plan.
     */
    private void reportMissingPlan() {
        showError(new NullPointerException());
    }

    /**
     * The loading flag is only touched while the validator state value is 0. showError and
     * processPlanSuccess follow the same guard to clear it.
     */
    private void showLoading() {
        if (viewModel.getValidator().getStateValue() == 0)
            viewModel.getValidator().setLoading(true);
    }

    /**
     * Reports the error and ends the loading state.
     *
     * @param reason the error cause
     */
    private void showError(@NonNull Throwable reason) {
        errorReporter.report(reason);

        if (viewModel.getValidator().getStateValue() == 0)
            viewModel.getValidator().setLoading(false);
    }

    /**
     * Static bridge so that InjectConsumer can reach the private processPlanSuccess.
     */
    static void forwardPlanSuccess(PlanFragment fragment, PlanEditor.PlanWithTrainings data) {
        fragment.processPlanSuccess(data);
    }

    /**
     * Fills the text fields first and then starts the image load. Loading is cleared only after
     * both have been started.
     */
    private void processPlanSuccess(final PlanEditor.PlanWithTrainings data) {
        new StringBuilder().append("processOnPlanSuccess: Data=").append(data);
        showPlanDetails(data.getPlan());
        loadImagePreview(data.getPlan().getImage());
        if (viewModel.getValidator().getStateValue() == 0)
            viewModel.getValidator().setLoading(false);
    }

    /**
     * The result depends on where the image came from. onPhotoPicked sets a local URI and clears
     * the image, and onImagePicked sets the image and clears the URI, so a normal flow keeps only
     * one of the two sources.
     */
    private boolean isImageValid(
            @NonNull Plan plan
    ) {
        Uri localUri = viewModel.getEditor().getImageUri();
        if (localUri != null) {
            // A freshly picked local image must not be combined with a stored image
            return plan.getImage() == null;
        } else {
            // Otherwise a stored image with both refs is required
            return plan.getImage() != null
                    && plan.getImage().getImageRef() != null
                    && plan.getImage().getThumbRef() != null;
        }
    }

    /**
     * The basic-language title must be strictly longer than the configured minimum. For example,
     * with a minimum of 3, "Legs" (4 chars) passes and "Leg" fails. A missing title fails too.
     */
    private boolean isNameValid(
            @NonNull Plan plan
    ) {
        int requiredLength = RemoteConfigHelper.getPlanMinTitleLength();
        String planTitle = plan.getName().get("basic");
        return planTitle != null && planTitle.length() > requiredLength;
    }

    private boolean isDescriptionValid(
            @NonNull Plan plan
    ) {
        int requiredDescLength = RemoteConfigHelper.getPlanMinDescriptionLength();
        String planDescription = plan.getDescription().get("basic");
        return planDescription != null && planDescription.length() > requiredDescLength;
    }

    private boolean hasValidCategory(
            @NonNull Plan plan
    ) {
        return WorkoutCategories.CATEGORIES.contains(plan.getCat());
    }

    /**
     * Accepts counts from 1 to weekNames.length, which is 1 to 7. A count of 0 or 8 fails, so
     * loadWeekNames must run before this check.
     */
    private boolean isWeekValid(
            @NonNull Plan plan
    ) {
        return plan.getWkly() >= 1 && plan.getWkly() <= weekNames.length;
    }

    /**
     * The count is passed both to pick the plural form and as the format argument. For example, 3
     * selects the plural form for 3 and puts 3 into the text.
     */
    private static CharSequence weekLabel(
            @NonNull Context ctx,
            int week
    ) {
        return ctx.getResources().getQuantityString(
                ExtraIds.timesPerWeek,
                week,
                week
        );
    }

    /**
     * The checks run in a fixed order: image, name, description, category, week. Only the first
     * failure gets an error dialog and a failed (0, false) result, and the later checks are
     * skipped.
     */
    public void validatePlan(
            @NonNull Plan plan
    ) {
        if (!isImageValid(plan)) {
            showErrorDialog(getString(StringIds.invalidImageMessage));
            viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, false));
            return;
        }

        if (!isNameValid(plan)) {
            showErrorDialog(getString(StringIds.invalidNameMessage));
            viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, false));
            return;
        }

        if (!isDescriptionValid(plan)) {
            showErrorDialog(getString(StringIds.invalidDescriptionMessage));
            viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, false));
            return;
        }

        if (!hasValidCategory(plan)) {
            showErrorDialog(getString(StringIds.invalidCategoryMessage));
            viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, false));
            return;
        }

        if (!isWeekValid(plan)) {
            showErrorDialog(getString(StringIds.invalidWeeklyMessage));
            viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, false));
            return;
        }

        // Posted only when all five checks pass.
        viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(0, true));
    }

    private void showErrorDialog(@NonNull String msg) {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Displays the retrieved Plan data onto the UI.
     *
     * @param plan the Plan data
     */
    private void showPlanDetails(@NonNull Plan plan) {
        // May be reached from a load result while no view exists, so it returns without touching
        // views.
        if (binding == null) return;
        binding.inputEditName.setItemText(
                plan.getName().get("basic")
        );

        binding.inputEditDescription.setItemText(
                plan.getDescription().get("basic")
        );

        // The category is used directly as an array index, so it must lie within categoryNames.
        binding.inputEditCategory.setItemText(
                categoryNames[plan.getCat()].toString()
        );

        // A weekly count of 1 reads index 0 and 7 reads index 6; an unset count shows no label.
        if (isWeekValid(plan)) binding.inputEditPerWeek.setItemText(
                weekNames[plan.getWkly() - 1].toString()
        );
    }

    /**
     * Loads the preview of the plan's image.
     *
     * @param img the plan's image, may be null
     */
    private void loadImagePreview(@Nullable Image img) {

        // Returns when there is no view, and also when there is no image or no image reference. In
        // those cases imgPlan's visibility is left as it was.
        if (binding == null) return;

        if (img == null || img.getImageRef() == null)
            return;

        // The preview is only ever made visible here and in onPhotoPicked. Nothing in this class
        // hides it again.
        binding.imgPlan.setVisibility(View.VISIBLE);

        // Get updated timestamp or use current time if null
        Date updatedDate = img.getUpdated() == null ? new Date() : img.getUpdated();

        // Create a signature with the updated field as the key for its timestamp
        MediaStoreSignature signature =
                new MediaStoreSignature("", updatedDate.getTime(), 0);

        // The signature is keyed on the image's updated time, so a changed timestamp gives Glide a
        // new cache key instead of a stale cached copy. When the timestamp is missing, the current
        // time is used, so each such load gets a new key.
        GlideHelper.requestsFor(requireContext())
                .load(img.getImageForGlide())
                .signature(signature)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(UiUtils.dpToPx(requireContext(), 16.0F))
                )
                .error(ImageTransforms.loadingDrawable(requireContext()))
                .into(binding.imgPlan);
    }

    private void onPhotoClick(View v) {
        showPhotoOptions();
    }

    private void showPhotoOptions() {

        // The order of these options fixes the indexes checked in the click handler: 0 is camera,
        // 1 is gallery, 2 is library.
        final CharSequence[] options = {
                getString(StringIds.takePhotoOption),
                getString(StringIds.galleryOption),
                getString(StringIds.libraryOption)
        };

        new MaterialAlertDialogBuilder(requireContext())
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        // The camera and gallery paths pass the same three numeric arguments. Each
                        // call gets a fresh random UUID string as its first argument.
                        photoLauncher.captureFromCamera(UUID.randomUUID().toString(), 16, 9, 75);
                    } else if (which == 1) {
                        photoLauncher.pickFromGallery(UUID.randomUUID().toString(), 16, 9, 75);
                    } else if (which == 2) {
                        pickImageFromLibrary();
                    }
                })
                .show();
    }

    private void onNameClick(View v) {
        editName();
    }

    /**
     * Returns when no view or no plan exists. The dialog opens with the current basic-language
     * name, or with an empty text when that name is null.
     */
    private void editName() {
        if (binding == null) return;

        Plan plan = viewModel.getEditor().getPlan();
        if (plan == null) return;

        String current = plan.getName().get("basic");
        EditTextInputData data =
                new EditTextInputData.EditTextInputDataBuilder(
                        getResources().getString(StringIds.editNameTitle)
                )
                        .setDefaultText(current == null ? "" : current)
                        .setHint(getResources().getString(StringIds.nameLabel))
                        .setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                        )
                        .setMaxTextLines(5)
                        .setMaxTextLength(50)
                        .build();

        // The entered text is written straight to the editor. The form does not redraw the field
        // itself; new text appears only through the editor state this fragment observes.
        EditTextDialogFragment f = EditTextDialogFragment.newInstance(data);
        f.setTextSubmitListener(this::onNameEntered);
        f.show(requireActivity().getSupportFragmentManager().beginTransaction(), f.getTag());
    }

    private void onNameEntered(@NonNull String name) {
        viewModel.getEditor().setName(name);
    }

    private void onDescriptionClick(View v) {
        editDescription();
    }

    /**
     * Same flow as editName, but with longer limits: 10 lines and 1,000 characters instead of 5
     * lines and 50.
     */
    private void editDescription() {
        if (binding == null) return;

        Plan plan = viewModel.getEditor().getPlan();
        if (plan == null) return;

        String current = plan.getDescription().get("basic");
        EditTextInputData data =
                new EditTextInputData.EditTextInputDataBuilder(
                        getResources().getString(StringIds.editDescriptionTitle)
                )
                        .setDefaultText(current == null ? "" : current)
                        .setHint(getResources().getString(StringIds.descriptionLabel))
                        .setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                        )
                        .setMaxTextLines(10)
                        .setMaxTextLength(1_000)
                        .build();

        EditTextDialogFragment f = EditTextDialogFragment.newInstance(data);
        f.setTextSubmitListener(this::onDescriptionEntered);
        // Shown through the child fragment manager, whereas the name dialog and the library picker
        // use the activity's fragment manager.
        f.show(getChildFragmentManager().beginTransaction(), f.getTag());
    }

    private void onDescriptionEntered(@NonNull String description) {
        viewModel.getEditor().setDescription(description);
    }

    private void pickImageFromLibrary() {
        PlanImagePickerFragment f = PlanImagePickerFragment.newInstance();
        f.setImageSelectionListener(this::onImagePicked);
        f.show(requireActivity().getSupportFragmentManager().beginTransaction(), f.getTag());
    }

    /**
     * Setting the library image and clearing the local URI together keeps isImageValid on its
     * stored-image branch.
     */
    private void onImagePicked(@NonNull Image img) {
        viewModel.getEditor().setImage(img);
        viewModel.getEditor().setImageUri(null);
    }

    private void onCategoryClick(View v) {
        showCategoryDialog();
    }

    private void showCategoryDialog() {

        Plan plan = viewModel.getEditor().getPlan();
        if (plan == null) return;

        // The chosen list index is stored as the category, which matches how showPlanDetails reads
        // categoryNames by category value.
        new MaterialAlertDialogBuilder(requireContext())
                .setItems(categoryNames, (d, which) -> {
                    viewModel.getEditor().setCategory(which);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> {
                    // The dialog may close after the view is destroyed. The scrolled-to-top flag
                    // is refreshed from the root view only while the binding exists.
                    if (binding != null)
                        viewModel.getValidator().setScrolledToTop(!binding.getRoot().canScrollVertically(-1));
                })
                .show();
    }

    private void onWeekClick(View v) {
        showWeekDialog();
    }

    private void showWeekDialog() {

        Plan plan = viewModel.getEditor().getPlan();
        if (plan == null) return;

        new MaterialAlertDialogBuilder(requireContext())
                .setItems(weekNames, (d, which) -> {
                    // Dialog index 0 maps to a weekly count of 1, so the count stays within the 1
                    // to 7 range that isWeekValid accepts.
                    viewModel.getEditor().setWeeklyCount(which + 1);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> {
                    if (binding != null)
                        viewModel.getValidator().setScrolledToTop(!binding.getRoot().canScrollVertically(-1));
                })
                .show();
    }

    /**
     * The editor state is updated even when no view exists. Only the preview, which here has no
     * timestamp signature, is skipped in that case.
     */
    private void onPhotoPicked(@NonNull Uri uri) {

        // Setting the URI while clearing the stored image keeps isImageValid on its local-image
        // branch.
        viewModel.getEditor().setImageUri(uri);
        viewModel.getEditor().setImage(null);

        if (binding != null) {
            binding.imgPlan.setVisibility(View.VISIBLE);
            new StringBuilder().append("initPhotoManger: uri=").append(uri);
            GlideHelper.requestsFor(requireContext())
                    .load(uri)
                    .error(ImageTransforms.loadingDrawable(requireContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(UiUtils.dpToPx(requireContext(), 16.0F))
                    )
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(binding.imgPlan);
        }
    }

    private void onPhotoError(Throwable t) {
        errorReporter.report(t);
    }

    /**
     * Array constructor for toArray, so the stream produces a CharSequence[] rather than an
     * Object[].
     */
    private static CharSequence[] newCharSequenceArray(int size) {
        return new CharSequence[size];
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        // The view model has to come first, because the scroll listener and both observers read
        // it. The name arrays have to be loaded before any dialog or validation uses them.
        initViewModel();
        // Uses the factory field, so the binder must have set it before this runs.
        initPhotoLauncher();
        setupScrollListener();
        loadCategoryNames(requireContext());
        loadWeekNames(requireContext());
        bindClickListeners();
        observeResult();
        observePlanState();
    }

    /**
     * Reports the scroll position again on resume, since it may not have changed through a scroll
     * event while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            viewModel.getValidator().setScrolledToTop(!binding.getRoot().canScrollVertically(-1));
        }
    }

}
