/*
 * Screen for creating a shoe entry: a name field, an initial-distance row edited through a dialog,
 * a limit slider, an option checkbox and an optional photo. onViewCreated builds the views in
 * order, after onAttach has run injection. The toolbar's save action validates the name, converts
 * both distances to metres through the unit formatter and hands a UserShoes to the view model. The
 * view model's LoadState then drives the screen: status 1 disables the menu and shows progress, 0
 * records the error and unlocks, and 2 unlocks and goes back. Many view methods check binding for
 * null, since onDestroyView clears it and any later callback then skips its view work.
 */
package app.shoes.create;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.Slider;

import app.view.contract.MainView;

import app.crash.ReportingSink;

import app.ui.binding.EditItemScreenBinding;

import com.bumptech.glide.load.DecodeFormat;

import app.imagepicker2.ImagePicker;

import java.util.Objects;
import java.util.stream.IntStream;

import java.util.UUID;

import org.brimeria.basic.profile.edit.EditDialogFragment;
import org.brimeria.basic.shoes.create.ShoesCreateViewModel;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.shared.views.editItems.EditItemCheckboxView;

import app.screen.ScreenNavigator;

import app.screen.ScreenNavigator;

import org.brimeria.R;

import app.statusbar.StatusBarStyler;

import app.ui.helpers.FragmentMessages;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.UiUtils;

import state.LoadState;

import app.units.UnitFormatter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ShoesCreateFragment extends HiltFragment {
    /**
     * This field and the other three package-private fields can be assigned through
     * FragmentFieldSetters; until then they hold null.
     */
    StatusBarStyler appBarController;
    ImagePicker.ImagePickerFactory imagePickerFactory;
    /**
     * Created in setupImagePicker during onViewCreated; onImageSourceChosen calls it.
     */
    private ImagePicker imagePicker;
    ReportingSink errorReporter;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private EditItemScreenBinding binding;
    private MainView mainControl;
    /**
     * Created for each view in onViewCreated and dropped in onDestroyView after progress is
     * hidden.
     */
    private ScreenNavigator progressIndicator;
    UnitFormatter unitSettings;
    private ShoesCreateViewModel viewModel;

    private void clearNameError() {
        // Only hides the name field's keyboard; nothing is reset. Called before saving and after
        // each distance entry.
        EditItemScreenBinding editItemScreenBinding = this.binding;
        if (editItemScreenBinding != null) {
            editItemScreenBinding.noteItem.hideKeyboard();
        }
    }

    private void handleDone() {
        // Unlocks the menu and hides progress before leaving, then goes back through the
        // activity's back handling.
        setLoading(false);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void handleError(Throwable error) {
        // The error is recorded, then the menu is unlocked so save can be tried again.
        this.errorReporter.recordException(error);
        setLoading(false);
    }

    private void handleSuccess() {
        setLoading(true);
    }

    private void handleUiEvent(LoadState state) {
        int status = state.status;
        if (status == 0) {
            // An error state without a throwable is still recorded, as a new NullPointerException.
            // Statuses other than 0, 1 and 2 are ignored.
            handleError((Throwable) state.getError().orElse(new NullPointerException()));
        } else if (status == 1) {
            handleSuccess();
        } else if (status == 2) {
            handleDone();
        }
    }

    private void initViewModel() {
        // Scoped to this fragment and created through the Hilt-aware default factory from
        // HiltFragment. It must run before observeState and any picker callback, since both use
        // the field.
        this.viewModel = (ShoesCreateViewModel) new ViewModelProvider(this).get(ShoesCreateViewModel.class);
    }

    private void onDistanceEntered(String result) {
        try {
            int distance = Integer.parseInt(result);
            if (this.binding != null) {
                // The slider moves in steps of 25
                int newProgress = ((int) Math.ceil(((float) distance) / 25.0f)) * 25;
                float progress = (float) newProgress;
                // An entry at or above the slider maximum is dropped entirely (the lower bound must
                // stay below it): the fields stay unchanged and the name error is not cleared.
                if (progress >= this.binding.slider.getValueTo()) {
                    return;
                }
                // The value is raised before the lower bound, so it is never below valueFrom. With
                // metric defaults (value 800), 900 moves the thumb and label to 900, while 130
                // only sets the bound to 150.
                if (progress > this.binding.slider.getValue()) {
                    this.binding.slider.setValue(progress);
                    this.binding.valueView.setText(String.valueOf(newProgress));
                }
                this.binding.slider.setValueFrom(progress);
                // The row shows the parsed number, not the rounded bound.
                this.binding.editItem.setItemText(String.valueOf(distance));
            }
        } catch (NumberFormatException e) {
            // A non-numeric entry leaves every field unchanged; the keyboard is still hidden
            // below.
            FragmentMessages.postSnackbar(this, R.string.invalid_number);
        }
        clearNameError();
    }

    private void onDistanceRowClicked(View view) {
        showDistanceDialog();
    }

    private void onImageError(Throwable error) {
        this.errorReporter.recordException(error);
    }

    private void onImageSelected(Uri uri) {
        // The view model gets the URI even when the view is gone; only the preview load needs
        // binding.
        this.viewModel.setPhoto(uri);
        EditItemScreenBinding editItemScreenBinding = this.binding;
        if (editItemScreenBinding != null) {
            // Falls back to the placeholder drawable if the picked image cannot be loaded.
            GlideHelper.requestsFor(requireContext()).load(uri).error(R.drawable.shoes_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).optionalCenterInside().format(DecodeFormat.PREFER_ARGB_8888).into(this.binding.imageTop);
        }
    }

    private void onImageSourceChosen(DialogInterface dialog, int which) {
        // Item 0 is camera and item 1 gallery, matching the array order in showImageSourceDialog.
        // Each request gets a fresh random UUID string.
        if (which == 0) {
            this.imagePicker.captureFromCamera(UUID.randomUUID().toString(), 16, 9, 75);
        } else if (which == 1) {
            this.imagePicker.pickFromGallery(UUID.randomUUID().toString(), 16, 9, 75);
        }
    }

    private boolean onMenuItemSelected(MenuItem item) {
        // Returning true tells the toolbar the click was handled; any other item id returns false.
        if (item.getItemId() == R.id.action_photo) {
            showImageSourceDialog();
            return true;
        } else if (item.getItemId() == R.id.action_save) {
            clearNameError();
            // An empty name stops here with a hint snackbar, and nothing is saved.
            if (validateName()) {
                saveShoe();
            }
            return true;
        }
        return false;
    }

    private void onNavigateUp(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void onOffsetChanged(AppBarLayout layout, int offset) {
        // Light icons while the header image is visible, dark ones once the toolbar has collapsed
        if (this.binding.collapsingToolbar.getScrimVisibleHeightTrigger() + offset > 0) {
            this.appBarController.applyStatusBarStyle(false, true);
            setNavigationTint(ContextCompat.getColor(requireContext(), android.R.color.white));
            return;
        }
        this.appBarController.applyStatusBarStyle(true, true);
        setNavigationTint(UiUtils.getThemeColor(requireContext(), android.R.attr.textColorPrimary));
    }

    private void onSliderChanged(Slider sliderView, float progress, boolean fromUser) {
        // Rounds to the nearest 25 for display only: 812.4 gives 800 and 815 gives 825. The
        // slider's own value is untouched, and saveShoe reads this label text.
        int value = Math.round(progress / 25.0f) * 25;
        this.binding.valueView.setText(String.valueOf(value));
    }

    private void openNameEditor(View view) {
        EditItemScreenBinding editItemScreenBinding = this.binding;
        if (editItemScreenBinding != null) {
            editItemScreenBinding.noteItem.showKeyboard();
        }
    }

    private void onCheckboxClicked(View view) {
        EditItemScreenBinding editItemScreenBinding = this.binding;
        if (editItemScreenBinding != null) {
            EditItemCheckboxView checkboxItem = editItemScreenBinding.checkboxItem;
            // Any click on the row toggles the checkbox; its state becomes the flag passed to
            // saveShoes.
            checkboxItem.setChecked(!checkboxItem.isChecked());
        }
    }

    // Converts the entered kilometres or miles to metres
    private int parseDistance(String text) {
        // Any unit system other than the metric string resource is treated as miles. For example,
        // 5 gives 5000 in metric and round(8046.72) = 8047 otherwise.
        if (this.unitSettings.getUnitSystem().equals(getString(R.string.unit_metric))) {
            try {
                return Math.round(Integer.parseInt(text) * 1000);
            } catch (NumberFormatException e) {
                // Text that is not a whole number, including empty text, yields 0 rather than
                // failing the save.
                return 0;
            }
        } else {
            try {
                return Math.round(((float) Integer.parseInt(text)) * 1609.344f);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private void saveShoe() {
        if (this.binding != null) {
            // Initial distance comes from the dialog-entered row and the limit from the rounded
            // slider label. The saved limit is therefore the displayed multiple of 25, not the raw
            // slider value.
            int initialDistance = parseDistance(this.binding.editItem.getItemText());
            int limitDistance = parseDistance(this.binding.valueView.getText().toString());
            // Always built as not retired; the first builder argument is null and the name is
            // taken as entered.
            UserShoes shoes = new UserShoes.UserShoesBuilder(null, this.binding.noteItem.getItemText()).setInitialDistance(initialDistance).setLimitDistance(limitDistance).setRetired(false).build();
            // The checkbox state is passed alongside. The outcome arrives later as a LoadState
            // through observeState.
            this.viewModel.saveShoes(shoes, this.binding.checkboxItem.isChecked());
        }
    }

    /**
     * True disables every menu item and calls showProgress; false re-enables them and calls hideProgress.
     */
    private void setLoading(boolean enabled) {
        EditItemScreenBinding editItemScreenBinding = this.binding;
        if (editItemScreenBinding != null) {
            // Each call uses a new MenuEnabledConsumer over every menu index from 0 to size - 1.
            IntStream.range(0, editItemScreenBinding.toolbar.getMenu().size()).forEach(new MenuEnabledConsumer(this, enabled));
        }
        ScreenNavigator screenNavigator = this.progressIndicator;
        if (screenNavigator != null) {
            if (enabled) {
                screenNavigator.showProgress();
            } else {
                screenNavigator.hideProgress();
            }
        }
    }

    private void setMenuEnabled(boolean enabled, int index) {
        this.binding.toolbar.getMenu().getItem(index).setEnabled(!enabled);
    }

    private void setMenuIconTint(int color, int itemId) {
        // The second argument is used as a menu position, since callers pass indices from
        // IntStream.range.
        Drawable icon = this.binding.toolbar.getMenu().getItem(itemId).getIcon();
        if (icon != null) {
            // Items without an icon are skipped.
            icon.setTint(color);
        }
    }

    private void setNavigationTint(int color) {
        if (this.binding != null) {
            // The navigation icon and then each menu icon get the same color.
            this.binding.toolbar.setNavigationIconTint(color);
            IntStream.range(0, this.binding.toolbar.getMenu().size()).forEach(new TintItemConsumer(this, color));
        }
    }

    private void setupDistanceFields() {
        int max;
        EditItemScreenBinding editItemScreenBinding = this.binding;
        Objects.requireNonNull(editItemScreenBinding);
        // Metric gets a slider range of 0 to 1000 and a starting limit of 800; any other system
        // gets 0 to 600 and 500. The unit label comes from the formatter.
        if (this.unitSettings.getUnitSystem().equals(getString(R.string.unit_metric))) {
            max = 1000;
        } else {
            max = 600;
        }
        int valueToSet = 500;
        if (this.unitSettings.getUnitSystem().equals(getString(R.string.unit_metric))) {
            valueToSet = 800;
        }
        this.binding.valueView.setText(String.valueOf(valueToSet));
        this.binding.statusView.setText(this.unitSettings.getDistanceUnit());
        // The range is set before the value, so the starting value lies within bounds.
        this.binding.slider.setValueFrom(0.0f);
        this.binding.slider.setValueTo((float) max);
        this.binding.slider.setValue((float) valueToSet);
        this.binding.slider.addOnChangeListener(new SliderChangeListener(this));
        this.binding.editItem.setItemHeader(getString(R.string.shoes_initial_distance));
        // Initial distance starts at 0 and changes only through the dialog.
        this.binding.editItem.setItemText(String.valueOf(0));
        this.binding.editItem.setOnClickListener(view -> onDistanceRowClicked(view));
    }

    private void setupImagePicker() {
        // Both callbacks come back into this fragment: a picked URI goes to onImageSelected, and
        // failures go only to the error reporter.
        this.imagePicker = this.imagePickerFactory.create(uri -> onImageSelected(uri), error -> onImageError(error));
    }

    private void setupInputs() {
        EditItemScreenBinding editItemScreenBinding = this.binding;
        // Fails fast if called without an inflated view.
        Objects.requireNonNull(editItemScreenBinding);
        editItemScreenBinding.noteItem.setItemHeader(getString(R.string.shoes_name));
        this.binding.noteItem.setMaxLines(2);
        // Name is limited to 50 characters over at most 2 lines.
        this.binding.noteItem.setMaxLength(50);
        this.binding.noteItem.setItemHint(getString(R.string.shoes_name_hint));
        this.binding.noteItem.setImeOptions(6);
        this.binding.noteItem.setRawInputType(64);
        this.binding.noteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShoesCreateFragment.this.openNameEditor(view);
            }
        });
        this.binding.checkboxItem.setItemHeader(getString(R.string.shoes_option_header));
        this.binding.checkboxItem.setItemText(getString(R.string.shoes_option_text));
        // Option starts checked.
        this.binding.checkboxItem.setChecked(true);
        this.binding.checkboxItem.setOnClickListener(view -> onCheckboxClicked(view));
    }

    private void setupMenu() {
        EditItemScreenBinding editItemScreenBinding = this.binding;
        Objects.requireNonNull(editItemScreenBinding);
        editItemScreenBinding.toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
    }

    private void setupToolbar() {
        EditItemScreenBinding editItemScreenBinding = this.binding;
        Objects.requireNonNull(editItemScreenBinding);
        editItemScreenBinding.toolbar.setNavigationOnClickListener(view -> onNavigateUp(view));
        // Icons start white to match the expanded header; onOffsetChanged switches them as the bar
        // collapses.
        setNavigationTint(ContextCompat.getColor(requireContext(), android.R.color.white));
        this.binding.appBar.addOnOffsetChangedListener((layout, offset) -> onOffsetChanged(layout, offset));
        // Shows the placeholder until a photo is picked.
        GlideHelper.requestsFor(requireContext()).load(R.drawable.shoes_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).optionalCenterInside().format(DecodeFormat.PREFER_ARGB_8888).into(this.binding.imageTop);
    }

    private void showDistanceDialog() {
        if (this.binding != null) {
            // The dialog is seeded with the current initial-distance text and the unit label; its
            // result comes back through onDistanceEntered.
            EditDialogFragment sizeDialog = EditDialogFragment.newInstance(getString(R.string.shoes_initial_distance), getString(R.string.shoes_initial_distance_message), this.binding.editItem.getItemText(), this.unitSettings.getDistanceUnit(), 2, null, null);
            sizeDialog.setTextListener(text -> onDistanceEntered(text));
            sizeDialog.show(requireActivity().getSupportFragmentManager().beginTransaction(), sizeDialog.getTag());
        }
    }

    private void showImageSourceDialog() {
        // Cancel only dismisses; no picker is started.
        new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.photo_source_title).setItems(new CharSequence[]{getString(R.string.photo_source_camera), getString(R.string.photo_source_gallery)}, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                ShoesCreateFragment.this.onImageSourceChosen(dialogInterface, which);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    private boolean validateName() {
        if (this.binding == null) {
            return false;
        }
        // Only an empty string fails; whitespace passes.
        if (!this.binding.noteItem.getItemText().isEmpty()) {
            return true;
        }
        FragmentMessages.postInfoSnackbar(this, R.string.shoes_name_hint);
        return false;
    }

    /**
     * These static forwarders let the listener and consumer classes reach private methods.
     */
    public static void forwardSliderChanged(ShoesCreateFragment fragment, Slider slider, float value, boolean fromUser) {
        fragment.onSliderChanged(slider, value, fromUser);
    }

    public static void applyMenuIconTint(ShoesCreateFragment fragment, int color, int index) {
        fragment.setMenuIconTint(color, index);
    }

    public static void setMenuItemEnabled(ShoesCreateFragment fragment, boolean loading, int index) {
        fragment.setMenuEnabled(loading, index);
    }

    /**
     * Entry point for observed states, used by the observer lambda in observeState.
     */
    public static void dispatchUiEvent(ShoesCreateFragment fragment, LoadState state) {
        fragment.handleUiEvent(state);
    }

    /**
     * No arguments bundle is set; the screen takes no input.
     */
    public static ShoesCreateFragment newInstance() {
        return new ShoesCreateFragment();
    }

    private void observeState() {
        // Bound to the view lifecycle owner, so no state is delivered after onDestroyView.
        this.viewModel.getState().observe(getViewLifecycleOwner(), state -> dispatchUiEvent(this, (LoadState) state));
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs inside super.onAttach, before the host check.
        super.onAttach(context);
        try {
            // The host must implement MainView; otherwise attach fails with a ClassCastException
            // naming the context.
            this.mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainControl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = EditItemScreenBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        ScreenNavigator screenNavigator = this.progressIndicator;
        if (screenNavigator != null) {
            // Progress is hidden before the helper is dropped, so it does not outlive the view.
            screenNavigator.hideProgress();
            this.progressIndicator = null;
        }
        // With binding cleared, later callbacks skip their view work.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mainControl is null from here until the next attach; onResume relies on being attached.
        this.mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the host's bottom bar each time the screen resumes.
        this.mainControl.setBottomBarVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Transparent status bar with light icons to match the expanded header; onOffsetChanged
        // adjusts them later.
        this.appBarController.setStatusBarTransparent(true);
        this.appBarController.applyStatusBarStyle(false, true);
        this.progressIndicator = new ScreenNavigator(requireActivity());
        // initViewModel must run before setupImagePicker's callbacks and observeState, which use
        // viewModel. The setup steps after it each need the binding from onCreateView.
        initViewModel();
        setupImagePicker();
        setupToolbar();
        setupMenu();
        setupInputs();
        setupDistanceFields();
        observeState();
    }
}
