/*
 * Binds one Image to a grid cell by loading its thumbnail through Glide into the cell's ImageView
 * and setting an accessibility label that includes the row position.
 */
package app.imagepicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.StringIds;
import app.res2.ViewIds;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.ImageTransforms;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;

import java.util.Date;

import org.brimeria.core.domain.model.shared.Image;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    private final Context context;



    private final ImageView imageView;


    ImageViewHolder(View itemView) {
        super(itemView);
        // Context and ImageView are looked up once per holder and reused on every bind.
        this.context = itemView.getContext();
        this.imageView = (ImageView)
                itemView.findViewById(ViewIds.imagePickerImage);
    }

    /**
     * The update time keys the Glide signature, so a changed timestamp makes Glide load the
     * thumbnail afresh instead of reusing the cached copy; failed loads show the ImageTransforms
     * drawable, and DiskCacheStrategy.ALL keeps both source and transformed data on disk.
     */
    void bindImage(
            Image imageObj,
            int position){

        // Fall back to the current date when no update time is set
        Date latestUpdated = imageObj.getUpdated() == null ? new Date() : imageObj.getUpdated();

        // When there is no update time, the value passed to signature changes on every bind.
        GlideHelper.requestsFor(context)
                .load(imageObj.getThumbForGlide())
                .signature(new MediaStoreSignature("", latestUpdated.getTime(), 0))
                .error(ImageTransforms.forContext(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .optionalCenterInside()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);


        // For position 3 the label is the string resource followed by " 3"; it is the adapter
        // position at bind time and only changes on a later rebind.
        final String imageItemDescription = context.getString(StringIds.imageItemLabel) + " " + position;
        imageView.setContentDescription(imageItemDescription);

        new StringBuilder().append("Loading image: ").append(imageObj.getThumbRef());
    }


}
