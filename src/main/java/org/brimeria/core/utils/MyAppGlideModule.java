package org.brimeria.core.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import t3.a_2;

public class MyAppGlideModule extends a_2 {

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        // Registers the given factory so Glide can load StorageReference instances as an InputStream.
        registry.d(
                StorageReference.class,
                InputStream.class,
                new g6.a_2.a_3()
        );
    }
}
