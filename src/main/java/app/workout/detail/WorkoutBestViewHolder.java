/*
 * Holds one workout-best row built from an ImageTextBinding. create inflates the layout. bind
 * fills the title and subtitle from the item's best and places the icon bar along the row. Because
 * the bar's margins depend on the row width, bind posts that step so it runs after layout.
 */
package app.workout.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextBinding;

import app.ui.helpers.TrainingUtils;

import org.brimeria.core.domain.model.workout.WorkoutBests;

import app.units.UnitFormatter;

/**
 * ViewHolder for a Workout's Best item
 */
public class WorkoutBestViewHolder extends RecyclerView.ViewHolder {

    private final ImageTextBinding binding;
    private final UnitFormatter units;

    public WorkoutBestViewHolder(ImageTextBinding binding, UnitFormatter units) {
        super(binding.getRoot());
        this.binding = binding;
        this.units = units;
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the item view itself.
     */
    public static WorkoutBestViewHolder create(ViewGroup parent, UnitFormatter units) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageTextBinding holderBinding =
                ImageTextBinding.inflate(inflater, parent, false);
        return new WorkoutBestViewHolder(holderBinding, units);
    }

    // Sets the bar's start and end margins from its distances relative to the item width
    private void applyBarConstraints(WorkoutBestItem item) {
        // The start margin is the best's start distance as a fraction of the workout distance,
        // times the row width: start 2 of 10 in a 500 px row gives 100 px.
        int start = Math.round(((float) item.getBest().getStartDistance() / item.getDistance()) * itemView.getWidth());
        // The end margin covers what lies past the end distance: end 7 of 10 in a 500 px row gives
        // 0.3 × 500 = 150 px.
        int end = Math.round((1f - ((float) item.getBest().getEndDistance() / item.getDistance())) * itemView.getWidth());

        // Cloning the root's current constraints means only the icon's two margins change when the
        // set is applied back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.getRoot());
        constraintSet.setMargin(binding.icon.getId(), ConstraintSet.START, start);
        constraintSet.setMargin(binding.icon.getId(), ConstraintSet.END, end);
        constraintSet.applyTo(binding.getRoot());
    }

    public void bind(WorkoutBestItem item) {
        // Posted so the margins use the width after layout; before the first layout pass, getWidth
        // returns 0 and both margins would be 0.
        itemView.post(() -> applyBarConstraints(item));

        binding.titleView.setText(WorkoutBests.getName(itemView.getContext(), item.getBest().getType()));

        // Time bests show the distance and distance bests show the duration; a type that is
        // neither leaves the subtitle's earlier text in place.
        if (WorkoutBests.isTimeBest(item.getBest().getType())) {
            binding.subtitleView.setText(units.formatDistance(item.getBest().getDistance(), true));
        } else if (WorkoutBests.isDistanceBest(item.getBest().getType())) {
            binding.subtitleView.setText(TrainingUtils.formatDuration(item.getBest().getDuration()));
        }
    }

    /**
     * Sets a click listener to the view
     *
     * @param listener the OnClickListener to attach to icon
     */
    public void setClickListener(View.OnClickListener listener) {
        binding.icon.setOnClickListener(listener);
    }
}
