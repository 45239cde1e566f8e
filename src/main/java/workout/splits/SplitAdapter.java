/*
 * Displays a list of SplitItem rows through SplitViewHolder, using a single view type.
 */
package workout.splits;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.units.UnitFormatter;

import java.util.List;

public class SplitAdapter extends RecyclerView.Adapter {

  /**
   * This is the caller's list itself, not a copy, so whoever changes it must send matching
   * notifications.
   */
  private final List splits;

  private final UnitFormatter units;

  public SplitAdapter(List splits, UnitFormatter units) {
    this.splits = splits;
    this.units = units;
  }

  /**
   * Each holder is bound with its own item view's context, which the holder uses for unit
   * conversion.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((SplitViewHolder) holder).bind(holder.itemView
            .getContext(), ((SplitItem) splits.get(position)));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return SplitViewHolder.create(parent, units);
  }

  @Override
  public int getItemCount() {
    return splits.size();
  }
}
