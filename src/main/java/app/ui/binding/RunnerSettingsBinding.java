/*
 * Gives typed access to the fifteen child views of the layout LayoutIds.runnerSettings under a
 * ConstraintLayout root. The children are text views, a slider, a check box, four buttons, an
 * icon, a circular progress indicator, a RecyclerView and a drag handle. inflate builds the tree
 * and delegates to bind. bind resolves each child in a fixed order and returns a holder with every
 * field non-null, or throws naming the first missing view. Fields are final and assigned once in
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class RunnerSettingsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView titleView;

    public final TextView subtitleView;

    public final Slider slider;

    public final CheckBox checkBox;

    public final TextView descriptionView;

    /**
     * cancelButton and secondaryButton are declared as plain Button, while primaryButton and
     * actionButton are MaterialButton. A MaterialButton in the layout still passes the Button
     * casts because it subclasses Button, but a plain Button at a MaterialButton id fails its
     * cast.
     */
    public final Button cancelButton;

    public final ImageView iconView;

    public final MaterialButton primaryButton;

    public final Button secondaryButton;

    public final MaterialButton actionButton;

    public final CircularProgressIndicator progressIndicator;

    public final RecyclerView recyclerView;

    public final TextView captionView;

    public final BottomSheetDragHandleView dragHandle;

    public final TextView footerView;

    /**
     * Parameter types repeat: several TextViews, two Buttons and two MaterialButtons. The call in
     * bind must keep this exact order, because swapping same-typed arguments compiles but binds
     * the wrong views.
     */
    private RunnerSettingsBinding(ConstraintLayout root, TextView titleView, TextView subtitleView,
            Slider slider, CheckBox checkBox, TextView descriptionView, Button cancelButton,
            ImageView iconView, MaterialButton primaryButton, Button secondaryButton,
            MaterialButton actionButton, CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView, TextView captionView,
            BottomSheetDragHandleView dragHandle, TextView footerView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.slider = slider;
        this.checkBox = checkBox;
        this.descriptionView = descriptionView;
        this.cancelButton = cancelButton;
        this.iconView = iconView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.captionView = captionView;
        this.dragHandle = dragHandle;
        this.footerView = footerView;
    }

    // Root view of the inflated layout.
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RunnerSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches through the inflater; the parent only lends layout parameters.
        // addView attaches when asked and fails with a NullPointerException if parent is null.
        View root = inflater.inflate(LayoutIds.runnerSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RunnerSettingsBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Order runs from the title down to the footer. If both the slider and the footer are
            // absent, only runnerSettingsSlider is reported because its lookup breaks first.
            id = ViewIds.runnerSettingsTitle;
            // A view with this id but another class makes the cast throw ClassCastException before
            // the null check. This applies to each lookup below.
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsSlider;
            Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsCheckBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsDescription;
            TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsCancelButton;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsPrimaryButton;
            // This cast requires a MaterialButton or subclass. An ordinary Button declared at
            // runnerSettingsPrimaryButton or runnerSettingsActionButton would throw
            // ClassCastException.
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsSecondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsProgress;
            // The layout must hold a CircularProgressIndicator here; a different progress
            // indicator class at this id fails the cast.
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView,
                    id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsCaption;
            TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsDragHandle;
            BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.runnerSettingsFooter;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all fifteen children were found, so a root
            // of the wrong type surfaces as ClassCastException here.
            return new RunnerSettingsBinding((ConstraintLayout) rootView, titleView, subtitleView,
                    slider, checkBox, descriptionView, cancelButton, iconView, primaryButton,
                    secondaryButton, actionButton, progressIndicator, recyclerView, captionView,
                    dragHandle, footerView);
        }
        // id identifies the lookup that broke out. getResourceName turns it into the resource name
        // used in the message, or throws Resources.NotFoundException if the id has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
