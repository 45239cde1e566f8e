/*
 * Holds typed references to the card, icon and label of the layout LayoutIds.iconCard. inflate
 * builds the view tree and passes it to bind. bind resolves each child by id, casts the root to
 * ConstraintLayout and returns an immutable holder; it also accepts a tree inflated elsewhere. A
 * missing child makes bind throw before any holder is built, so a returned instance has no null
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class CardItemBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final MaterialCardView card;

    public final ImageView iconView;

    public final TextView labelView;

    private CardItemBinding2(ConstraintLayout root, MaterialCardView card, ImageView iconView,
            TextView labelView) {
        this.root = root;
        this.card = card;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    // Root view of the inflated layout.
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without attaching; the addView
        // below does the attaching. With attachToParent true and a null parent, addView fails with
        // a NullPointerException.
        View root = inflater.inflate(LayoutIds.iconCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding2 bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The order of the lookups decides which id is reported. If the card and the label are
            // both absent, id still holds iconCardContainer when the block breaks.
            id = ViewIds.iconCardContainer;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.iconCardIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.iconCardLabel;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
            // even after all three children were found.
            return new CardItemBinding2((ConstraintLayout) rootView, card, iconView, labelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
