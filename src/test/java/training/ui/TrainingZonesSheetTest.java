/*
 * Shows TrainingZonesFragment for a training with two zone segments and four zone paces, lays out
 * its list, and checks the sheet's texts against the UnitFormatterImpl output for the same values.
 * These are the distance from Training.getTrainingDistance with the four paces, a first row
 * holding the zone 1 and zone 2 paces, and a last row starting with a plus before zone 4's pace.
 * Texts are gathered recursively from the whole sheet, so the distance may sit anywhere in it.
 */
package training.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.plan.wizard.PlansHostActivity;
import app.resources.ViewResources;
import app.units.UnitFormatterImpl;

import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * The zones sheet of a plan's training: the run's distance at the user's zone paces, and one row per zone with its
 * pace range (the top zone open-ended).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingZonesSheetTest {

    /**
     * Appends the text of every TextView under view, depth first; unlike the library helpers it
     * has no id filter.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void sheetShowsTheRunsPaceZones() {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        StandardZones zones = new StandardZones();
        // Values fall from zone 1 (420) to zone 4 (240), so a zone's range is bounded by the next
        // zone's value and zone 4 has none beyond it.
        zones.setValue(1, 420);
        zones.setValue(2, 360);
        zones.setValue(3, 300);
        zones.setValue(4, 240);
        Training training = new Training();
        // The sheet shows one row per zone segment, so these two segments give the two rows
        // asserted below.
        training.getZones().add(new TrainingZone(1, 1_800));
        training.getZones().add(new TrainingZone(4, 600));
        TrainingZonesFragment sheet = TrainingZonesFragment.newInstance(training, zones);
        sheet.show(host.getSupportFragmentManager(), "zones");
        // Idling commits the dialog fragment's show transaction so that requireView has a view to
        // return.
        ShadowLooper.idleMainLooper();

        View root = sheet.requireView();
        RecyclerView list = root.findViewById(ViewResources.bottomSheetList);
        // AT_MOST height lets the list size itself to its rows; measure and layout make it bind
        // them so getChildAt works.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        UnitFormatterImpl units = new UnitFormatterImpl(host);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        // The expected distance comes from the same method with the four paces in zone order, so
        // the check covers the sheet's output and formatting rather than recomputing the sum.
        int distance = Training.getTrainingDistance(training, 420, 360, 300, 240);
        assertTrue(shown.toString(), shown.contains(units.formatDistance(distance, true)));
        String easy = ((TextView) list.getChildAt(0).findViewById(ViewResources.zoneValueText)).getText().toString();
        // Zone 1's row must contain both its own pace and zone 2's, as its range runs from 420 to
        // 360.
        assertTrue(easy, easy.contains(units.formatPace(420, false)) && easy.contains(units.formatPace(360, false)));
        String fast = ((TextView) list.getChildAt(1).findViewById(ViewResources.zoneValueText)).getText().toString();
        // Zone 4 has no next zone, so its row starts with + followed by its own pace.
        assertTrue(fast, fast.startsWith("+" + units.formatPace(240, false)));
    }
}
