/*
 * Shows a list of UserTraining items in a RecyclerView and diffs each newly submitted list with
 * the supplied DiffUtil callback. Each view holder gets its click and long-click listeners once,
 * when it is created. On a tap the adapter reads the holder's current binding position and passes
 * the item there to the WorkoutClickListener; a long press also passes the tapped row view.
 * Binding is handed to WorkoutViewHolder.bind. The nested WorkoutDiffCallback treats two items as
 * the same when their workout ids are equal, and as unchanged when their type and zones match.
 */
package evrotix;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public class EvroTixAdapter extends ListAdapter<UserTraining, WorkoutViewHolder> {

    /**
     * Callbacks that taps are forwarded to. The long-click variant also receives the row view,
     * which callers can use to anchor a popup.
     */
    public interface WorkoutClickListener {
        void onWorkoutClick(UserTraining userTraining);

        void onWorkoutLongClick(UserTraining userTraining, View anchor);
    }

    private final WorkoutClickListener listener;

    protected EvroTixAdapter(@NonNull DiffUtil.ItemCallback<UserTraining> diffCallback,
                                   @NonNull WorkoutClickListener listener) {
        super(diffCallback);
        // Failing here on a null listener surfaces the error at construction instead of at the
        // first tap.
        this.listener = Objects.requireNonNull(listener);
    }

    private void onItemClick(WorkoutViewHolder holder, View v) {
        // The position is read at click time rather than captured during bind, so the item is
        // still correct after the list has shifted. NO_POSITION means the holder is not currently
        // bound, and the tap is dropped.
        final int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onWorkoutClick(getItem(position));
    }

    private boolean onItemLongClick(WorkoutViewHolder holder, View v) {
        final int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // Returning true even when the press is dropped consumes it, so no plain click follows
            // the long press.
            return true;
        }
        listener.onWorkoutLongClick(getItem(position), v);
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull WorkoutViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        final WorkoutViewHolder holder = WorkoutViewHolder.create(parent);
        // Listeners are attached here rather than in bind, so recycled holders are not given a new
        // listener on every rebind.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
        return holder;
    }

    static class WorkoutDiffCallback extends DiffUtil.ItemCallback<UserTraining> {

        @Override
        public boolean areItemsTheSame(@NonNull UserTraining oldReview,
                                       @NonNull UserTraining newReview) {
            return hasSameId(oldReview, newReview);
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserTraining oldReview,
                                          @NonNull UserTraining newReview) {
            return hasSameContent(oldReview, newReview);
        }

        public boolean hasSameContent(@NonNull UserTraining oldWorkout,
                                      @NonNull UserTraining newWorkout) {
            // Type is compared by identity and zones with equals. When both match, DiffUtil keeps
            // the row and skips rebinding it.
            return (oldWorkout.getType() == newWorkout.getType()) &&
                    oldWorkout.getZones().equals(newWorkout.getZones());
        }

        public boolean hasSameId(@NonNull UserTraining oldWorkout,
                                 @NonNull UserTraining newWorkout) {
            // The old item's workout id must be non-null, because equals is called on it.
            return oldWorkout.getWorkoutId().equals(newWorkout.getWorkoutId());
        }
    }
}
