package app.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(
             Glide glide,

                             com.bumptech.glide.manager.Lifecycle lifecycle,

                             com.bumptech.glide.manager.RequestManagerTreeNode treeNode,

                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options that are already AppRequestOptions are stored as they are.
     */
    @Override
    protected void A(
             v3.f_2 options) {
        if (options instanceof AppRequestOptions) {
            super.A(options);
        } else {
            // Wrap foreign options so that chained calls keep returning the app's options type.
            super.A(new AppRequestOptions().a(options));
        }
    }

    /**
     * The casts in the other methods succeed only if the base class builds its builders through
     * this factory.
     */
    @Override
    public AppRequestBuilder k(Class transcodeClass) {
        return new AppRequestBuilder(j, this, transcodeClass, k);
    }

    @Override
    public AppRequestBuilder l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public AppRequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    /**
     * The load methods rename the base load overloads and return the app builder type.
     */
    public AppRequestBuilder loadBitmap(
            Bitmap bitmap) {
        return (AppRequestBuilder) super.r(bitmap);
    }

    public AppRequestBuilder loadDrawable(
            Drawable drawable) {
        return (AppRequestBuilder) super.s(drawable);
    }

    public AppRequestBuilder loadUri(
            Uri uri) {
        return (AppRequestBuilder) super.t(uri);
    }

    public AppRequestBuilder loadResourceId(
            Integer resourceId) {
        return (AppRequestBuilder) super.u(resourceId);
    }

    public AppRequestBuilder loadObject(
            Object model) {
        return (AppRequestBuilder) super.v(model);
    }
}
