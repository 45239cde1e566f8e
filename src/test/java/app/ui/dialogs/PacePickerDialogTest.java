package app.ui.dialogs;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The training-zone pace picker: zone paces are kept in seconds per metre and picked per unit of distance. */
@RunWith(RobolectricTestRunner.class)
public class PacePickerDialogTest {

    @Test
    public void imperialUnitsPickThePacePerMile() {
        // Robolectric's en-US locale gives the imperial unit system.
        ScreenHostActivity host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        PacePickerDialog dialog = PacePickerDialog.newInstance(2, 0.45f, 0.40f, 0.35f, 0.30f);
        float[] picked = {0};
        dialog.setOnPaceSelectedListener(pace -> picked[0] = pace);
        dialog.show(host.getSupportFragmentManager(), "pace");
        ShadowLooper.idleMainLooper();

        // The green zone's 0.40 s/m is 10:44 per mile: the 30-second entry at or below it is 10:30.
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        NumberPicker picker = shown.findViewById(R.id.plansb_pp_picker);
        assertEquals("10:30", picker.getDisplayedValues()[picker.getValue() - 1]);
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(630 / 1609.344f, picked[0], 1e-6f);
    }
}
