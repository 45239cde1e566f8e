package app.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Overrides narrow the return type to AppRequestBuilder so chains keep it. Several methods wrap a
 * super method under a readable name: copyBuilder, transition, overrideSize and transforms. Every
 * cast relies on the base method returning an instance of this class.
 */
public class AppRequestBuilder extends com.bumptech.glide.RequestBuilder {
    /**
     * The constructor is package-private, so instances come from AppRequestManager.k in this
     * package.
     */
    AppRequestBuilder(
             Glide glide,
             RequestManager requestManager,
             Class transcodeClass,
             Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder o0(
            v3.e_2 requestListener) {
        return (AppRequestBuilder) super.o0(requestListener);
    }

    @Override
    public AppRequestBuilder a(v3.a_2 requestOptions) {
        return (AppRequestBuilder) super.a(requestOptions);
    }

    /**
     * Wraps super.c() under a readable name and returns it as AppRequestBuilder.
     */
    public AppRequestBuilder copyBuilder() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder e(Class type) {
        return (AppRequestBuilder) super.e(type);
    }

    @Override
    public AppRequestBuilder f(h3.a_2 strategy) {
        return (AppRequestBuilder) super.f(strategy);
    }

    @Override
    public AppRequestBuilder h() {
        return (AppRequestBuilder) super.h();
    }

    @Override
    public AppRequestBuilder i(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.i(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder j(int resourceId) {
        return (AppRequestBuilder) super.j(resourceId);
    }

    @Override
    public AppRequestBuilder k(Drawable drawable) {
        return (AppRequestBuilder) super.k(drawable);
    }

    /**
     * Wraps super.l() under a readable name.
     */
    public AppRequestBuilder transition(
            f3.b_2 transitionOptions) {
        return (AppRequestBuilder) super.l(transitionOptions);
    }

    @Override
    public AppRequestBuilder C0(
            v3.e_2 requestListener) {
        return (AppRequestBuilder) super.C0(requestListener);
    }

    @Override
    public AppRequestBuilder D0(Bitmap bitmap) {
        return (AppRequestBuilder) super.D0(bitmap);
    }

    @Override
    public AppRequestBuilder E0(Drawable drawable) {
        return (AppRequestBuilder) super.E0(drawable);
    }

    @Override
    public AppRequestBuilder F0(Uri uri) {
        return (AppRequestBuilder) super.F0(uri);
    }

    @Override
    public AppRequestBuilder G0(Integer resourceId) {
        return (AppRequestBuilder) super.G0(resourceId);
    }

    @Override
    public AppRequestBuilder H0(Object model) {
        return (AppRequestBuilder) super.H0(model);
    }

    @Override
    public AppRequestBuilder S() {
        return (AppRequestBuilder) super.S();
    }

    @Override
    public AppRequestBuilder T() {
        return (AppRequestBuilder) super.T();
    }

    @Override
    public AppRequestBuilder U() {
        return (AppRequestBuilder) super.U();
    }

    @Override
    public AppRequestBuilder V() {
        return (AppRequestBuilder) super.V();
    }

    /**
     * Passes a single size to super.Y().
     */
    public AppRequestBuilder overrideSize(int size) {
        return (AppRequestBuilder) super.Y(size);
    }

    @Override
    public AppRequestBuilder Z(int width, int height) {
        return (AppRequestBuilder) super.Z(width, height);
    }

    @Override
    public AppRequestBuilder a0(Priority priority) {
        return (AppRequestBuilder) super.a0(priority);
    }

    @Override
    public AppRequestBuilder e0(f3.g_2 option, Object value) {
        return (AppRequestBuilder) super.e0(option, value);
    }

    @Override
    public AppRequestBuilder f0(f3.e_2 signature) {
        return (AppRequestBuilder) super.f0(signature);
    }

    @Override
    public AppRequestBuilder g0(
            float sizeMultiplier) {
        return (AppRequestBuilder) super.g0(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder h0(boolean skipMemoryCache) {
        return (AppRequestBuilder) super.h0(skipMemoryCache);
    }

    @Override
    public AppRequestBuilder j0(f3.l_2 transformation) {
        return (AppRequestBuilder) super.j0(transformation);
    }

    /**
     * The varargs array is passed to super.m0() as given.
     */
    public AppRequestBuilder transforms(f3.l_2... transformations) {
        return (AppRequestBuilder) super.m0(transformations);
    }

    @Override
    public AppRequestBuilder n0(boolean isTransformationRequired) {
        return (AppRequestBuilder) super.n0(isTransformationRequired);
    }
}
