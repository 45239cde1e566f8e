/*
 * Binds a flat list of ShoeListItem rows, each either a section header (view type 0) or a shoe
 * (view type 1), to a RecyclerView. ShoeDiffCallback lets DiffUtil decide which rows to rebind
 * after submitList. getShoeTitle gives ShoesDecoration the section label for any position. A tap
 * on a shoe row is turned into a shoe id and passed to the ShoeClickListener.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.res.StringIds2;
import app.units.UnitFormatter;

import java.util.Objects;

import org.brimeria.core.domain.model.user.UserShoes;

public class ShoesAdapter extends ListAdapter<ShoeListItem, RecyclerView.ViewHolder> {
  private final Context context;

  private final UnitFormatter imageLoader;

  private final ShoeClickListener clickListener;

  protected ShoesAdapter(
      DiffUtil.ItemCallback<ShoeListItem> diffCallback,
      Context context,
      UnitFormatter imageLoader,
      ShoeClickListener clickListener) {
    super(diffCallback);
    this.context = context;
    this.imageLoader = imageLoader;
    this.clickListener = clickListener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case 0:
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        ShoeListItem headerItem = getItem(position);
        headerHolder.bind(headerItem.getHeader());
        break;

      case 1:
        ShoeViewHolder shoeHolder = (ShoeViewHolder) holder;
        ShoeListItem shoeItem = getItem(position);
        shoeHolder.bind(shoeItem);
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        return HeaderViewHolder.create(parent);

      case 1:
        ShoeViewHolder shoeViewHolder = ShoeViewHolder.create(parent, imageLoader);
        // The listener reads the position at click time rather than at bind time, so it stays
        // correct after items move.
        shoeViewHolder.itemView.setOnClickListener(v -> onShoeIdClicked(shoeViewHolder, v));
        return shoeViewHolder;

      default:
        throw new IllegalArgumentException("Unrecognized viewType=" + viewType);
    }
  }

  /**
   * For a header row this returns the row's own text. For a shoe row it returns the label of that
   * row's section, RETIRED_LABEL or ACTIVE_LABEL depending on the retired flag, so the sticky
   * header stays correct after the real header row has scrolled away. A shoe row without UserShoes
   * throws.
   */
  public String getShoeTitle(int position) {
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case 0:
        return getItem(position).getHeader();
      case 1:
        UserShoes shoes = getItem(position).getShoes();
        if (shoes == null) {
          throw new IllegalArgumentException("Null UserShoes at position=" + position);
        }
        return shoes.isRetired()
            ? context.getString(StringIds2.RETIRED_LABEL)
            : context.getString(StringIds2.ACTIVE_LABEL);
      default:
        throw new IllegalArgumentException("Unexpected position=" + position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position).isHeader() ? 0 : 1;
  }

  private void onShoeIdClicked(ShoeViewHolder holder, View v) {
    int position = holder.getBindingAdapterPosition();
    // The position is NO_POSITION while the holder is being removed or the list is mid-update; the
    // tap is ignored.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    UserShoes shoes = getItem(position).getShoes();
    // Taps on rows with no shoes, or with a null or empty id, are ignored.
    if (shoes == null || shoes.getShoesId() == null || shoes.getShoesId().isEmpty()) {
      return;
    }
    clickListener.onShoeIdClick(holder.getSharedView(), shoes.getShoesId());
  }

  interface ShoeClickListener {
    void onShoeIdClick(View v, String shoeId);
  }

  static class ShoeDiffCallback extends DiffUtil.ItemCallback<ShoeListItem> {
    @Override
    public boolean areContentsTheSame(ShoeListItem oldItem, ShoeListItem newItem) {
      if (oldItem.isHeader() && newItem.isHeader()) {
        return Objects.equals(oldItem.getHeader(), newItem.getHeader());
      } else if (oldItem.isHeader() || newItem.isHeader()) {
        return false;
      }
      // Both items are shoe rows here, so each must carry UserShoes; a null throws
      // NullPointerException.
      Objects.requireNonNull(oldItem.getShoes());
      Objects.requireNonNull(newItem.getShoes());
      // Only name, distance, limit distance and the main flag count as content, so a change to any
      // other UserShoes field does not rebind the row.
      return Objects.equals(oldItem.getShoes().getName(), newItem.getShoes().getName())
          && oldItem.getShoes().getDistance() == newItem.getShoes().getDistance()
          && oldItem.getShoes().getLimitDistance() == newItem.getShoes().getLimitDistance()
          && oldItem.isMainShoes() == newItem.isMainShoes();
    }

    @Override
    public boolean areItemsTheSame(ShoeListItem oldItem, ShoeListItem newItem) {
      // Identity is the item id, which lets DiffUtil animate a moved row instead of removing and
      // re-inserting it.
      return oldItem.getId().equals(newItem.getId());
    }
  }
}
