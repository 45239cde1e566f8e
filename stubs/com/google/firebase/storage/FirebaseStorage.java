// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase, not served here). A working
// in-process object store: each object's bytes are a file under <app files dir>/firebase-storage/<bucket>/<path>;
// uploads, downloads and deletes complete at once and their Tasks call listeners on the main thread.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    static final String DEFAULT_BUCKET = "local";

    private static FirebaseStorage instance;

    private final String bucket;
    private File root;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String bucket = null;
            try {
                bucket = FirebaseApp.getInstance().getOptions().getStorageBucket();
            } catch (IllegalStateException notInitialized) {
                // no FirebaseApp: the default bucket
            }
            instance = new FirebaseStorage(bucket == null || bucket.isEmpty() ? DEFAULT_BUCKET : bucket);
        }
        return instance;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** A reference by path below the root. */
    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /**
     * A reference from a gs://bucket/path or http(s) URL; the app also stores what StorageReference.getPath()
     * returns and resolves it here, so a plain path is taken as a path in this bucket.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return getReference(fullUrl);
        }
        if ("gs".equals(scheme)) {
            return getReference(uri.getPath() == null ? "" : uri.getPath());
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // .../b/<bucket>/o/<encoded path>
            String path = uri.getPath() == null ? "" : uri.getPath();
            int o = path.indexOf("/o/");
            if (o >= 0) {
                return getReference(Uri.decode(path.substring(o + 3)));
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    String getBucket() {
        return bucket;
    }

    /** The folder holding this bucket's objects. */
    synchronized File root() {
        if (root == null) {
            root = new File(new File(appContext().getFilesDir(), "firebase-storage"), bucket);
        }
        return root;
    }

    static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null);
                if (app != null) {
                    return (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context for FirebaseStorage", e);
            }
            throw new IllegalStateException("No application context for FirebaseStorage");
        }
    }
}
