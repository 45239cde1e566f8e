/*
 * Shows paged Image items in a RecyclerView, creating an ImageViewHolder per row and passing a
 * tapped image to the ImageClickListener given at construction.
 */
package app.imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds2;

import org.brimeria.core.domain.model.shared.Image;

import androidx.paging.PagingDataAdapter;

public class ImageAdapter extends PagingDataAdapter {


    public interface ImageClickListener {
        void onImageSelected(Image image);
    }

    private final ImageClickListener listener;

    ImageAdapter(
        androidx.recyclerview.widget.DiffUtil.ItemCallback imageDiffCallback,
        ImageClickListener listener) {
        super(imageDiffCallback);
        this.listener = listener;
    }


    /**
     * Reads the position at click time rather than bind time, because paging updates can move a
     * holder; NO_POSITION means the holder no longer maps to an item, and items that are still
     * null are not reported.
     */
    private void onItemClick(RecyclerView.ViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Image selectedImage = (Image) getItem(position);
        if (selectedImage != null) {
            listener.onImageSelected(selectedImage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Image img = (Image) getItem(position);
        if (img != null) {
            imageViewHolder.bindImage(img, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.itemImage, parent, false);
        ImageViewHolder h = new ImageViewHolder(v);
        // The listener is attached once per created holder and captures that holder, so rebinding
        // a recycled holder adds no further listeners.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(h, view);
            }
        });
        return h;
    }
}
