package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

/**
 * Coordina la solicitud de activacion de Bluetooth.
 * Expone callback unico con codigo numerico: 1 activado, 0 rechazado, 2 no disponible.
 */
public class BluetoothEnabler {

    public interface Callback {
        void onResult(int code);
    }

    private final Fragment activity;
    private final ActivityResultLauncher<Intent> launcher;
    private Callback callback;

    /**
     * Registration happens in the constructor, so build this while the fragment is being set up
     * and not after it has started.
     */
    public BluetoothEnabler(Fragment fragment) {
        this.activity = fragment;
        this.launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleResult(result)
        );
    }

    /**
     * Procesa el resultado del launcher
     * Emite el codigo segun el RESULT_OK o cualquier otro valor
     */
    private void handleResult(ActivityResult result) {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            callback.onResult(1);
        } else {
            callback.onResult(0);
        }
    }

    /**
     * Inicia solicitud de activacion y entrega resultado via callback
     * @param cb Callback que recibe el codigo final
     */
    public void requestEnable(Callback cb) {
        // Only the latest callback receives the result, because each request replaces the previous
        // one.
        callback = Objects.requireNonNull(cb);

        BluetoothManager manager =
                (BluetoothManager) activity.requireActivity().getSystemService(Context.BLUETOOTH_SERVICE);

        if (manager == null) {
            callback.onResult(2);
            return;
        }

        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            callback.onResult(2);
            return;
        }

        if (adapter.isEnabled()) {
            // Already enabled: this reports 1 without showing any prompt.
            callback.onResult(1);
            return;
        }

        try {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // No activity handles the request, so it is treated as not available.
            callback.onResult(2);
        }
    }

}
