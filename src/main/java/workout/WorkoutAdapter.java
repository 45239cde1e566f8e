/*
 * Shows workouts as rows in a RecyclerView and diffs list updates by workout id and by the
 * displayed data. Each created holder has its open button report the bound item's workout id to
 * the click listener. Each holder's map view is also collected, so the host's start, resume,
 * pause, stop, low-memory and destroy calls can be forwarded to every map view created.
 */
package workout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.units.UnitFormatter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.shared.views.map.WorkoutMapView;

public class WorkoutAdapter extends ListAdapter<WorkoutItem, WorkoutViewHolder> {

    private final WorkoutClickListener clickListener;
    private final UnitFormatter formatter;

    /**
     * Gains one entry per onCreateViewHolder call. Nothing in this class removes entries, so
     * lifecycle calls go to every map view created so far, in creation order.
     */
    private final List<WorkoutMapView> viewHolders = new ArrayList<>();

    public WorkoutAdapter(DiffUtil.ItemCallback<WorkoutItem> diffCallback, UnitFormatter formatter_, WorkoutClickListener clickListener_) {
        super(diffCallback);
        formatter = formatter_;
        clickListener = clickListener_;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position has the same view type, so all rows share one holder pool.
        // onCreateViewHolder does not read viewType.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutViewHolder holder, int i) {
        bindItem(holder, i);
    }

    public void bindItem(WorkoutViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WorkoutViewHolder holder = WorkoutViewHolder.create(parent, formatter);
        viewHolders.add(holder.getMapView());
        // The lambda reads the holder's position at click time rather than capturing one, because
        // the holder is rebound to other positions as the list scrolls.
        holder.setOnClickListener(v -> this.onWorkoutClicked(holder, v));
        return holder;
    }

    private void onWorkoutClicked(WorkoutViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder currently maps to no item, so reading an item for it is
        // skipped. A null listener also skips the click.
        if (clickListener != null && position != RecyclerView.NO_POSITION) {
            clickListener.onWorkoutClick(getItem(position).getWorkout().getWorkoutId());
        }
    }

    public interface WorkoutClickListener {
        void onWorkoutClick(String workoutId);
    }

    public static class WorkoutDiffCallback extends DiffUtil.ItemCallback<WorkoutItem> {
        @Override
        public boolean areItemsTheSame(WorkoutItem _oldItem, WorkoutItem _newItem) {
            return idsMatch(_oldItem, _newItem);
        }

        public boolean idsMatch(WorkoutItem _oldItem, WorkoutItem _newItem) {
            // Two items are the same row when their workout ids are equal. Objects.equals also
            // counts two null ids as equal.
            return Objects.equals(_oldItem.getWorkout().getWorkoutId(), _newItem.getWorkout().getWorkoutId());
        }

        @Override
        public boolean areContentsTheSame(WorkoutItem _oldItem, WorkoutItem _newItem) {
            return contentsMatch(_oldItem, _newItem);
        }

        public boolean contentsMatch(WorkoutItem _oldItem, WorkoutItem _newItem) {

            // DiffUtil calls this only for items whose ids match. Any difference in date,
            // distance, duration, calories or points rebinds the row. Bounds and segments are not
            // compared, so a change in only those does not rebind it.
            return Objects.equals(_oldItem.getWorkout().getDate(), _newItem.getWorkout().getDate())
                    && (_oldItem.getWorkout().getUserOrRealDistance() == _newItem.getWorkout().getUserOrRealDistance())
                    && (_oldItem.getWorkout().getUserOrRealDuration() == _newItem.getWorkout().getUserOrRealDuration())
                    && (_oldItem.getWorkout().getUserOrRealCalories() == _newItem.getWorkout().getUserOrRealCalories())
                    && Objects.equals(_oldItem.getPoints(), _newItem.getPoints());

        }
    }

    public void onResume() {
        // Each forwarding method creates a fresh action and applies it to the collected map views
        // in creation order.
        viewHolders.forEach(new MapViewResumeAction());
    }

    public void onPause() {
        viewHolders.forEach(new MapViewPauseAction());
    }

    public void onDestroy() {
        viewHolders.forEach(new MapViewDestroyAction());
    }

    public void onLowMemory() {
        viewHolders.forEach(new MapViewLowMemoryAction());
    }

    public void onStart() {
        viewHolders.forEach(new MapViewStartAction());
    }

    public void onStop() {
        viewHolders.forEach(new MapViewStopAction());
    }
}
