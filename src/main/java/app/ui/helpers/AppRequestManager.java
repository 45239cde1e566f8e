/*
 * Supplies Glide request builders typed as AppRequestBuilder and keeps the manager's default
 * options typed as AppRequestOptions. as creates each builder, and asBitmap, asDrawable and the
 * load methods reach it through the superclass, which is why their casts hold: asBitmap and
 * asDrawable call as with the Bitmap and Drawable classes, and each load starts from asDrawable.
 */
package app.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(
             Glide glide,

                             com.bumptech.glide.manager.Lifecycle lifecycle,

                             com.bumptech.glide.manager.RequestManagerTreeNode treeNode,

                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(
             RequestOptions options) {
        // An options object that is already AppRequestOptions is stored as passed.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Wrap foreign options so that chained calls keep returning the app's options type.
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }

    @Override
    public AppRequestBuilder as(Class transcodeClass) {
        // Builders receive this manager, so the requests they start follow its lifecycle.
        return new AppRequestBuilder(glide, this, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    /**
     * Each load overload yields a drawable request; call asBitmap first when a bitmap result is
     * needed.
     */
    public AppRequestBuilder load(
            Bitmap bitmap) {
        return (AppRequestBuilder) super.load(bitmap);
    }

    public AppRequestBuilder load(
            Drawable drawable) {
        return (AppRequestBuilder) super.load(drawable);
    }

    public AppRequestBuilder load(
            Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    public AppRequestBuilder load(
            Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    public AppRequestBuilder load(
            Object model) {
        return (AppRequestBuilder) super.load(model);
    }
}
