/*
 * Receives the Uri of the final image once picking and cropping succeed.
 */
package app.imagepicker2;

import android.net.Uri;

public interface ImageResultListener {
    void onImageSelected(Uri croppedUri);
}
