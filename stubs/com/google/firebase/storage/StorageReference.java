// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase, not served here): one object
// path of the in-process store (a file under the app's files dir, see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every read, write and delete of the object's file happens on the calling thread before the
 * method returns, whereas Firebase moves the bytes on its own background threads.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // no leading or trailing slash, "" = root

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * An empty pathString gives a reference to this same path. Firebase's child throws
     * IllegalArgumentException for an empty name.
     */
    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (p.length() > 0) {
                    p.append('/');
                }
                p.append(segment);
            }
        }
        return new StorageReference(storage, p.toString());
    }

    /** "/" + the object path. */
    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File file() {
        return new File(storage.root(), path);
    }

    public UploadTask putBytes(byte[] bytes) {
        return putStream(new java.io.ByteArrayInputStream(bytes));
    }

    /** Copies the file:// or content:// data into the store. */
    public UploadTask putFile(Uri uri) {
        try (InputStream in = open(uri)) {
            return upload(in);
        } catch (IOException | RuntimeException e) {
            return UploadTask.failed(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
    }

    public UploadTask putStream(InputStream stream) {
        try {
            return upload(stream);
        } catch (IOException e) {
            return UploadTask.failed(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
    }

    private static InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = FirebaseStorage.appContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private UploadTask upload(InputStream in) throws IOException {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to the root of the bucket.");
        }
        File f = file();
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        long count = 0;
        try (OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                count += n;
            }
        }
        return UploadTask.succeeded(new UploadTask.TaskSnapshot(count, metadataOf(f)));
    }

    /** The object's bytes; fails with ERROR_OBJECT_NOT_FOUND, or ERROR_UNKNOWN when larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        if (f.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                    new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.")));
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Tasks.forResult(out.toByteArray());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
    }

    public Task<Void> delete() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        if (!f.delete()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                    new IOException("Cannot delete " + f)));
        }
        return Tasks.forResult(null);
    }

    /** A file:// Uri of the stored object (loadable by image loaders in-process). */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        // Firebase answers with an https download URL instead, so code that parses or shares the
        // result gets a different form here.
        return Tasks.forResult(Uri.fromFile(f));
    }

    public Task<StorageMetadata> getMetadata() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(metadataOf(f));
    }

    private StorageMetadata metadataOf(File f) {
        return new StorageMetadata(this, f.length(), f.lastModified());
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                new IOException("Object does not exist at location " + getPath()));
    }

    /** gs://bucket/path */
    @Override
    public String toString() {
        return "gs://" + storage.getBucket() + "/" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
