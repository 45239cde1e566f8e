/*
 * Tracks six runtime permissions, each backed by a repository built from the activity and the
 * preferences. start asks every repository to refresh, then subscribes to its granted stream on
 * the main thread. Each value updates an AtomicBoolean for synchronous checks and a LiveData for
 * observers; each stream error resets both to false and reports the error. Revoke calls join the
 * same disposable set, and dispose ends every subscription at once.
 */
package permission.state;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.RxPreferences;

import permissions.ActivityRecognitionPermissionRepository;
import permissions.BluetoothConnectPermissionRepository;
import permissions.BluetoothScanPermissionRepository;
import permissions.LocationPermissionRepository;
import permissions.NotificationsPermissionRepository;
import permissions.PhoneStatePermissionRepository;

import app.crash.ReportingSink;

public class PermissionStateManager implements PermissionStateSource {
    /**
     * Cached grant flags, readable from any thread through the is...Granted methods; they stay
     * false until the first stream value arrives.
     */
    private final AtomicBoolean locationGranted;
    private final AtomicBoolean notificationsGranted;
    private final AtomicBoolean phoneStateGranted;
    private final AtomicBoolean bluetoothScanGranted;
    private final AtomicBoolean bluetoothConnectGranted;
    private final AtomicBoolean activityRecognitionGranted;
    /**
     * LiveData mirrors of the flags, seeded from them so observers first see false.
     */
    private final MutableLiveData<Boolean> locationState;
    private final MutableLiveData<Boolean> notificationsState;
    private final MutableLiveData<Boolean> phoneStateState;
    private final MutableLiveData<Boolean> bluetoothScanState;
    private final MutableLiveData<Boolean> bluetoothConnectState;
    private final MutableLiveData<Boolean> activityRecognitionState;
    /**
     * Holds every observe and revoke subscription so dispose can end them together.
     */
    private final CompositeDisposable disposables;
    /**
     * Receives every stream and revoke error after the matching state has been forced to false.
     */
    private final ReportingSink errorReporter;
    private final LocationPermissionRepository locationRepository;
    private final NotificationsPermissionRepository notificationsRepository;
    private final PhoneStatePermissionRepository phoneStateRepository;
    private final BluetoothScanPermissionRepository bluetoothScanRepository;
    private final BluetoothConnectPermissionRepository bluetoothConnectRepository;
    private final ActivityRecognitionPermissionRepository activityRecognitionRepository;

    /**
     * Builds all six repositories up front; nothing is subscribed until start.
     */
    public PermissionStateManager(@NonNull final FragmentActivity activity,
                                  @NonNull final RxPreferences preferences,
                                  @NonNull final ReportingSink errorReporter) {
        locationGranted = new AtomicBoolean(false);
        notificationsGranted = new AtomicBoolean(false);
        phoneStateGranted = new AtomicBoolean(false);
        bluetoothScanGranted = new AtomicBoolean(false);
        bluetoothConnectGranted = new AtomicBoolean(false);
        activityRecognitionGranted = new AtomicBoolean(false);
        locationState = new MutableLiveData<>(locationGranted.get());
        notificationsState = new MutableLiveData<>(notificationsGranted.get());
        phoneStateState = new MutableLiveData<>(phoneStateGranted.get());
        bluetoothScanState = new MutableLiveData<>(bluetoothScanGranted.get());
        bluetoothConnectState = new MutableLiveData<>(bluetoothConnectGranted.get());
        activityRecognitionState = new MutableLiveData<>(activityRecognitionGranted.get());
        disposables = new CompositeDisposable();
        this.errorReporter = errorReporter;
        locationRepository = new LocationPermissionRepository(activity, preferences);
        notificationsRepository = new NotificationsPermissionRepository(activity, preferences);
        phoneStateRepository = new PhoneStatePermissionRepository(activity, preferences);
        bluetoothScanRepository = new BluetoothScanPermissionRepository(activity, preferences);
        bluetoothConnectRepository = new BluetoothConnectPermissionRepository(activity, preferences);
        activityRecognitionRepository = new ActivityRecognitionPermissionRepository(activity, preferences);
    }

    /**
     * Runs on the main thread because the subscription observes there, which setValue requires.
     */
    private void onActivityRecognitionPermissionState(Boolean activityRecognition) {
        new StringBuilder()
                .append("observeActivityRecognitionPermissionState: Permission granted=")
                .append(activityRecognition);
        // The flag is set before the LiveData, so an observer that calls
        // isActivityRecognitionGranted inside its callback already sees the new value; the other
        // five handlers keep the same order.
        activityRecognitionGranted.set(activityRecognition);
        activityRecognitionState.setValue(activityRecognition);
    }

    private void onBluetoothConnectPermissionState(Boolean bluetoothConnect) {
        new StringBuilder()
                .append("observeBluetoothConnectPermissionState: Permission granted=")
                .append(bluetoothConnect);
        bluetoothConnectGranted.set(bluetoothConnect);
        bluetoothConnectState.setValue(bluetoothConnect);
    }

    private void onBluetoothScanPermissionState(Boolean bluetoothScan) {
        new StringBuilder()
                .append("observeBluetoothScanPermissionState: Permission granted=")
                .append(bluetoothScan);
        bluetoothScanGranted.set(bluetoothScan);
        bluetoothScanState.setValue(bluetoothScan);
    }

    private void onLocationPermissionState(Boolean locationPermissionState) {
        new StringBuilder()
                .append("observeLocationPermissionState: Permission granted=")
                .append(locationPermissionState);
        locationGranted.set(locationPermissionState);
        locationState.setValue(locationPermissionState);
    }

    private void onNotificationsPermissionState(Boolean notificationPermissionState) {
        new StringBuilder()
                .append("observeNotificationsPermissionState: Permission granted=")
                .append(notificationPermissionState);
        notificationsGranted.set(notificationPermissionState);
        notificationsState.setValue(notificationPermissionState);
    }

    private void onPhoneStatePermissionState(Boolean phoneStatePermissionState) {
        new StringBuilder()
                .append("observePhoneStatePermissionState: Permission granted=")
                .append(phoneStatePermissionState);
        phoneStateGranted.set(phoneStatePermissionState);
        phoneStateState.setValue(phoneStatePermissionState);
    }

    /**
     * A successful revoke needs no action here; these methods only fill the success slot of the
     * revoke subscriptions.
     */
    private static void onActivityRecognitionRevoked() {
        //NoOp
    }

    private static void onBluetoothConnectRevoked() {
        //NoOp
    }

    private static void onBluetoothScanRevoked() {
        //NoOp
    }

    private static void onLocationRevoked() {
        //NoOp
    }

    private static void onNotificationsRevoked() {
        //NoOp
    }

    private static void onPhoneStateRevoked() {
        //NoOp
    }

    /**
     * observeOn moves delivery to the main thread so the handlers can call setValue; the
     * Disposable joins the set so dispose can end it.
     */
    private void observeActivityRecognition() {
        disposables.add(activityRecognitionRepository.observeGranted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityRecognition -> onActivityRecognitionPermissionState((Boolean) activityRecognition),
                        error -> onActivityRecognitionError((Throwable) error)));
    }

    private void observeBluetoothConnect() {
        disposables.add(bluetoothConnectRepository.observeGranted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bluetoothConnect -> onBluetoothConnectPermissionState((Boolean) bluetoothConnect),
                        error -> onBluetoothConnectError((Throwable) error)));
    }

    private void observeBluetoothScan() {
        disposables.add(bluetoothScanRepository.observeGranted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bluetoothScan -> onBluetoothScanPermissionState((Boolean) bluetoothScan),
                        error -> onBluetoothScanError((Throwable) error)));
    }

    private void observeLocation() {
        disposables.add(locationRepository.observeGranted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationPermissionState -> onLocationPermissionState((Boolean) locationPermissionState),
                        error -> onLocationError((Throwable) error)));
    }

    private void observeNotifications() {
        disposables.add(notificationsRepository.observeGranted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationsPermissionState -> onNotificationsPermissionState((Boolean) notificationsPermissionState),
                        error -> onNotificationsError((Throwable) error)));
    }

    private void observePhoneState() {
        disposables.add(phoneStateRepository.observeGranted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneStatePermissionState -> onPhoneStatePermissionState((Boolean) phoneStatePermissionState),
                        error -> onPhoneStateError((Throwable) error)));
    }

    /**
     * An error ends the Rx stream, so this permission stays false until start subscribes again.
     */
    private void onActivityRecognitionError(Throwable error) {
        activityRecognitionGranted.set(false);
        activityRecognitionState.setValue(false);
        errorReporter.recordException(error);
    }

    private void onBluetoothConnectError(Throwable error) {
        bluetoothConnectGranted.set(false);
        bluetoothConnectState.setValue(false);
        errorReporter.recordException(error);
    }

    private void onBluetoothScanError(Throwable error) {
        bluetoothScanGranted.set(false);
        bluetoothScanState.setValue(false);
        errorReporter.recordException(error);
    }

    private void onLocationError(Throwable error) {
        locationGranted.set(false);
        locationState.setValue(false);
        errorReporter.recordException(error);
    }

    private void onNotificationsError(Throwable error) {
        notificationsGranted.set(false);
        notificationsState.setValue(false);
        errorReporter.recordException(error);
    }

    private void onPhoneStateError(Throwable error) {
        phoneStateGranted.set(false);
        phoneStateState.setValue(false);
        errorReporter.recordException(error);
    }

    @Override
    public boolean isActivityRecognitionGranted() {
        // Reads the cached flag, not the system, so it reflects the last value delivered on the
        // main thread.
        return activityRecognitionGranted.get();
    }

    @Override
    public void revokeActivityRecognition() {
        // A revoke failure goes to the same error handler as the stream, forcing the flag to false
        // and reporting the error.
        disposables.add(activityRecognitionRepository.revoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionStateManager::onActivityRecognitionRevoked,
                        error -> onActivityRecognitionError((Throwable) error)));
    }

    @Override
    public void revokeBluetoothConnect() {
        disposables.add(bluetoothConnectRepository.revoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionStateManager::onBluetoothConnectRevoked,
                        error -> onBluetoothConnectError((Throwable) error)));
    }

    @Override
    public boolean isPhoneStateGranted() {
        return phoneStateGranted.get();
    }

    @Override
    public LiveData observeNotificationsGranted() {
        // Returns the same LiveData instance on every call, so observers of one call see updates
        // from every later stream value.
        return notificationsState;
    }

    @Override
    public boolean isBluetoothConnectGranted() {
        return bluetoothConnectGranted.get();
    }

    @Override
    public boolean isLocationGranted() {
        // False before the first location value and after any location error.
        return locationGranted.get();
    }

    @Override
    public LiveData observeActivityRecognitionGranted() {
        return activityRecognitionState;
    }

    @Override
    public void revokeBluetoothScan() {
        disposables.add(bluetoothScanRepository.revoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionStateManager::onBluetoothScanRevoked,
                        error -> onBluetoothScanError((Throwable) error)));
    }

    @Override
    public void revokeNotifications() {
        disposables.add(notificationsRepository.revoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionStateManager::onNotificationsRevoked,
                        error -> onNotificationsError((Throwable) error)));
    }

    @Override
    public boolean isNotificationsGranted() {
        return notificationsGranted.get();
    }

    @Override
    public boolean isBluetoothScanGranted() {
        return bluetoothScanGranted.get();
    }

    @Override
    public void dispose() {
        // clear disposes every subscription but leaves the set usable, so start can subscribe
        // again; the cached flags and LiveData keep their last values.
        disposables.clear();
    }

    @Override
    public void start() {
        // Calling start twice without dispose in between adds a second subscription per
        // repository, so each value is then handled twice.
        locationRepository.refresh();
        notificationsRepository.refresh();
        phoneStateRepository.refresh();
        bluetoothScanRepository.refresh();
        bluetoothConnectRepository.refresh();
        activityRecognitionRepository.refresh();
        // Subscriptions are added only after all six refreshes have been requested.
        observeLocation();
        observeNotifications();
        observePhoneState();
        observeBluetoothScan();
        observeBluetoothConnect();
        observeActivityRecognition();
    }

    @Override
    public LiveData observeLocationGranted() {
        return locationState;
    }

    @Override
    public void revokeLocation() {
        disposables.add(locationRepository.revoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionStateManager::onLocationRevoked,
                        error -> onLocationError((Throwable) error)));
    }

    @Override
    public void revokePhoneState() {
        disposables.add(phoneStateRepository.revoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionStateManager::onPhoneStateRevoked,
                        error -> onPhoneStateError((Throwable) error)));
    }
}
