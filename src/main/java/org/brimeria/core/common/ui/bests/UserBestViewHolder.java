/*
 * Holds one inflated card item and fills it from a UserBest. create() inflates the binding against
 * the parent, and bind() sets the transition name, title, subtitle and image from the entry's
 * type, distance and duration. Distances are formatted with the shared UnitFormatter.
 */
package org.brimeria.core.common.ui.bests;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.resources.StringResources;

import app.ui.helpers.GlideHelper;
import app.ui.helpers.TrainingUtils;

import app.units.UnitFormatter;

import app.workout.binding.CardItemBinding;

import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;

class UserBestViewHolder extends RecyclerView.ViewHolder {
    private final CardItemBinding binding;
    private final UnitFormatter distanceFormatter;

    UserBestViewHolder(CardItemBinding binding, UnitFormatter distanceFormatter) {
        super(binding.getRoot());
        
        this.binding = binding;
        this.distanceFormatter = distanceFormatter;
    }

    static UserBestViewHolder create(
            ViewGroup parent, UnitFormatter distanceFormatter) {

        LayoutInflater            inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        CardItemBinding binding  = CardItemBinding.inflate(inflater, parent, false);

        return new UserBestViewHolder(binding, distanceFormatter);
    }

    void bind(UserBest entry) {
        // Appending the type makes the name distinct for each best type; for example, type 5 gives
        // the transition string followed by 5.
        binding.getRoot().setTransitionName(itemView.getContext().getString(StringResources.transition_best) + entry.getType());
        binding.title.setText(WorkoutBests.getName(itemView.getContext(), entry.getType()));
        
        // Best types 0, 12 and 13 get a two-line title
        final boolean maxLinesTwo = entry.getType() == 0
                || entry.getType() == 12
                || entry.getType() == 13;
        
        // Every other type is limited to a single line.
        binding.title.setMaxLines(maxLinesTwo ? 2 : 1);
        
        // Depending on if this entry is a "Time" or "Distance" best
        // set for subtitle either distance or duration
        
        if (WorkoutBests.isTimeBest(entry.getType())) {
            // A type that is neither a time best nor a distance best leaves the subtitle as the
            // previous bind left it.
            binding.subtitle.setText(distanceFormatter.formatDistance(entry.getDistance(), true));
        } else if (WorkoutBests.isDistanceBest(entry.getType())) {
            // Format duration
            binding.subtitle.setText(TrainingUtils.formatDuration(entry.getDuration()));
        }
        
        // Loads the image for this type with full disk caching. It falls back to a black fill if
        // loading fails and scales the image to fit inside the view without cropping.
        GlideHelper.requestsFor(itemView.getContext())
                .load(WorkoutBests.getDrawable(entry.getType()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(new ColorDrawable(Color.BLACK))
                .optionalCenterInside()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(binding.image);
    }
}
