/*
 * RecyclerView ListAdapter for zone rows: each item is a ZoneItem holding a TrainingZone with its
 * lower and upper limits, bound into a ZoneViewHolder built with the shared unit formatter.
 * ZoneItemCallback lets DiffUtil compare submitted lists by each item's random id and by zone
 * number and time.
 */
package training.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.units.UnitFormatter;

import java.util.Objects;

import java.util.UUID;

import org.brimeria.core.domain.model.zone.TrainingZone;

/** RecyclerView adapter for Training Zones. This contains the zone name, bar, and zones pace */
public class ZoneAdapter
    extends ListAdapter {
  /**
   * Handed to every view holder it creates, so all rows format with the same units.
   */
  private final UnitFormatter formatter;

  protected ZoneAdapter(DiffUtil.ItemCallback diffCallback,
      UnitFormatter formatter) {
    super(diffCallback);
    this.formatter = formatter;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The raw ListAdapter type forces these casts; every holder and item comes from this adapter.
    bindItem((ZoneViewHolder) holder, position);
  }

  public void bindItem(ZoneViewHolder holder, int position) {
    holder.bind((ZoneItem) getItem(position));
  }

  @Override
  public ZoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return ZoneViewHolder.create(parent, formatter);
  }

  /** Model object for a list item */
  public static class ZoneItem {
    /**
     * A fresh random id per instance, so two items built separately for the same zone never share
     * an id.
     */
    private final String uuid = UUID.randomUUID().toString();
    private final TrainingZone zone;
    private final float minValue;
    private final float maxValue;

    public ZoneItem(TrainingZone zone, float minValue, float maxValue) {
      this.zone = zone;
      this.minValue = minValue;
      this.maxValue = maxValue;
    }

    static String uuidOf(ZoneItem item) {
      return item.uuid;
    }

    static TrainingZone zoneOf(ZoneItem item) {
      return item.zone;
    }

    public float getMaxValue() {
      return maxValue;
    }

    public float getMinValue() {
      return minValue;
    }

    public TrainingZone getZone2() {
      return zone;
    }
  }

  /** Diff callback for ZoneItem */
  public static class ZoneItemCallback extends DiffUtil.ItemCallback {

    /**
     * Only the same ZoneItem instance matches, so items from a newly mapped list are all treated
     * as replaced rows.
     */
    public boolean sameId(@NonNull ZoneItem oldItem, @NonNull ZoneItem newItem) {
      return Objects.equals(ZoneItem.uuidOf(oldItem), ZoneItem.uuidOf(newItem));
    }

    public boolean contentsEqual(
        @NonNull ZoneItem oldItem, @NonNull ZoneItem newItem) {
      // Contents match when the zone number and zone time are equal; the limits are not compared.
      return ZoneItem.zoneOf(oldItem).getZone() == ZoneItem.zoneOf(newItem).getZone()
          && ZoneItem.zoneOf(oldItem).getTime() == ZoneItem.zoneOf(newItem).getTime();
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
      return contentsEqual((ZoneItem) oldItem, (ZoneItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
      return sameId((ZoneItem) oldItem, (ZoneItem) newItem);
    }
  }
}
