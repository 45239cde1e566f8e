/*
 * Binds one shoe thumbnail: a title, a checked state for the main pair, a transition name built
 * from a string resource plus the shoes id, and a photo loaded through Glide. When there is no
 * usable photo, a placeholder drawable is loaded instead.
 */
package org.brimeria.basic.shoes.card;

import app.res.DrawableIds;

import android.net.Uri;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringResources;
import app.ui.binding.CardThumbnailBinding;
import app.ui.helpers.GlideHelper;

import org.brimeria.core.domain.model.shared.PhotoInfo;
import org.brimeria.core.domain.model.user.UserShoesSimple;

public class ShoesViewHolder extends RecyclerView.ViewHolder {

    private final CardThumbnailBinding binding;

    public ShoesViewHolder(final CardThumbnailBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    static ShoesViewHolder create(final ViewGroup parent) {
        final CardThumbnailBinding binding = CardThumbnailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ShoesViewHolder(binding);
    }

    private void loadPhoto(final PhotoInfo photo) {
        final Uri uri = photo != null ? Uri.parse(photo.getUri()) : null;
        // The update time in milliseconds becomes part of the cache key through
        // MediaStoreSignature, so if the same URI's time changes from 1000 to 2000 the key changes
        // and the image reloads instead of coming from cache.
        final long updated = photo != null && photo.getUpdated() != null ? photo.getUpdated().getTime() : 0L;
        // Without a photo or its update time the placeholder is shown instead.
        (uri != null && updated != 0L
                ? GlideHelper.requestsFor(itemView.getContext())
                        .load(uri)
                        .signature(new MediaStoreSignature(null, updated, 0))
                        .error(DrawableIds.PLACEHOLDER)
                : GlideHelper.requestsFor(itemView.getContext())
                        .load(Integer.valueOf(DrawableIds.PLACEHOLDER)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .optionalCenterInside()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(binding.icon);
    }

    public void bind(final UserShoesSimple shoes) {
        loadPhoto(shoes.getPhoto());
        // Appending the id makes the name unique for each shoe, because shared-element transitions
        // need distinct names within one view hierarchy.
        binding.getRoot().setTransitionName(itemView.getContext()
                .getString(StringResources.SHOES_TRANSITION_NAME) + shoes.getShoesId());
        binding.title.setText(shoes.getName());
        // The checked state marks the main pair.
        binding.getRoot().setChecked(shoes.isMainShoes());
    }

}
