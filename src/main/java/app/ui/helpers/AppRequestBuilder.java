/*
 * Narrows the return type of Glide's request builder so that chained calls keep returning
 * AppRequestBuilder instead of the raw superclass. Each method forwards to the superclass method
 * of the same name and casts the result. The cast holds only while the superclass returns this
 * builder or a copy with the same runtime class; any other type would throw ClassCastException at
 * the call site. Instances come from AppRequestManager.as, and a typical chain is load followed by
 * option calls such as override or transform, each returning the same builder type.
 */
package app.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;


public class AppRequestBuilder extends com.bumptech.glide.RequestBuilder {
    /**
     * Package-private, so callers outside app.ui.helpers obtain builders through
     * AppRequestManager, which passes its own Glide instance, itself and its context.
     */
    AppRequestBuilder(
             Glide glide,
             RequestManager requestManager,
             Class transcodeClass,
             Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Adds a listener while keeping any set earlier, whereas listener below replaces them.
     */
    @Override
    public AppRequestBuilder addListener(
            RequestListener requestListener) {
        return (AppRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public AppRequestBuilder apply(BaseRequestOptions requestOptions) {
        // Merges the given options into this builder's options, and values set in the argument
        // take precedence over ones already set here.
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    /**
     * Wraps super.centerCrop() under a readable name and returns it as AppRequestBuilder.
     */
    public AppRequestBuilder centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    /**
     * The cast holds because cloning keeps the runtime class of this builder.
     */
    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder decode(Class type) {
        return (AppRequestBuilder) super.decode(type);
    }

    @Override
    public AppRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder dontTransform() {
        return (AppRequestBuilder) super.dontTransform();
    }

    @Override
    public AppRequestBuilder downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    /**
     * Takes the resource id of the image shown when the load fails; the Drawable overload below
     * takes the image itself.
     */
    @Override
    public AppRequestBuilder error(int resourceId) {
        return (AppRequestBuilder) super.error(resourceId);
    }

    @Override
    public AppRequestBuilder error(Drawable drawable) {
        return (AppRequestBuilder) super.error(drawable);
    }

    /**
     * Wraps super.format() under a readable name.
     */
    public AppRequestBuilder format(
            DecodeFormat transitionOptions) {
        return (AppRequestBuilder) super.format(transitionOptions);
    }

    /**
     * Replaces any listeners added earlier with this one.
     */
    @Override
    public AppRequestBuilder listener(
            RequestListener requestListener) {
        return (AppRequestBuilder) super.listener(requestListener);
    }

    /**
     * Each typed load overload picks the matching superclass overload for its model kind;
     * load(Object) below accepts any model Glide has a loader for.
     */
    @Override
    public AppRequestBuilder load(Bitmap bitmap) {
        return (AppRequestBuilder) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder load(Drawable drawable) {
        return (AppRequestBuilder) super.load(drawable);
    }

    @Override
    public AppRequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public AppRequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    /**
     * Optional transformations apply only where Glide can transform the decoded resource type and
     * are skipped otherwise, while centerCrop and circleCrop are required transformations.
     */
    @Override
    public AppRequestBuilder optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder circleCrop() {
        return (AppRequestBuilder) super.circleCrop();
    }

    @Override
    public AppRequestBuilder optionalCircleCrop() {
        return (AppRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public AppRequestBuilder optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Passes a single size to super.override().
     */
    public AppRequestBuilder override(int size) {
        // Glide uses the one size for both dimensions, so override(200) asks for the same as
        // override(200, 200).
        return (AppRequestBuilder) super.override(size);
    }

    @Override
    public AppRequestBuilder override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public AppRequestBuilder set(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public AppRequestBuilder signature(Key signature) {
        return (AppRequestBuilder) super.signature(signature);
    }

    @Override
    public AppRequestBuilder sizeMultiplier(
            float sizeMultiplier) {
        // Scales the target size, so 0.5 loads at half the target width and height; Glide rejects
        // values outside 0 to 1 with IllegalArgumentException.
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder skipMemoryCache(boolean skipMemoryCache) {
        // With true, this request neither reads from nor writes to the memory cache; the disk
        // cache still follows diskCacheStrategy.
        return (AppRequestBuilder) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public AppRequestBuilder transform(Transformation transformation) {
        // A single transformation replaces any set earlier; the varargs overload below applies
        // several in order.
        return (AppRequestBuilder) super.transform(transformation);
    }

    /**
     * The varargs array is passed to super.transform() as given.
     */
    public AppRequestBuilder transform(Transformation... transformations) {
        return (AppRequestBuilder) super.transform(transformations);
    }

    @Override
    public AppRequestBuilder useAnimationPool(boolean isTransformationRequired) {
        return (AppRequestBuilder) super.useAnimationPool(isTransformationRequired);
    }
}
