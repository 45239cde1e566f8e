/*
 * Shows one training in a stat card: its run type name, its formatted duration, and a zone bar
 * image. The adapter creates holders through createFrom and calls bind on each one when a row is
 * bound.
 */
package app.training2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.brimeria.core.domain.model.plan.Training;

import app.layoutbinding.StatCardBinding;
import app.res.ColorIds;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;

/**
 * The ViewHolder for Training items
 */
public class TrainingViewHolder extends RecyclerView.ViewHolder {

    private final StatCardBinding binding;

    TrainingViewHolder(StatCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    static TrainingViewHolder createFrom(ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the item view itself.
        StatCardBinding binding = StatCardBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new TrainingViewHolder(binding);
    }

    private void bindDuration(Training training) {
        String duration = TrainingUtils.formatDuration(training.getTrainingDuration());
        binding.labelText.setText(duration);
    }

    private void bindRunType(Training training) {
        binding.valueText.setText(training.getRunTypeName(itemView.getContext()));
    }

    private void bindZones(Training training) {
        // A positive duration draws the zone bar stretched to fill the view; otherwise the image
        // is cleared and a fixed background color is shown.
        if (training.getTrainingDuration() > 0) {
            binding.valueIcon.setImageBitmap(ZoneChartUtils.zoneBarBitmap(itemView.getContext(), training.getZones()));
            binding.valueIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            binding.valueIcon.setImageDrawable(null);
            binding.valueIcon.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    ColorIds.emptyZonesBackground));
        }
    }

    /**
     * The adapter uses this icon as the drag handle.
     */
    ImageView getIconView() {
        return binding.labelIcon;
    }

    void bind(Training training) {
        bindRunType(training);
        bindDuration(training);
        bindZones(training);
    }
}
