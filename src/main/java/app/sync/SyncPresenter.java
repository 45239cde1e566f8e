/*
 * Drives one progress dialog for the host activity. The dialog is not kept in a field; it is
 * looked up each time through the fragment manager under the tag "Sync". The last percent passed
 * to setTitle is kept in progress, so a dialog created later by showProgress or setCallback opens
 * at that value. Each new dialog first dismisses whatever dialog the lookup finds, so the new one
 * replaces it.
 */
package app.sync;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.navigation.ProgressIndicator;

public class SyncPresenter implements ProgressIndicator {
    private final FragmentActivity host;
    private int progress;

    public SyncPresenter(FragmentActivity hostActivity) {
        Objects.requireNonNull(hostActivity);
        this.host = hostActivity;
    }
    private SyncProgressDialog findSyncDialog() {
        // Returns null when no dialog is attached under the tag, which is why every caller checks
        // for null.
        return (SyncProgressDialog) host.getSupportFragmentManager().findFragmentByTag("Sync");
    }
    @Override
    public void hideProgress() {
        DialogFragment syncDialog = findSyncDialog();
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
    }
    @Override
    public void setTitle(int percent) {
        SyncProgressDialog syncDialog = findSyncDialog();
        if (syncDialog != null) {
            syncDialog.setProgress(percent);
        }
        // Stored even when no dialog is showing, so the next dialog starts at this value.
        this.progress = percent;
    }
    @Override
    public void showProgress() {
        // Same as setCallback with no listener, so dismissing this dialog notifies nobody.
        setCallback(null);
    }

    @Override
    public void setCallback(NavigationCallback callback) {
        hideProgress();
        SyncProgressDialog syncDialog = SyncProgressDialog.newInstance();
        syncDialog.setProgress(progress);
        syncDialog.setListener(callback);
        // Committed under the same tag that findSyncDialog looks up.
        syncDialog.show(host.getSupportFragmentManager().beginTransaction(), "Sync");
    }

}
