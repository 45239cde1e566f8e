/*
 * Binds one UserBest to a card layout. It sets a per-type transition name, a localised title, a
 * subtitle that depends on the kind of best, and an icon loaded through Glide.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardItemBinding;
import app.units.UnitFormatter;

import com.bumptech.glide.load.DecodeFormat;

import app.resources.StringResources;

import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;

import app.ui.helpers.GlideHelper;
import app.ui.helpers.TrainingUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    private final CardItemBinding binding;

    private final UnitFormatter formatter;

    HistoryViewHolder(CardItemBinding binding, UnitFormatter formatter) {
        super(binding.getRoot());
        this.binding = binding;
        this.formatter = formatter;
    }

    public static HistoryViewHolder create(ViewGroup parent, UnitFormatter f) {
        var binding = CardItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new HistoryViewHolder(binding, f);
    }

    public void bind(UserBest dbEntity) {
        // The name is the card-transition string plus the type, so with type 5 it ends in "5".
        // This keeps names unique when each type appears once in the list.
        binding.getRoot().setTransitionName(binding.getRoot().getContext().getString(
                StringResources.cardTransitionName) + dbEntity.getType());
        // set texts
        binding.titleText.setText(WorkoutBests.getName(
                binding.getRoot().getContext(), dbEntity.getType()));
        // Types 0, 12 and 13 allow two title lines; all other types allow one.
        binding.titleText.setMaxLines(dbEntity.getType() == 0
                || dbEntity.getType() == 12
                || dbEntity.getType() == 13
                ? 2 : 1);
        // A time best shows the formatted distance and a distance best shows the duration. If a
        // type is neither, the subtitle is not set and keeps the text from the holder's previous
        // bind.
        if (WorkoutBests.isTimeBest(dbEntity.getType())) {
            binding.subtitleText.setText(formatter.formatDistance(dbEntity.getDistance(), true));
        } else if (WorkoutBests.isDistanceBest(dbEntity.getType())) {
            binding.subtitleText.setText(
                    TrainingUtils.formatDuration(dbEntity.getDuration()));
        }
        // The icon is cached on disk in all forms and decoded as ARGB_8888. If loading fails, a
        // black drawable is shown.
        GlideHelper.requestsFor(binding.getRoot().getContext())
                .load(WorkoutBests.getDrawable(dbEntity.getType()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(new ColorDrawable(Color.BLACK))
                .optionalCenterInside()
                .format(DecodeFormat.PREFER_ARGB_8888).into(binding.primaryIcon);
    }

}
