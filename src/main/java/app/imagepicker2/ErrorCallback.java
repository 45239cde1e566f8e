/*
 * A single callback that receives every failure raised by the image picker classes.
 */
package app.imagepicker2;

public interface ErrorCallback {
    void onError(Throwable error);
}
