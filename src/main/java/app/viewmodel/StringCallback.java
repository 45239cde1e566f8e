/*
 * Callback interface that delivers a single String through onResult.
 */
package app.viewmodel;

public interface StringCallback {
    void onResult(String result);
}
