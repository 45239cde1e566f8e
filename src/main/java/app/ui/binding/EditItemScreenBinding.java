/*
 * Gives typed access to the nineteen child views of the layout LayoutIds.editItemScreen, with the
 * CoordinatorLayout root reachable through getRoot. The children are an app bar and toolbar, two
 * cards with dividers, several text views, a slider, the edit item views, a scroll container and
 * two images. inflate creates the tree and delegates to bind. bind resolves the children in a
 * fixed sequence and either returns a fully populated holder or throws. Every field is final and
 * set once in the private constructor, so a returned instance carries no null view reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;

import org.brimeria.core.shared.views.editItems.EditItemCheckboxView;
import org.brimeria.core.shared.views.editItems.EditItemNoteView;
import org.brimeria.core.shared.views.editItems.EditItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class EditItemScreenBinding implements ViewBinding {
    /**
     * getRoot returns this with its CoordinatorLayout type, narrowing the View return type
     * declared by ViewBinding, so callers need no cast.
     */
    private final CoordinatorLayout root;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final AppBarLayout appBar;

    public final MaterialCardView card;

    public final EditItemCheckboxView checkboxItem;

    public final MaterialDivider divider;

    public final TextView labelView;

    public final EditItemNoteView noteItem;

    public final MaterialCardView card2;

    public final MaterialDivider divider2;

    public final TextView valueView;

    public final TextView hintView;

    public final TextView statusView;

    public final TextView footerView;

    public final Slider slider;

    public final EditItemView editItem;

    public final NestedScrollView scrollView;

    public final MaterialToolbar toolbar;

    public final ShapeableImageView imageTop;

    public final ShapeableImageView imageBottom;

    /**
     * Being private, the constructor is reached only through bind, which has already checked every
     * argument for null. Several parameters share a type: two MaterialCardViews, two
     * MaterialDividers, four consecutive TextViews and two ShapeableImageViews. Swapping any of
     * them at the call in bind still compiles but wires the wrong view to the field.
     */
    private EditItemScreenBinding(CoordinatorLayout root,
            CollapsingToolbarLayout collapsingToolbar, AppBarLayout appBar, MaterialCardView card,
            EditItemCheckboxView checkboxItem, MaterialDivider divider, TextView labelView,
            EditItemNoteView noteItem, MaterialCardView card2, MaterialDivider divider2,
            TextView valueView, TextView hintView, TextView statusView, TextView footerView,
            Slider slider, EditItemView editItem, NestedScrollView scrollView,
            MaterialToolbar toolbar, ShapeableImageView imageTop, ShapeableImageView imageBottom) {
        this.root = root;
        this.collapsingToolbar = collapsingToolbar;
        this.appBar = appBar;
        this.card = card;
        this.checkboxItem = checkboxItem;
        this.divider = divider;
        this.labelView = labelView;
        this.noteItem = noteItem;
        this.card2 = card2;
        this.divider2 = divider2;
        this.valueView = valueView;
        this.hintView = hintView;
        this.statusView = statusView;
        this.footerView = footerView;
        this.slider = slider;
        this.editItem = editItem;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
    }

    // Root view of the inflated layout.
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static EditItemScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still uses the parent's layout parameters; the
        // optional addView attaches afterwards. A null parent combined with attachToParent true
        // fails at addView.
        View root = inflater.inflate(LayoutIds.editItemScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditItemScreenBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups run from the collapsing toolbar down to the bottom image. When several views
            // are missing, only the earliest in this sequence is named. For example, if both
            // editItemSlider and editItemToolbar are absent, the message names the slider.
            id = ViewIds.editItemCollapsingToolbar;
            // If a view with this id exists but is of another class, the cast throws
            // ClassCastException instead of reaching the null check. The same holds for every
            // lookup below.
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ViewIds.editItemAppBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.editItemCard;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.editItemCheckbox;
            // EditItemCheckboxView, EditItemNoteView and EditItemView are custom classes, so the
            // layout must declare these exact classes, or subclasses of them, for the casts to
            // succeed.
            EditItemCheckboxView checkboxItem = (EditItemCheckboxView) ViewBindings.findChildViewById(rootView, id);
            if (checkboxItem == null) {
                break missingId;
            }

            id = ViewIds.editItemDivider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.editItemLabel;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ViewIds.editItemNote;
            EditItemNoteView noteItem = (EditItemNoteView) ViewBindings.findChildViewById(rootView, id);
            if (noteItem == null) {
                break missingId;
            }

            id = ViewIds.editItemSecondCard;
            MaterialCardView card2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card2 == null) {
                break missingId;
            }

            id = ViewIds.editItemSecondDivider;
            MaterialDivider divider2 = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = ViewIds.editItemValue;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = ViewIds.editItemHint;
            TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = ViewIds.editItemStatus;
            TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = ViewIds.editItemFooter;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = ViewIds.editItemSlider;
            Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.editItemField;
            EditItemView editItem = (EditItemView) ViewBindings.findChildViewById(rootView, id);
            if (editItem == null) {
                break missingId;
            }

            id = ViewIds.editItemScroll;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.editItemToolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.editItemImageTop;
            ShapeableImageView imageTop = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = ViewIds.editItemImageBottom;
            ShapeableImageView imageBottom = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs last. A root of another type therefore fails only
            // after all nineteen children were found.
            return new EditItemScreenBinding((CoordinatorLayout) rootView, collapsingToolbar,
                    appBar, card, checkboxItem, divider, labelView, noteItem, card2, divider2,
                    valueView, hintView, statusView, footerView, slider, editItem, scrollView,
                    toolbar, imageTop, imageBottom);
        }
        // id holds the lookup that broke out of the block. getResourceName would throw
        // Resources.NotFoundException, not the NullPointerException below, if that id had no
        // resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message ends with the resource name of the
        // first missing view, not a null field they would hit later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
