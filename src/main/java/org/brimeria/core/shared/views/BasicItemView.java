/*
 * Builds a vertical list of icon and label rows from ItemData entries. The first row reuses the
 * icon and text views of the inflated layout. Each later row is created in code and chained below
 * the previous one, first through a bottom barrier over that row's icon and label, then through a
 * divider under the barrier. All constraints collect in one ConstraintSet cloned from the layout
 * and applied once at the end of setupView, so setupView must run before the setters that address
 * rows by their position in items.
 */
package org.brimeria.core.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.divider.MaterialDivider;

import java.util.ArrayList;
import java.util.List;

import app.ui.helpers.UiUtils;

import app.resources.AttrIds;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class BasicItemView extends ConstraintLayout {
    /**
     * One entry per row in display order; a row's barrier and divider sit below it and exist only
     * once another row has been added after it, so the last row has neither.
     */
    private final List<ItemViews> items = new ArrayList<>();
    private final Context context;

    private ConstraintLayout container;
    private View rootView;
    /**
     * Clone of the container's constraints at inflation; edits to it take effect only when
     * setupView applies it.
     */
    private ConstraintSet constraints;

    public BasicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void addBarrier(int index) {
        Barrier barrier = new Barrier(context);
        barrier.setId(View.generateViewId());
        barrier.setType(Barrier.BOTTOM);
        // The barrier follows the lower of the icon's and label's bottom edges, so the next row
        // clears whichever is taller.
        barrier.setReferencedIds(
                new int[]{items.get(index).getIcon().getId(), items.get(index).getLabel().getId()});
        items.get(index).setBarrier(barrier);
        container.addView(barrier);
    }

    private void addDivider(int index) {
        MaterialDivider divider = new MaterialDivider(context, null, 0);
        divider.setId(View.generateViewId());
        items.get(index).setDivider(divider);
        container.addView(divider);

        // ---- Constrain divider
        constraints.constrainWidth(divider.getId(), 0);
        constraints.constrainHeight(divider.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The divider's top hangs from the row's barrier, with an item_spacing margin set below.
        constraints.connect(divider.getId(),
                ConstraintSet.TOP,
                items.get(index).getBarrier().getId(),
                ConstraintSet.BOTTOM);
        constraints.setMargin(divider.getId(), 3,
                (int) context.getResources().getDimension(
                        DimenResources.item_spacing));
    }

    private void addFirstItem(ItemData itemData) {
        // The first row's views come from the inflated layout rather than being created, and its
        // icon background is set from the item's drawable.
        ItemViews firstItem = new ItemViews(
                rootView.findViewById(ViewResources.basic_item_first_icon),
                rootView.findViewById(ViewResources.basic_item_first_text)
        );
        firstItem.getIcon().setBackground(ContextCompat.getDrawable(
                context, itemData.getIconRes()));
        firstItem.getLabel().setText(itemData.getText());
        items.add(firstItem);
    }

    private void addItem(ItemData itemData) {
        // Appending a row first gives the current last row its barrier and divider, which the new
        // label then attaches to. Example: with rows 0 and 1 present, adding a third gives row 1 a
        // barrier and divider, and row 2 is constrained below them.
        int lastItemIndex = items.size() - 1;

        // Add barrier to the last item
        addBarrier(lastItemIndex);

        // Add divider to the last item
        addDivider(lastItemIndex);

        // Add new item
        items.add(createItemViews(itemData));

        // Setup constraints for new item
        int newItemIndex = lastItemIndex + 1;
        // Both helpers need the new row already in items and the previous row's divider in place,
        // hence this order.
        setIconConstrains(newItemIndex);
        setTextConstrains(newItemIndex);
    }

    private ItemViews createItemViews(ItemData itemData) {
        // Create icon
        TypedValue typedValue = new TypedValue();
        // The icon background is tinted with the color state list behind the theme's
        // highlightColor attribute.
        context.getTheme().resolveAttribute(AttrIds.highlightColor, typedValue, true);
        ImageView newIconView = new ImageView(context);
        // Fresh ids are needed because ConstraintSet refers to views only by id.
        newIconView.setId(View.generateViewId());
        newIconView.setBackground(ContextCompat.getDrawable(context, itemData.getIconRes()));
        newIconView.getBackground().setTintList(ContextCompat.getColorStateList(context, typedValue.resourceId));
        container.addView(newIconView);

        // Create text
        TypedValue textTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.itemTextStyle, textTypedValue, true);
        // itemTextStyle resolves to a style resource passed as defStyleRes, so the label takes its
        // text style from the theme.
        TextView newTextView = new TextView(context, null, 0, textTypedValue.resourceId);
        newTextView.setId(View.generateViewId());
        newTextView.setText(itemData.getText());
        container.addView(newTextView);

        return new ItemViews(newIconView, newTextView);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(LayoutIds.basic_item_view, this, true);
        container = (ConstraintLayout) rootView;
        constraints = new ConstraintSet();
        // Cloning captures the layout's existing constraints, so applyTo later keeps them
        // alongside the added ones.
        constraints.clone(container);
    }

    /**
     * Rows without a divider are skipped, and that always includes the last row.
     */
    public static void applyDividerInsets(int startInsets, int endInsets, ItemViews itemViews) {
        if (itemViews.getDivider() != null) {
            itemViews.getDivider().setDividerInsetStart(startInsets);
            itemViews.getDivider().setDividerInsetEnd(endInsets);
        }
    }

    private void setIconConstrains(int index) {
        // The icon is 24dp square, converted to pixels for the current display.
        constraints.constrainWidth(items.get(index).getIcon().getId(),
                UiUtils.dpToPx(context, 24.0F));
        constraints.constrainHeight(items.get(index).getIcon().getId(),
                UiUtils.dpToPx(context, 24.0F));
        // Pinning the icon's top and bottom to the label's top and bottom centers it vertically on
        // the label.
        constraints.connect(items.get(index).getIcon().getId(),
                ConstraintSet.TOP,
                items.get(index).getLabel().getId(),
                ConstraintSet.TOP
        );
        constraints.connect(items.get(index).getIcon().getId(),
                ConstraintSet.BOTTOM,
                items.get(index).getLabel().getId(),
                ConstraintSet.BOTTOM
        );
        constraints.connect(items.get(index).getIcon().getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
        );
        // The item_spacing dimension is used as a margin, truncated from float pixels to int.
        constraints.setMargin(items.get(index).getIcon().getId(),
                6,
                (int) context.getResources().getDimension(
                        DimenResources.item_spacing));
    }

    private void setTextConstrains(int index) {
        // Width 0 with both start and end connected makes the label fill the space between the
        // icon and the parent's end.
        constraints.constrainWidth(items.get(index).getLabel().getId(),
                0);
        constraints.constrainHeight(items.get(index).getLabel().getId(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label, not the icon, anchors the row vertically by hanging from the previous row's
        // divider, so index must be at least 1.
        constraints.connect(items.get(index).getLabel().getId(),
                ConstraintSet.TOP,
                items.get(index - 1).getDivider().getId(),
                ConstraintSet.BOTTOM
        );
        constraints.connect(items.get(index).getLabel().getId(),
                ConstraintSet.START,
                items.get(index).getIcon().getId(),
                ConstraintSet.END
        );
        constraints.connect(items.get(index).getLabel().getId(),
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
        );
        constraints.setMargin(items.get(index).getLabel().getId(),
                ConstraintSet.TOP,
                (int) context.getResources().getDimension(
                        DimenResources.item_spacing));
        constraints.setMargin(items.get(index).getLabel().getId(),
                ConstraintSet.START,
                (int) context.getResources().getDimension(
                        DimenResources.item_text_start_margin));
        constraints.setMargin(items.get(index).getLabel().getId(),
                ConstraintSet.END,
                (int) context.getResources().getDimension(
                        DimenResources.item_spacing));
    }

    public void setAllItemsInsets(int startInsets, int endInsets) {
        items.forEach(itemViews -> applyDividerInsets(startInsets, endInsets, itemViews));
    }

    public void setItemContentDescription(int item, String contentDescription) {
        // Like the other per-item setters except setItemVisibility, an index outside items throws.
        items.get(item).getIcon().setContentDescription(contentDescription);
    }

    public void setItemVisibility(int item, boolean visible) {
        // Out-of-range indexes are ignored here, unlike in the other per-item setters.
        if (item < 0 || item >= items.size() || items.get(item) == null) {
            // Item doesn't exist, skip the visibility change
            return;
        }

        // Update icon visibility
        if (items.get(item).getIcon() != null) {
            items.get(item).getIcon().setVisibility(visible ? VISIBLE : GONE);
        }

        // Update label visibility
        if (items.get(item).getLabel() != null) {
            items.get(item).getLabel().setVisibility(visible ? VISIBLE : GONE);
        }

        // Update barrier visibility
        if (item > 0 && items.get(item - 1).getBarrier() != null) {
            items.get(item - 1).getBarrier().setVisibility(visible ? VISIBLE : GONE);
        }

        // Update divider visibility
        if (item > 0 && items.get(item - 1).getDivider() != null) {
            items.get(item - 1).getDivider().setVisibility(visible ? VISIBLE : GONE);
        }

    }

    public void setItemBackgroundResource(int item, @DrawableRes int background) {
        // The new drawable does not carry the earlier tint, so the highlight tint is applied again
        // below.
        items.get(item).getIcon().setBackgroundResource(background);

        // Apply tint
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.highlightColor, typedValue, true);
        items.get(item).getIcon().getBackground().setTintList(
                ContextCompat.getColorStateList(context, typedValue.resourceId));
    }

    public void setItemText(int item, String text) {
        items.get(item).getLabel().setText(text);
    }

    /**
     * Needs at least one ItemData, since items[0] is read without a check; an empty call throws.
     */
    public void setupView(ItemData... items) {
        // Bind first item
        addFirstItem(items[0]);

        // Add next items
        for (int i = 1; i < items.length; i++) {
            addItem(items[i]);
        }

        // A single applyTo pushes every accumulated constraint to the container at once.
        constraints.applyTo(container);
    }

    /**
     * Immutable input for one row: a drawable resource for the icon and the label text.
     */
    public static class ItemData {
        private final int iconRes;
        private final String text;

        public ItemData(@DrawableRes int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Views of one row; barrier and divider stay null until a following row is added.
     */
    public static class ItemViews {
        private final ImageView icon;
        private final TextView label;
        private Barrier barrier;
        private MaterialDivider divider;

        public ItemViews(ImageView icon, TextView label) {
            this.icon = icon;
            this.label = label;
        }

        public Barrier getBarrier() {
            return barrier;
        }

        public MaterialDivider getDivider() {
            return divider;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getLabel() {
            return label;
        }

        public void setBarrier(Barrier barrier) {
            this.barrier = barrier;
        }

        public void setDivider(MaterialDivider divider) {
            this.divider = divider;
        }
    }

}
