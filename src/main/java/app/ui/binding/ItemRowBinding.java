/*
 * Binds the title, subtitle and the start and end icons of the row layout LayoutIds.itemRow under
 * a ConstraintLayout root. inflate builds a new tree and hands it to bind. bind can also be given
 * an existing tree, and it resolves the four children in order. It returns a holder only when all
 * four exist; otherwise it throws with the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView titleView;

    public final ImageView iconStart;

    public final ImageView iconEnd;

    public final TextView subtitleView;

    /**
     * iconStart and iconEnd are adjacent ImageView parameters. Exchanging them at the call in bind
     * compiles without error but makes each field point at the other icon.
     */
    private ItemRowBinding(ConstraintLayout root, TextView titleView, ImageView iconStart,
            ImageView iconEnd, TextView subtitleView) {
        this.root = root;
        this.titleView = titleView;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.subtitleView = subtitleView;
    }

    // Root view of the inflated layout.
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here because false is passed; the parent only provides
        // layout parameters, and addView does the attaching when requested.
        View root = inflater.inflate(LayoutIds.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRowBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Order is title, start icon, end icon, subtitle. With both icons missing, the break
            // happens while id holds itemRowIconStart, so the end icon is never reported.
            id = ViewIds.itemRowTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.itemRowIconStart;
            ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = ViewIds.itemRowIconEnd;
            ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = ViewIds.itemRowSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException after
            // all children were resolved.
            return new ItemRowBinding((ConstraintLayout) rootView, titleView, iconStart, iconEnd,
                    subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
