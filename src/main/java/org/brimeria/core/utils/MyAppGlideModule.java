/*
 * Lets Glide take a Firebase Storage reference as an image model, with the FirebaseUI loader
 * factory fetching its bytes as a stream when Glide builds its registry.
 */
package org.brimeria.core.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;

public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Registers the given factory so Glide can load StorageReference instances as an InputStream.
        registry.append(
                StorageReference.class,
                InputStream.class,
                new FirebaseImageLoader.Factory()
        );
    }
}
