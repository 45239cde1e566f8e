/*
 * Holds one inflated card of the genre grid and fills it from a MusicItem. The placeholder key or
 * a null genre shows the empty-slot background and label; anything else shows the genre's icon and
 * name. create inflates the card without attaching it, because RecyclerView attaches item views
 * itself.
 */
package music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardItemBinding2;
import app.music.genre.MusicGenre;
import app.res.DrawableIds;
import app.res.StringIds2;

import com.google.android.material.card.MaterialCardView;

public class MusicItemViewHolder
		extends RecyclerView.ViewHolder
{
	public static MusicItemViewHolder create(final ViewGroup parent)
	{
		final var binding = CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new MusicItemViewHolder(binding.getRoot(), binding);
	}

	private final CardItemBinding2 binding;

	public MusicItemViewHolder(final View itemView, final CardItemBinding2 binding)
	{
		super(itemView);

		this.binding = binding;
	}

	private void bindEmpty()
	{
		binding.iconView.setBackgroundResource(DrawableIds.EMPTY_BACKGROUND);
		binding.iconView.setContentDescription(itemView.getContext().getString(StringIds2.EMPTY_SLOT_LABEL));
		binding.labelView.setText(StringIds2.EMPTY_SLOT_LABEL);
	}

	private void bindGenre(final MusicGenre genre)
	{
		if (genre == null)
		{
			bindEmpty();
			return;
		}

		binding.iconView.setBackgroundResource(genre.getIcon());
		// The genre name serves as both the visible label and the accessibility description.
		binding.iconView.setContentDescription(genre.getName());
		binding.labelView.setText(genre.getName());
	}

	public void bind(final MusicAdapter.MusicItem musicItem)
	{
		// The key is checked first, so the placeholder's filler genre is never shown.
		if (musicItem.getKey().equals("empty"))
			bindEmpty();
		else bindGenre(musicItem.getModel());
	}

	public MaterialCardView getCardView()
	{
		return binding.card;
	}
}
