/*
 * Binds one ShareControlItem to a card row. It loads the item's image with Glide, applies or
 * clears a color tint, mirrors the checked state on the card and forwards card clicks to the
 * adapter's listener. Every visual property is set on each bind, because RecyclerView reuses the
 * holder for other items.
 */
package workout.share;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.ui.helpers.AppRequestBuilder;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.ImageTransforms;

import com.google.android.material.card.MaterialCardView;

import com.bumptech.glide.load.DecodeFormat;

import java.util.Objects;

public class ShareControlViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final MaterialCardView card;

    public ShareControlViewHolder(@NonNull View itemView) {
        super(itemView);

        card = itemView.findViewById(ViewIds.shareControlCard);
        image = itemView.findViewById(ViewIds.shareControlImage);
    }

    @NonNull
    public static ShareControlViewHolder create(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(LayoutIds.shareControlRow, parent, false);
        return new ShareControlViewHolder(view);
    }

    private static void notifyClick(ShareControlAdapter.ClickListener listener,
                                     ShareControlItem item,
                                     View view) {
        listener.onClick(item);
    }

    public void bind(@NonNull ShareControlItem item,
                     ShareControlAdapter.ClickListener listener) {
        Objects.requireNonNull(item);

        AppRequestBuilder builder = GlideHelper.requestsFor(itemView.getContext())
                .load(item.getImageUri())
                .error(ImageTransforms.forContext(itemView.getContext()))
                .format(DecodeFormat.PREFER_ARGB_8888);

        // Scaling items fill the view with center crop; the others fit inside it with center
        // inside.
        if (item.shouldScaleImage()) {
            builder.optionalCenterCrop().into(image);
        } else {
            builder.optionalCenterInside().into(image);
        }

        // Clearing on zero is needed, since a recycled view would otherwise keep the tint of the
        // item it showed before.
        if (item.getColorTint() != 0) {
            image.setColorFilter(new PorterDuffColorFilter(item.getColorTint(), PorterDuff.Mode.SRC_ATOP));
        } else {
            image.clearColorFilter();
        }
        card.setChecked(item.isChecked());
        // Replaced on every bind, so a click reports the item currently shown; a null listener
        // only fails once the card is clicked.
        card.setOnClickListener((view) -> notifyClick(listener, item, view));
    }
}
