/*
 * Tests the heart-rate monitor screen of SettingsDevicesActivity. At first the devices list holds
 * only the search row. Passing one HrmDevice to updateBleDevices adds a second row that shows the
 * device's name and address. awaitRows polls because the list is diffed off the main thread, and
 * it lays the list out so that row views exist for findViewById and showsText.
 */
package org.brimeria.basic.settings.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.ble.HrmDevice;
import app.devices.ui.SettingsDevicesFragment;

import org.brimeria.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The heart-rate monitor pairing screen: the search row, then each monitor the scan found. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDevicesActivityTest {

    /**
     * Depth-first search for a TextView whose whole text equals the given string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Measures at exactly 1080x1920 and then lays out; without layout a RecyclerView creates no
     * row views to search.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The lists are diffed off the main thread: waits until the list shows count rows. */
    private static void awaitRows(RecyclerView list, int count) {
        // Up to 100 rounds of 20 ms, about 2 s. If the count is never reached, the list is still
        // laid out, and the caller's assertEquals then reports the actual count.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        layOut(list);
    }

    @Test
    public void opensWithTheSearchRowAndListsAScannedMonitor() {
        SettingsDevicesActivity activity = Robolectric.buildActivity(SettingsDevicesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A non-null tracker shows that the activity's fields were filled through the object
        // graph.
        assertNotNull("injected through the object graph", activity.tracker);

        SettingsDevicesFragment fragment = (SettingsDevicesFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_devices_container);
        RecyclerView list = fragment.requireView().findViewById(R.id.devices_list);
        awaitRows(list, 1);
        assertEquals("only the search row", 1, list.getAdapter().getItemCount());
        // With only one row present, this button must belong to the search row.
        View searchButton = list.findViewById(R.id.devices_row_button);
        assertEquals("no monitor connected: the search button is offered", View.VISIBLE, searchButton.getVisibility());

        // What the fragment does with the scan's result list.
        fragment.updateBleDevices(Collections.singletonList(new HrmDevice("C0:FF:EE:00:00:01", "HRM Pro")));
        awaitRows(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(showsText(list, "HRM Pro"));
        assertTrue(showsText(list, "C0:FF:EE:00:00:01"));
        // findViewById returns the first divider it finds, which becomes visible once a monitor
        // row follows.
        assertEquals("the divider now separates the found monitors", View.VISIBLE,
                list.findViewById(R.id.devices_row_divider).getVisibility());
    }
}
