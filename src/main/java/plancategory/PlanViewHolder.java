/*
 * Holds one plan row's views and fills them from a Plan. The constructor looks up the thumbnail
 * and text views once. bind loads the thumbnail through Glide with a cache signature tied to the
 * image's update time, then sets the name, author, category name and popularity text.
 */
package plancategory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.firebase.storage.StorageReference;

import java.util.Date;

import org.brimeria.core.domain.model.plan.Plan;

import app.res2.ViewIds;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.ImageTransforms;
import app.ui.helpers.UiUtils;

public class PlanViewHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbView;
    private final TextView nameView;
    private final TextView popView;
    private final TextView authorView;
    private final TextView categoryView;

    PlanViewHolder(View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(ViewIds.planThumb);
        nameView = itemView.findViewById(ViewIds.planName);
        popView = itemView.findViewById(ViewIds.planPop);
        authorView = itemView.findViewById(ViewIds.planAuthor);
        categoryView = itemView.findViewById(ViewIds.planCategory);
    }

    void bind(Context context, Plan plan) {
        // Without an image or an update date, ref stays null and version is the current time.
        // Glide gets a null model and shows the placeholder given to error().
        StorageReference ref = null;
        Date version = new Date();
        if (plan.getImage() != null && plan.getImage().getUpdated() != null) {
            ref = plan.getImage().getThumbForGlide();
            version = plan.getImage().getUpdated();
        }
        // The signature uses the image's update time, so a newer update changes the cache key and
        // forces a reload despite DiskCacheStrategy.ALL. For example, an image updated at 1000 ms
        // and later at 2000 ms caches under two different keys.
        GlideHelper.requestsFor(context)
                .load(ref)
                .signature(new MediaStoreSignature("", version.getTime(), 0))
                .error(ImageTransforms.placeholderFor(context
                )).diskCacheStrategy(DiskCacheStrategy.ALL).
                transform(
                        new CenterCrop(),
                        new RoundedCorners(UiUtils.dpToPx(context, 16.0F))
                ).into(this.thumbView);
        this.nameView.setText(plan.getBestPlanName());
        this.authorView.setText(plan.getAuthor());
        this.categoryView.setText(plan.getPlanCategoryName(context));
        // Popularity is an int, written as its decimal string.
        this.popView.setText(String.valueOf(plan.getPop()));
    }

}
