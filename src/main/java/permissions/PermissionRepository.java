package permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Map;

import app.settings.RxPreferences;

/**
 * State of one runtime permission (or a group asked together) for an activity. observeGranted() emits the current
 * state and every change; refresh() re-reads it (e.g. when the user comes back from the system settings); revoke()
 * asks the user for it: through the system dialog, or, once the user has refused for good, by opening the app's
 * system settings page. Below minSdk the permission does not exist and counts as granted. Whether it was asked before
 * is kept in the preferences, since the system only tells "don't ask again" apart from "never asked" that way.
 */
public class PermissionRepository {

    private final FragmentActivity activity;
    private final RxPreferences preferences;
    private final String[] permissions;
    private final int minSdk;
    private final String requestedKey;
    private final BehaviorSubject<Boolean> granted;
    private final ActivityResultLauncher<String[]> launcher;

    protected PermissionRepository(FragmentActivity activity, RxPreferences preferences, int minSdk,
                                   String... permissions) {
        this.activity = activity;
        this.preferences = preferences;
        this.permissions = permissions;
        this.minSdk = minSdk;
        this.requestedKey = "permission_requested_" + permissions[0];
        this.granted = BehaviorSubject.createDefault(isGranted());
        this.launcher = activity.getActivityResultRegistry().register("permission:" + permissions[0],
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    private boolean isGranted() {
        if (Build.VERSION.SDK_INT < minSdk) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void onResult(Map<String, Boolean> result) {
        refresh();
    }

    public Observable<Boolean> observeGranted() {
        return granted.distinctUntilChanged();
    }

    public void refresh() {
        granted.onNext(isGranted());
    }

    public Completable revoke() {
        if (isGranted()) return Completable.complete();
        return preferences.getBoolean(requestedKey).defaultIfEmpty(false)
                .flatMapCompletable(requestedBefore -> Completable.fromAction(() -> {
                    if (requestedBefore && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    } else {
                        launcher.launch(permissions);
                    }
                }).andThen(preferences.setBoolean(requestedKey, true)));
    }
}
