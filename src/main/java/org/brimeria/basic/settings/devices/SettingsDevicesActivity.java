/*
 * Hosts the device settings fragment and runs an injected permission-state tracker only between
 * onResume and onPause. The fragment is added only on a first create, so a restored fragment is
 * not replaced.
 */
package org.brimeria.basic.settings.devices;

import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;

import app.devices.ui.SettingsDevicesFragment;
import permission.state.PermissionStateSource;
import app.res.LayoutIds;
import res.StyleIds;
import app.res.ViewIds;

import java.util.Objects;

public class SettingsDevicesActivity extends Hilt_SettingsDevicesActivity {

    /**
     * Package-private so that SettingsDevicesActivityInjector in the same package can assign it;
     * it must be set before onResume uses it.
     */
    PermissionStateSource tracker;

    private FragmentContainerView fragmentContainer;

    private void loadDevicesFragment() {
        // Throws here if the layout lacks the container id, rather than failing later inside the
        // transaction.
        Objects.requireNonNull(fragmentContainer);
        final SettingsDevicesFragment fragment = SettingsDevicesFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainer.getId(), fragment)
                .commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout uses it.
        setTheme(StyleIds.DEFAULT_STYLE);
        setContentView(LayoutIds.ACTIVITY_SETTINGS_DEVICES);
        fragmentContainer = findViewById(ViewIds.FRAGMENT_CONTAINER);
        // This runs only on a first create; a recreate with saved state keeps the restored fragment.
        if (savedInstanceState == null) {
            loadDevicesFragment();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with start() in onResume, so the tracker is active only while the screen is in
        // the foreground.
        tracker.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.start();
    }

}
