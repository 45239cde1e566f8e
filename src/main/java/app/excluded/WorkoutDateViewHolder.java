/*
 * Date header row: create inflates a SingleTextBinding for the parent without attaching it, and
 * bindDate writes the month and year of the given instant into its text.
 */
package app.excluded;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SingleTextBinding;

import java.time.Instant;

/**
 * ViewHolder for a date header in the Workout list.
 */
public class WorkoutDateViewHolder extends RecyclerView.ViewHolder {

    private final SingleTextBinding binding;

    public WorkoutDateViewHolder(SingleTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static WorkoutDateViewHolder create(ViewGroup parent) {
        SingleTextBinding binding =
            SingleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WorkoutDateViewHolder(binding);
    }

    /**
     * FORMAT_NO_MONTH_DAY with FORMAT_SHOW_YEAR leaves only month and year. StickyHeaderDecoration
     * uses the same flags, so inline and sticky headers read the same.
     */
    public void bindDate(Instant date) {
        String dateString = DateUtils.formatDateTime(
            itemView.getContext(),
            date.toEpochMilli(),
            DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        binding.messageText.setText(dateString);
    }
}
