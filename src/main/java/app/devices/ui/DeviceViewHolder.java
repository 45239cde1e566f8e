/*
 * Holds one inflated device row. create inflates the row layout, and the constructor looks up its
 * text views once and attaches the given click listener to the row's disconnect button. bind then
 * fills every field from an HrmDevice, turning the connection state and the body-sensor location
 * code into localized strings read from the row's context.
 */
package app.devices.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.util.Locale;

import app.ble.HrmDevice;
import bluetooth2.ConnectionState;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final TextView addressView;
    private final TextView connectionStateView;
    private final TextView bondStateView;
    private final TextView rssiView;
    private final TextView batteryView;

    /**
     * Views are looked up here only once, so bind, which runs on every rebind, only sets text.
     */
    public DeviceViewHolder(View itemView,
                            View.OnClickListener clickListener) {
        super(itemView);
        nameView = itemView.findViewById(ViewIds.deviceName);
        addressView = itemView.findViewById(ViewIds.deviceAddress);
        connectionStateView = itemView.findViewById(ViewIds.connectionState);
        bondStateView = itemView.findViewById(ViewIds.bondState);
        rssiView = itemView.findViewById(ViewIds.rssi);
        batteryView = itemView.findViewById(ViewIds.batteryLevel);
        Button disconnect = itemView.findViewById(ViewIds.disconnect_device);
        disconnect.setOnClickListener(clickListener);
    }

    public static DeviceViewHolder create(ViewGroup parent,
                                          View.OnClickListener clickListener) {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView, which places
        // rows itself; parent still supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.DEVICE_ITEM, parent, false);
        return new DeviceViewHolder(view, clickListener);
    }

    private String connectionStateText(ConnectionState connectionState) {
        // A null state shows the disconnected text, the same text as DISCONNECTED or any value not
        // listed below.
        if (connectionState == null) return itemView.getContext().getString(StringIds2.STATE_DISCONNECTED);
        switch (connectionState) {
            case CONNECTING:
                return itemView.getContext().getString(StringIds2.STATE_CONNECTING);
            case CONNECTED:
                return itemView.getContext().getString(StringIds2.STATE_CONNECTED);
            case DISCONNECTING:
                return itemView.getContext().getString(StringIds2.STATE_DISCONNECTING);
            default:
                return itemView.getContext().getString(StringIds2.STATE_DISCONNECTED);
        }
    }

    private String bondStateText(HrmDevice item) {
        // The row's bondStateView gets the text for the device's body-sensor location code; codes
        // 0x01 to 0x06 each have their own string, and any other code, 0x00 included, falls back
        // to LOCATION_OTHER.
        switch (item.getBodyLocationSensor()) {
            case 0x01:
                return itemView.getContext().getString(StringIds2.LOCATION_CHEST);
            case 0x02:
                return itemView.getContext().getString(StringIds2.LOCATION_WRIST);
            case 0x03:
                return itemView.getContext().getString(StringIds2.LOCATION_FINGER);
            case 0x04:
                return itemView.getContext().getString(StringIds2.LOCATION_HAND);
            case 0x05:
                return itemView.getContext().getString(StringIds2.LOCATION_EAR_LOBE);
            case 0x06:
                return itemView.getContext().getString(StringIds2.LOCATION_FOOT);
            default:
                return itemView.getContext().getString(StringIds2.LOCATION_OTHER);
        }
    }

    public void bind(HrmDevice bluetoothDevice) {
        // A null device fails here with NullPointerException before any view is changed, so a row
        // is never left half-updated.
        Objects.requireNonNull(bluetoothDevice);

        nameView.setText(bluetoothDevice.getName());
        addressView.setText(bluetoothDevice.getAddress());
        this.connectionStateView.setText(this.connectionStateText(bluetoothDevice.getState()));
        this.bondStateView.setText(this.bondStateText(bluetoothDevice));
        // The rssiView shows the heart-rate measurement value as plain text.
        this.rssiView.setText(String.valueOf(bluetoothDevice.getHeartRateMeasurement()));
        // The default locale formats the digits and %% prints a literal percent sign, so a battery
        // level of 85 shows as "85%".
        this.batteryView.setText(String.format(Locale.getDefault(), "%d%%", bluetoothDevice.getBatteryLevel()));
    }

}
