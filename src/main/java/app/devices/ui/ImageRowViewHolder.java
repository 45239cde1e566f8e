/*
 * Binds a device row that shows a placeholder image and an action button whose icon switches
 * between a spinning progress indicator and a play icon. create inflates the row layout and passes
 * the click listener to the constructor. The constructor finds the views, starts the image load
 * and builds the themed spinner once for each holder. bind then only toggles the icon, the spinner
 * animation, and divider and button visibility from the DeviceItem, so rebinding a recycled holder
 * does little work.
 */
package app.devices.ui;

import app.devices.model.DeviceItem;
import app.res.AppColors;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.ImageTransforms;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class ImageRowViewHolder extends RecyclerView.ViewHolder
{
    private final ShapeableImageView image;
    private final MaterialButton button;
    private final MaterialDivider divider;
    /**
     * Created once per holder and reused on every bind, so starting and stopping it only affects
     * this row's button.
     */
    private final CircularProgressDrawable progressDrawable;

    public ImageRowViewHolder(View itemView, View.OnClickListener onClickListener)
    {
        super(itemView);
        image = itemView.findViewById(ViewIds.rowImage);
        button = itemView.findViewById(ViewIds.rowButton);
        divider = itemView.findViewById(ViewIds.rowDivider);
        // Reads only the image view, so it does not depend on the spinner set up below.
        loadImage();
        progressDrawable = new CircularProgressDrawable(itemView.getContext());
        // Style 1 is CircularProgressDrawable.DEFAULT, the smaller of its two preset sizes.
        progressDrawable.setStyle(1);
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true so typedValue.resourceId is filled in, and the next line reads that
        // id as a color resource.
        itemView.getContext().getTheme().resolveAttribute(
                AppColors.progressColorAttr, typedValue, true);
        progressDrawable.setColorSchemeColors(new int[]{ContextCompat.getColor(itemView.getContext(),
                typedValue.resourceId)});
        // Only the button reacts to clicks; the rest of the row has no listener from this class.
        button.setOnClickListener(onClickListener);
    }

    public static ImageRowViewHolder create(ViewGroup parent,
                                            View.OnClickListener onClickListener)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(LayoutIds.imageRow, parent, false);
        return new ImageRowViewHolder(itemView, onClickListener);
    }

    private void loadImage()
    {
        // Glide caches both source and transformed data on disk, falls back to the roundedCorners
        // request on error, scales down only where it can, and decodes at full 32-bit color.
        GlideHelper.requestsFor(itemView.getContext()).load(DrawableIds.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(ImageTransforms.roundedCorners(itemView.getContext()))
                .optionalCenterInside().format(DecodeFormat.PREFER_ARGB_8888).into(image);
    }

    public void bind(DeviceItem uiModel)
    {
        final Context context = itemView.getContext();
        // While loading, the spinner replaces the icon and animates; otherwise the play icon
        // returns and the spinner is stopped so it no longer animates after being swapped out.
        if(uiModel.isLoading())
        {
            button.setIcon(progressDrawable);
            progressDrawable.start();
        }
        else
        {
            button.setIcon(AppCompatResources.getDrawable(context, DrawableIds.playIcon));
            progressDrawable.stop();
        }
        // GONE rather than INVISIBLE, so hidden views take no space in the row.
        divider.setVisibility(uiModel.isDividerVisible() ? View.VISIBLE : View.GONE);
        button.setVisibility(uiModel.isButtonVisible() ? View.VISIBLE : View.GONE);
    }
}
