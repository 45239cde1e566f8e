/*
 * Shows genre MusicItems in a RecyclerView through ListAdapter, which diffs each submitted list
 * off the main thread with MusicItemCallback and applies only the changes. onCreateViewHolder
 * gives every card a click handler that looks up the holder's current position and reports that
 * item to the owner's ItemClickListener. MusicItem pairs a key with a MusicGenre; the key "empty"
 * marks the placeholder slot that the view holder and fragment treat specially.
 */
package music;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.music.genre.GenreType;
import app.music.genre.MusicGenre;

import java.util.Objects;

public class MusicAdapter
		extends ListAdapter
{
	private final ItemClickListener itemClickListener;

	protected MusicAdapter(final DiffUtil.ItemCallback<MusicItem> diffCallback, final ItemClickListener listener)
	{
		super(diffCallback);
		itemClickListener = listener;
	}

	private void onItemClicked(final MusicItemViewHolder viewHolder, final View view)
	{
		// The position is read at click time, not bind time, so the reported item matches the
		// current list; NO_POSITION means the holder is leaving or the list changed before layout,
		// and the click is dropped.
		final int position = viewHolder.getBindingAdapterPosition();
		if (position == RecyclerView.NO_POSITION)
		{
			return;
		}
		itemClickListener.onItemClick((MusicItem) getItem(position));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		bindViewHolder((MusicItemViewHolder) holder, position);
	}

	public void bindViewHolder(final MusicItemViewHolder holder, final int position)
	{
		holder.bind((MusicItem) getItem(position));
	}

	@Override
	public MusicItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		final var holder = MusicItemViewHolder.create(parent);
		holder.getCardView().setOnClickListener(view -> onItemClicked(holder, view));
		return holder;
	}

	interface ItemClickListener
	{
		void onItemClick(MusicItem item);
	}

	static class MusicItem
	{
		/**
		 * Identity for diffing: the genre type's label, or "empty" for the placeholder.
		 */
		private final String key;
		private final MusicGenre model;

		private MusicItem(final String key, final MusicGenre model)
		{
			this.key = key;
			this.model = model;
		}

		public static MusicItem empty()
		{
			// The genre here is only filler, because MusicItemViewHolder.bind checks the key first
			// and never shows it.
			return new MusicItem("empty", MusicGenre.forType(GenreType.WORK_OUT));
		}

		public static MusicItem of(final MusicGenre musicGenre)
		{
			return new MusicItem(musicGenre.getGenreType().getLabel(), musicGenre);
		}

		public MusicGenre getModel()
		{
			return model;
		}

		public String getKey()
		{
			return key;
		}
	}

	static class MusicItemCallback
			extends DiffUtil.ItemCallback<MusicItem>
	{
		@Override
		public boolean areContentsTheSame(final MusicItem oldItem, final MusicItem newItem)
		{
			return sameContent(oldItem, newItem);
		}

		@Override
		public boolean areItemsTheSame(final MusicItem oldItem, final MusicItem newItem)
		{
			return sameItem(oldItem, newItem);
		}

		/**
		 * Genre equality decides whether a cell with an unchanged key must be redrawn.
		 */
		public boolean sameContent(final MusicItem oldItem, final MusicItem newItem)
		{
			return Objects.equals(oldItem.getModel(), newItem.getModel());
		}

		/**
		 * Key equality decides identity, so a changed genre under the same key is rebound in place
		 * rather than animated as a removal plus an insertion.
		 */
		public boolean sameItem(final MusicItem oldItem, final MusicItem newItem)
		{
			return oldItem.getKey()
			              .equals(newItem.getKey());
		}
	}
}
