/*
 * Runs the device settings screen. One RecyclerView stacks a scan-button row, the connected-device
 * row and the discovered-device list, each fed by its own ListAdapter. Three LiveData streams from
 * SettingsDevicesViewModel push connection results, scan results and the scan-row item into those
 * adapters. Clicks flow back as permission checks, a Bluetooth enable request, a scan start or a
 * connect call. HiltDeviceFragment fills the injected fields at attach, before onViewCreated
 * builds the views, the view model, the adapters and the observers, in that order.
 */
package app.devices.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.polidea.rxandroidble3.exceptions.BleCannotSetCharacteristicNotificationException;

import java.util.Objects;

import java.util.Collections;
import java.util.List;

import app.ble.HrmDevice;
import app.crash.ReportingSink;
import app.devices.model.DeviceItem;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import state.LoadState;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;
import app.statusbar.StatusBarStyler;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.LocationSettingsHelper;
import bluetooth.BluetoothEnabler;
import permission.state.PermissionStateSource;

import org.brimeria.basic.settings.devices.find.SettingsDevicesViewModel;

public class SettingsDevicesFragment extends HiltDeviceFragment {
    /**
     * Package-private so SettingsDevicesFragmentInjector can set this field and the three below
     * during injection; they stay null until the fragment is attached.
     */
    BluetoothEnabler scanController;

    ReportingSink errorReporter;

    PermissionStateSource permissions;

    StatusBarStyler appBar;

    private AppBarLayout appBarLayout;
    private MaterialToolbar toolbar;
    private SettingsDevicesViewModel viewModel;
    /**
     * Holds the ScanDeviceAdapter for the single top row, whose button runs onScanClick; the next
     * field's connected-device row button runs onRefreshClick.
     */
    private ScanDeviceAdapter bondedAdapter;
    private BondedDeviceAdapter connectedAdapter;
    private ItemListAdapter scanAdapter;
    private final LocationSettingsHelper disposables = new LocationSettingsHelper();
    private RecyclerView recyclerView;

    /**
     * Last item seen by {@link SettingsDevicesFragment#onConnectedItemChanged(DeviceItem)};
     * read when the Bluetooth enable request returns.
     */
    private DeviceItem connectedDevice;

    public SettingsDevicesFragment() {
        // Required empty public constructor
    }

    private void setupToolbar() {
        Objects.requireNonNull(toolbar);
        Objects.requireNonNull(appBarLayout);
        // Sets the status-bar scrim to the bar's starting elevation, before any lift update
        // arrives through the listener below.
        appBar.setStatusBarScrim(appBarLayout.getElevation());

        appBarLayout.addLiftOnScrollListener((elevation, color) -> onOffsetChanged(elevation, color));

        toolbar.setTitle(StringIds2.DEVICES_TITLE);
        toolbar.setNavigationOnClickListener(v -> onNavigateUp(v));
    }

    // Asks for missing permissions or settings, then requests Bluetooth
    private void onScanClick(View view) {
        // Each click acts only on the first unmet requirement, in this order: scan permission,
        // connect permission, location permission, location services; the Bluetooth enable request
        // is made only when all four pass.
        if (!permissions.isBluetoothScanGranted()) {
            permissions.revokeBluetoothScan();
        } else if (!permissions.isBluetoothConnectGranted()) {
            permissions.revokeBluetoothConnect();
        } else if (!permissions.isLocationGranted()) {
            permissions.revokeLocation();
        } else if (!viewModel.getDeviceInfo().isLocationEnabled()) {
            disposables.checkSettings(requireActivity());
        } else {
            requestPermissionsFlow();
        }
    }

    /**
     * The connected-device row's button starts a new scan through this method.
     */
    private void onRefreshClick(View view) {
        viewModel.startScan();
    }

    private void onDeviceClick(HrmDevice device) {
        viewModel.connect(device);
    }

    private void onOffsetChanged(float elevation, int color) {
        appBar.setStatusBarScrim(elevation);
    }

    private void onNavigateUp(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    //region event handlers ---
    private void onConnectedDeviceResult(LoadState dt) {
        // Builds a debug message; nothing is logged.
        new StringBuilder().append("observeConnectedDevice: ").append(dt.getValue().orElse(null));
        // Status 0 hands on the error, using a NullPointerException when none is present so
        // onConnectError always gets a throwable; status 2 passes the device, or null when absent,
        // which clears the connected row; status 1 and any other value change nothing.
        switch (dt.status) {
            case 0:
                onConnectError((Throwable) dt.getError().orElse(new NullPointerException()));
                return;
            case 1:
                return;
            case 2:
                onConnectSuccess((HrmDevice) dt.getValue().orElse(null));
                return;
            default:
        }
    }

    private void onBleDevicesResult(LoadState dt) {
        // Builds a debug message; nothing is logged.
        new StringBuilder().append("observeBleDevices: ").append(dt.getValue().orElse(null));
        // Same status mapping as onConnectedDeviceResult; when an error is present, it is also
        // passed through ErrorHandlerConsumer, which reaches onScanError via handleError.
        switch (dt.status) {
            case 0:
                onScanError((Throwable) dt.getError().orElse(new NullPointerException()));
                dt.getError().ifPresent(new ErrorHandlerConsumer(this));
                return;
            case 1:
                return;
            case 2:
                // A missing value becomes null, which updateBleDevices handles like an empty
                // result: flag one is set false and the list is cleared.
                onBleDevices((List<HrmDevice>) dt.getValue().orElse(null));
                return;
            default:
        }
    }

    /**
     * Before initRecyclerView has run the adapter is null, so only connectedDevice is updated;
     * handleConnectionState later reads that stored value.
     */
    private void onConnectedItemChanged(DeviceItem device) {
        if (bondedAdapter != null) {
            bondedAdapter.submitList(Collections.singletonList(new DeviceItem(device)));
        }

        connectedDevice = new DeviceItem(device);
    }


    /**
     * Handles the result of the Bluetooth enable request.
     *
     * @param resultCode 1 on success, 0 when cancelled, anything else on failure.
     */
    private void handleConnectionState(int resultCode) {
        // For example, a success while the stored item reports isConnected() true calls
        // applyScanState(false), and false calls applyScanState(true); if no item has been seen
        // yet, nothing happens.
        if (resultCode == 1) {
            if (null != connectedDevice) {
                viewModel.applyScanState(!connectedDevice.isConnected());
            }
        } else if (resultCode == 0) {
            viewModel.applyScanState(false);
            FragmentMessages.postErrorSnackbar(this, StringIds2.BLUETOOTH_ENABLE_CANCELED);
        } else {
            viewModel.applyScanState(false);
            FragmentMessages.postSnackbar(this, StringIds2.BLUETOOTH_ENABLE_FAILED);
        }
    }
    //endregion

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment SettingsDevicesFragment.
     */
    public static SettingsDevicesFragment newInstance() {
        return new SettingsDevicesFragment();
    }

    //region livedata observable helpers ---
    private void observeConnectedDeviceState() {
        // The observers are bound to the view's lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.getDetail().observe(this.getViewLifecycleOwner(),
            dt -> onConnectedDeviceResult((LoadState) dt));
    }

    private void observeBleDevices() {
        viewModel.getDevices().observe(this.getViewLifecycleOwner(),
            dt -> onBleDevicesResult((LoadState) dt));
    }

    private void observeConnectedItem() {
        viewModel.getState().observe(this.getViewLifecycleOwner(),
            device -> onConnectedItemChanged((DeviceItem) device));
    }
    //endregion

    //region error observable helpers ---
    private void onConnectError(Throwable throwable) {
        updateConnectedDevice(null);
        // This one exception shows a dialog instead of being sent to the error reporter; in either
        // case the connected row has already been cleared.
        if (throwable instanceof BleCannotSetCharacteristicNotificationException) {
            showErrorDialog();
        } else {
            errorReporter.recordException(throwable);
        }

    }

    private void onConnectSuccess(HrmDevice device) {
        updateConnectedDevice(device);
    }

    public static void handleError(SettingsDevicesFragment fragment, Throwable throwable) {
        fragment.onScanError(throwable);
    }

    private void onScanError(Throwable throwable) {
        // Stops the scan state, empties the discovered list, then records the error.
        viewModel.applyScanState(false);
        updateBleDevices(null);
        errorReporter.recordException(throwable);
    }

    private void onBleDevices(java.util.List<HrmDevice> devices) {
        updateBleDevices(devices);
    }
    //endregion

    /**
     * Asks the scan controller to enable Bluetooth and handles the result.
     */
    private void requestPermissionsFlow() {
        scanController.requestEnable(this::handleConnectionState);
    }

    private void initRecyclerView() {
        Objects.requireNonNull(recyclerView);

        bondedAdapter = new ScanDeviceAdapter(
            new ScanDeviceAdapter.ScanDiffCallback(),
            view -> onScanClick(view));

        connectedAdapter = new BondedDeviceAdapter(
            new BondedDeviceAdapter.BondedDiffCallback(),
            view -> onRefreshClick(view));

        scanAdapter = new ItemListAdapter(
            new ItemListAdapter.ItemDiffCallback(),
            device -> onDeviceClick(device));

        // concatenate `bondedAdapter`, `connectedAdapter` and `scanAdapter`
        ConcatAdapter concatAdapter = new ConcatAdapter(bondedAdapter, connectedAdapter, scanAdapter);
        // The order given to ConcatAdapter sets the order on screen: the scan-button row on top,
        // then the connected device, then the discovered devices.
        recyclerView.setAdapter(concatAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DefaultItemAnimator sia = new DefaultItemAnimator();
        // With change animations off, a row rebound after a diff update changes without a
        // cross-fade.
        sia.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(sia);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView,
                          int dx,
                          int dy
            ) {
                if (appBarLayout != null) {
                    // canScrollVertically(-1) is true when content lies above the visible area, so
                    // the app bar is lifted whenever the list is not at its top.
                    appBarLayout.setLifted(recyclerView.canScrollVertically(-1));
                }
            }
        });

    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so the same instance comes back when the view
        // is re-created; the factory comes from HiltDeviceFragment's override.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(SettingsDevicesViewModel.class);
    }

    //region view updates ---
    public void showErrorDialog() {
        // A null listener on the OK button just closes the dialog.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.requireContext())
                .setTitle(StringIds2.NOTIFICATION_ERROR_TITLE)
                .setMessage(StringIds2.NOTIFICATION_ERROR_MESSAGE)
                .setPositiveButton(android.R.string.ok, null);
        alertDialogBuilder.show();
    }


    public void updateConnectedDevice(HrmDevice hrmDevice) {
        // Flag two is true exactly when there is no connected device.
        viewModel.setFlagTwo(hrmDevice == null);

        if (connectedAdapter != null) {
            // A null list clears the row, and a device fills it with a single item.
            connectedAdapter.submitList((hrmDevice != null) ? Collections.singletonList(hrmDevice) : null);
        }
        // For example, a connected device stops any running scan, while null leaves scanning as it
        // is.
        if (hrmDevice != null) viewModel.stopScan();
        // Builds a debug message; nothing is logged.
        new StringBuilder().append("updateConnectedDevice: ").append(hrmDevice);
    }

    public void updateBleDevices(java.util.List<HrmDevice> devices) {
        // For example, null or an empty list sets flag one false, and a list of two devices sets
        // it true; submitList(null) then clears the adapter.
        viewModel.setFlagOne((devices != null) && !devices.isEmpty());

        if (null != scanAdapter) {
            scanAdapter.submitList(devices);
        }
    }
    //endregion

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.SETTINGS_DEVICES, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appBarLayout = view.findViewById(ViewIds.flex_app_bar_layout);
        toolbar = view.findViewById(ViewIds.main_toolbar);
        recyclerView = view.findViewById(ViewIds.deviceList);

        // viewModel must exist before the adapters and observers, because click handlers and
        // updates call it without a null check; the adapters come before the observers so the
        // first values delivered find them set.
        initViewModel();
        setupToolbar();
        initRecyclerView();

        this.observeConnectedItem();
        this.observeBleDevices();
        this.observeConnectedDeviceState();
    }

}
