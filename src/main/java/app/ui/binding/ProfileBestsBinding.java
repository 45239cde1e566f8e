/*
 * Binds the profile_bests layout: a CoordinatorLayout root with an app bar, a toolbar, a chart,
 * three buttons, two shapeable images, one plain icon and five text views. inflate creates the
 * tree detached, attaches it to the parent only when asked, and calls bind. bind looks up fourteen
 * children in a fixed order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException with the resource name of the first missing id. Several fields have names
 * that differ from their ids, so the lookups in bind are what tie each field to a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import org.brimeria.basic.profile.bests.chart.ProfileBestsChart;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ProfileBestsBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ProfileBestsChart bestsChart;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final ShapeableImageView bannerImage;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button tertiaryButton;
    /**
     * Filled from the id common_title.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView levelView;
    @NonNull
    public final TextView scoreView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Filled from the id common_text; there is no separate subtitle id.
     */
    @NonNull
    public final TextView subtitleView;
    /**
     * Declared last among the fields but assigned first; it is the view passed to bind, cast to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Parameters follow bind's lookup order, not the field order. Same-typed parameters, such as
     * the three buttons or the two ShapeableImageView instances, can be swapped without a compile
     * error, so the call in bind must match this order.
     */
    private ProfileBestsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ProfileBestsChart bestsChart, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull TextView titleView,
            @NonNull Button tertiaryButton, @NonNull ImageView iconView,
            @NonNull TextView subtitleView, @NonNull MaterialToolbar toolbar,
            @NonNull ShapeableImageView avatarImage, @NonNull ShapeableImageView bannerImage,
            @NonNull TextView nameView, @NonNull TextView levelView, @NonNull TextView scoreView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bestsChart = bestsChart;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.titleView = titleView;
        this.nameView = nameView;
        this.levelView = levelView;
        this.scoreView = scoreView;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ProfileBestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only; with attachToParent true it must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(LayoutIds.profile_bests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBestsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // There are fourteen lookups, and the first failure ends them. For example, if
        // toolbar_bann is missing, eight lookups succeed and the ninth id, toolbar_bann, is the
        // one reported.
        missingId:
        {
            id = ViewIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.bests_chart;
            ProfileBestsChart bestsChart = ViewBindings.findChildViewById(rootView, id);
            if (bestsChart == null) {
                break missingId;
            }

            id = ViewIds.button_primary;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.button_secondary;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The title lookup sits between the secondary and tertiary buttons, so a missing
            // common_title is reported ahead of a missing button_tertiary.
            id = ViewIds.common_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.button_tertiary;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // Unlike the two ShapeableImageView lookups below, this expects only a plain
            // ImageView; a view of an unrelated type at this id causes a ClassCastException rather
            // than the missing-view error.
            id = ViewIds.common_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.common_text;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.toolbar_bann;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.image_view_ava;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.image_view_ban;
            ShapeableImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ViewIds.value_name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = ViewIds.value_level_view;
            TextView levelView = ViewBindings.findChildViewById(rootView, id);
            if (levelView == null) {
                break missingId;
            }

            id = ViewIds.value_score_view;
            TextView scoreView = ViewBindings.findChildViewById(rootView, id);
            if (scoreView == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs only after all fourteen lookups succeed, so a wrong
            // root type surfaces as a ClassCastException.
            return new ProfileBestsBinding((CoordinatorLayout) rootView, appBar, bestsChart,
                    primaryButton, secondaryButton, titleView, tertiaryButton, iconView,
                    subtitleView, toolbar, avatarImage, bannerImage, nameView, levelView,
                    scoreView);
        }
        // The failing numeric id is turned into its resource name so the message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
