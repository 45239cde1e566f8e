/*
 * Shows one shoe row of the shoes list. create inflates the item layout and keeps a UnitFormatter
 * for later binds. bind fills the name, distance text, main-shoe mark and photo from a
 * ShoeListItem. getSharedView exposes the photo view, whose transition name bind derives from the
 * shoe id.
 */
package app.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableIds;
import app.resources.StringResources;
import app.ui.helpers.GlideHelper;
import app.units.UnitFormatter;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;

import org.brimeria.R;
import org.brimeria.core.domain.model.shared.PhotoInfo;
import org.brimeria.core.domain.model.user.UserShoes;

/**
 * Shoe row of the shoes list: photo, name, distance run against the limit, and a mark on the main
 * shoes.
 */
class ShoeViewHolder extends RecyclerView.ViewHolder {
  private final UnitFormatter units;
  private final ImageView image;
  private final TextView name;
  private final TextView distance;
  private final View mainMark;

  private ShoeViewHolder(View itemView, UnitFormatter units) {
    super(itemView);
    this.units = units;
    image = itemView.findViewById(R.id.shoe_item_image);
    name = itemView.findViewById(R.id.shoe_item_name);
    distance = itemView.findViewById(R.id.shoe_item_distance);
    mainMark = itemView.findViewById(R.id.shoe_item_main);
  }

  static ShoeViewHolder create(ViewGroup parent, UnitFormatter units) {
    return new ShoeViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_shoe, parent, false), units);
  }

  /**
   * Only for shoe items; a header item has null shoes, so the first getName call would throw.
   */
  void bind(ShoeListItem item) {
    final UserShoes shoes = item.getShoes();
    name.setText(shoes.getName());
    final String run = units.formatDistance(shoes.getTotalDistance(), true);
    // With a positive limit the text reads "run / limit"; a limit of zero or less shows only the
    // distance run.
    distance.setText(shoes.getLimitDistance() > 0
        ? run + " / " + units.formatDistance(shoes.getLimitDistance(), true)
        : run);
    // GONE rather than INVISIBLE, so a hidden mark takes no space in the row.
    mainMark.setVisibility(item.isMainShoes() ? View.VISIBLE : View.GONE);
    // Appending the shoe id gives each row's image its own transition name.
    image.setTransitionName(itemView.getContext().getString(StringResources.SHOES_TRANSITION_NAME)
        + shoes.getShoesId());
    loadPhoto(shoes.getPhoto());
  }

  View getSharedView() {
    return image;
  }

  private void loadPhoto(PhotoInfo photo) {
    // A missing photo or missing update time becomes 0.
    final long updated = photo != null && photo.getUpdated() != null ? photo.getUpdated().getTime() : 0L;
    // Any missing URI or timestamp falls back to the placeholder drawable.
    if (photo == null || photo.getUri() == null || updated == 0L) {
      GlideHelper.requestsFor(itemView.getContext())
          .load(Integer.valueOf(DrawableIds.placeholder))
          .into(image);
      return;
    }
    GlideHelper.requestsFor(itemView.getContext())
        .load(Uri.parse(photo.getUri()))
        .signature(new MediaStoreSignature(null, updated, 0))
        .error(DrawableIds.placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .into(image);
  }
}
