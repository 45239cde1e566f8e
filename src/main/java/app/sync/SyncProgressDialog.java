/*
 * Dialog fragment that shows a linear progress bar and a localized percent label for a value
 * clamped to 0..100. setProgress may be called before the dialog has views: the value is stored,
 * and onCreateDialog applies it once the layout is inflated. Calls made after attachment post the
 * view update to the UI thread. Any dismissal, including the cancel button, calls the listener if
 * one was set.
 */
package app.sync;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.navigation.ProgressIndicator;
import app.resources.LayoutIds;
import app.resources.ViewResources;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.NumberFormat;
import java.util.Locale;

public class SyncProgressDialog extends DialogFragment {
    private ProgressIndicator.NavigationCallback listener;
    private LinearProgressIndicator progressIndicator;
    private TextView percentText;
    private int progress;
    private void updateViews() {
        if (percentText != null) {
            // The percent formatter multiplies by 100, so progress 45 becomes 0.45 and formats as
            // "45%" in an English locale.
            String percentView = NumberFormat.getPercentInstance(Locale.getDefault()).format(((float) progress / 100));
            percentText.setText(percentView);
        }
        if (progressIndicator != null) {
            // Moves the bar with an animation instead of jumping to the new value.
            progressIndicator.setProgressCompat(progress, true);
        }
    }
    public static SyncProgressDialog newInstance() {
        return new SyncProgressDialog();
    }
    public void setListener(ProgressIndicator.NavigationCallback listener) {
        this.listener = listener;
    }
    public void setProgress(int progress) {
        // Clamps the input: -5 stores 0 and 130 stores 100.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
        // Before attachment only the field is updated, because requireActivity would throw;
        // onCreateDialog applies the stored value later.
        if (isAdded()) {
            requireActivity().runOnUiThread(this::updateViews);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (listener != null) {
            // Runs for every way the dialog closes, so the listener learns of both cancel and
            // programmatic dismissal.
            listener.onAction();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflatedView = View.inflate(requireContext(), LayoutIds.progressDialog, null);
        progressIndicator = inflatedView.findViewById(ViewResources.progressIndicator);
        percentText = inflatedView.findViewById(ViewResources.progressText);
        // Reapplies the stored value now that both views exist.
        setProgress(progress);
        // The cancel button has no handler of its own; closing the dialog still reaches onDismiss
        // and so the listener.
        return (new MaterialAlertDialogBuilder(requireContext())).setView(inflatedView).setNegativeButton(android.R.string.cancel, null).create();
    }

}
