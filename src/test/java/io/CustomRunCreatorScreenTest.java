package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.plan.wizard.PlansHostActivity;
import app.resources.ViewResources;

import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * The custom run editor a plan's training list opens: it edits a copy of the run, adds zones with the button and
 * hands the finished run back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRunCreatorScreenTest {
    private final Bundle[] result = new Bundle[1];

    private CustomRunCreatorFragment open(Training training) {
        PlansHostActivity host = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        host.getSupportFragmentManager().setFragmentResultListener("ARG_TRAINING", host, (key, bundle) -> result[0] = bundle);
        StandardZones zones = new StandardZones();
        zones.setValue(1, 420);
        zones.setValue(2, 360);
        zones.setValue(3, 300);
        zones.setValue(4, 240);
        CustomRunCreatorFragment editor = CustomRunCreatorFragment.newInstance("run-7", training, zones);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    @Test
    public void addingZonesAndSavingHandsBackTheNewRun() {
        Training training = new Training();
        training.getZones().add(new TrainingZone(2, 900));
        CustomRunCreatorFragment editor = open(training);
        View root = editor.requireView();

        root.findViewById(ViewResources.addZoneButton).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView zones = root.findViewById(ViewResources.zonesList);
        assertEquals(2, zones.getAdapter().getItemCount());
        root.findViewById(ViewResources.standard_toolbar_next_button).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(result[0]);
        assertEquals("run-7", result[0].getString("ARG_TRAINING_ID"));
        Training saved = Parcels.unwrap(result[0].getParcelable("ARG_TRAINING"));
        assertEquals(2, saved.getZones().size());
        assertEquals(1, saved.getZones().get(1).getZone());
        assertEquals(900 + 300, saved.getTrainingDuration());
        assertEquals(1, training.getZones().size()); // the run it was given stays as it was
    }

    @Test
    public void aRunWithoutZonesIsNotHandedBack() {
        CustomRunCreatorFragment editor = open(new Training());
        editor.requireView().findViewById(ViewResources.standard_toolbar_next_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(result[0]);
    }
}
