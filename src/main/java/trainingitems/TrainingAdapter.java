/*
 * Fills a RecyclerView with TrainingItem rows through ItemSummaryBinding. The click listener is
 * attached once per holder in onCreateViewHolder and looks up the position when the tap happens,
 * so rebinding a reused holder never adds another listener. The diff callback matches rows by the
 * training's pos, and counts a row as unchanged only when both the training and the distance are
 * equal.
 */
package trainingitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;

import app.res2.IconIds;
import app.ui.binding.ItemSummaryBinding;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.shared.views.BasicItemView;

/**
 * Rows of the planned trainings of a day: run type, planned date, distance and duration. A tap
 * hands the training to the listener.
 */
public class TrainingAdapter extends ListAdapter<TrainingItemFactory.TrainingItem, TrainingAdapter.TrainingViewHolder> {

  public interface TrainingListener {
    void onTrainingSelected(UserTraining training);
  }

  private final UnitFormatter formatter;
  private final TrainingListener listener;

  public TrainingAdapter(@NonNull DiffUtil.ItemCallback<TrainingItemFactory.TrainingItem> diffCallback,
                         UnitFormatter formatter, TrainingListener listener) {
    super(diffCallback);
    this.formatter = formatter;
    this.listener = listener;
  }

  @NonNull
  @Override
  public TrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    TrainingViewHolder holder = new TrainingViewHolder(
        ItemSummaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    // Reading the position at click time, rather than capturing it here, keeps taps pointing at
    // the right item after the list shifts and the holder is reused.
    holder.itemView.setOnClickListener(v -> onItemClicked(holder));
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull TrainingViewHolder holder, int position) {
    TrainingItemFactory.TrainingItem item = getItem(position);
    UserTraining training = item.getTraining();
    holder.binding.titleText.setText(training.getRunTypeName(holder.itemView.getContext()));
    // A training without a date shows an empty subtitle instead of formatting null; the medium
    // date format follows the device's default locale.
    holder.binding.subtitleText.setText(training.getDate() == null ? ""
        : DateFormat.getDateInstance(DateFormat.MEDIUM).format(training.getDate()));
    holder.binding.summaryItem.setupView(
        new BasicItemView.ItemData(IconIds.iconDistance, formatter.formatDistance(item.getDistance(), true)),
        new BasicItemView.ItemData(IconIds.iconDuration, TrainingUtils.formatDurationWords(training.getTrainingDuration())));
  }

  private void onItemClicked(TrainingViewHolder holder) {
    int position = holder.getBindingAdapterPosition();
    // The position is NO_POSITION while the holder is being removed or updates are pending; such a
    // tap is dropped, and so is any tap when no listener was given.
    if (listener != null && position != RecyclerView.NO_POSITION) {
      listener.onTrainingSelected(getItem(position).getTraining());
    }
  }

  static class TrainingViewHolder extends RecyclerView.ViewHolder {
    final ItemSummaryBinding binding;

    TrainingViewHolder(ItemSummaryBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public static class TrainingDiffCallback extends DiffUtil.ItemCallback<TrainingItemFactory.TrainingItem> {
    @Override
    public boolean areItemsTheSame(@NonNull TrainingItemFactory.TrainingItem a, @NonNull TrainingItemFactory.TrainingItem b) {
      // Identity is the training's pos alone, so two rows with the same pos animate as one item
      // even when their other fields differ.
      return a.getTraining().getPos() == b.getTraining().getPos();
    }

    @Override
    public boolean areContentsTheSame(@NonNull TrainingItemFactory.TrainingItem a, @NonNull TrainingItemFactory.TrainingItem b) {
      // A change in distance alone, for example after new zone paces, still rebinds the row even
      // when the training is equal.
      return a.getTraining().equals(b.getTraining()) && a.getDistance() == b.getDistance();
    }
  }
}
