/*
 * Lists ShareControlItem entries in a RecyclerView through ListAdapter, binding each one to a
 * ShareControlViewHolder along with the adapter's single ClickListener. ShareControlDiffCallback
 * treats items with an equal uid as the same row. It rebinds that row only when its image, tint,
 * checked state or scaling flag differs. All positions report the one viewType given to the
 * constructor.
 */
package workout.share;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ShareControlAdapter extends ListAdapter {

    /**
     * Not null-checked; it is handed to every bound row and only called when a card is clicked.
     */
    private final ClickListener clickListener;
    private final int viewType;

    public ShareControlAdapter(@NonNull DiffUtil.ItemCallback diffCallback,
                               int viewType,
                               ClickListener listener) {
        super(diffCallback);
        this.viewType = viewType;
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The cast holds because onCreateViewHolder only creates ShareControlViewHolder instances.
        bind((ShareControlViewHolder) holder, position);
    }

    public void bind(ShareControlViewHolder holder,
                     int position) {
        final ShareControlItem item = (ShareControlItem) getItem(position);
        holder.bind(item, clickListener);
    }

    @NonNull
    @Override
    public ShareControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                     int viewType) {
        // The viewType argument is ignored; every row inflates the same layout.
        return ShareControlViewHolder.create(parent);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public interface ClickListener {

        /**
         * Receives the item whose card was tapped.
         */
        void onClick(ShareControlItem item);
    }

    public static class ShareControlDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem,
                                       @NonNull Object newItem) {
            return sameItem((ShareControlItem) oldItem, (ShareControlItem) newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem,
                                          @NonNull Object newItem) {
            return sameContent((ShareControlItem) oldItem, (ShareControlItem) newItem);
        }

        public boolean sameItem(ShareControlItem oldItem,
                                       ShareControlItem newItem) {
            // Example: a copy made with the ShareControlItem copy constructor keeps the uid, so
            // the old item and its copy count as the same row, and only sameContent decides
            // whether the row rebinds.
            return oldItem.getUid().equals(newItem.getUid());
        }

        public boolean sameContent(@NonNull ShareControlItem oldItem,
                                          @NonNull ShareControlItem newItem) {
            // Compares image, color tint, checked and scaling. A change to actionType alone
            // does not rebind the row.
            return Objects.equals(oldItem.getImageUri(), newItem.getImageUri())
                    && Objects.equals(oldItem.getColorTint(), newItem.getColorTint())
                    && oldItem.isChecked() == newItem.isChecked()
                    && oldItem.shouldScaleImage() == newItem.shouldScaleImage();
        }
    }
}
