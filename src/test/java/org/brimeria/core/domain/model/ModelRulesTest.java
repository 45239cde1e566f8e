/*
 * Checks model behaviour that screens rely on when passing models around. A Plan and a Workout
 * wrapped by Parceler, written into an Android Parcel and read back keep their content. Workout's
 * copy constructor, equals and hashCode follow field values. Every best id from 0 to 15 belongs to
 * exactly one of the time or distance classes. LoadState factories set statuses 1, 2 and 0 with
 * the matching payload or error.
 */
package org.brimeria.core.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import state.LoadState;

/**
 * The rules the screens pass models around with: Parceler adapters, Workout equality, best
 * classes and load states.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void planAndWorkoutSurviveAParcelThroughTheirAdapters() {
        Plan plan = new Plan();
        plan.setPlanId("plan-1");
        plan.setName(new HashMap<>(Map.of("en", "10K in 8 weeks")));
        plan.setDescription(new HashMap<>(Map.of("en", "Three runs a week")));
        plan.setCat(2);
        plan.setWkly(3);
        plan.setZones(zones(0.5));
        Plan planBack = roundTrip(plan);
        assertEquals("plan-1", planBack.getPlanId());
        assertEquals(plan.getName(), planBack.getName());
        assertEquals(plan.getDescription(), planBack.getDescription());
        assertEquals(3, planBack.getWkly());
        assertEquals(plan.getZones(), planBack.getZones());

        Workout workout = workout();
        // Comparing the whole workout relies on Workout's content equality, which the next test
        // checks.
        assertEquals(workout, roundTrip(workout));
    }

    @Test
    public void workoutsAreEqualByTheirContent() {
        Workout workout = workout();
        // The copy must be equal and hash the same. Changing only the weight by 0.1, or only the
        // pace zones, must break equality.
        Workout copy = new Workout(workout);
        assertEquals(workout, copy);
        assertEquals(workout.hashCode(), copy.hashCode());

        copy.setWeight(71.6f);
        assertNotEquals(workout, copy);
        copy = new Workout(workout);
        copy.setPaceZones(zones(0.6));
        assertNotEquals(workout, copy);
    }

    @Test
    public void bestsAreEitherTimeOrDistanceBests() {
        for (int best = 0; best <= 15; best++) {
            // XOR is true only when exactly one class holds, so an id in both classes or in
            // neither fails. UNDEFINED is checked separately below to be in neither.
            assertTrue(best + " has one class", WorkoutBests.isTimeBest(best) ^ WorkoutBests.isDistanceBest(best));
        }
        assertTrue(WorkoutBests.isTimeBest(WorkoutBests.TIME_12_MINUTES));
        assertTrue(WorkoutBests.isDistanceBest(WorkoutBests.DISTANCE_5_KM));
        assertFalse(WorkoutBests.isTimeBest(WorkoutBests.UNDEFINED) || WorkoutBests.isDistanceBest(WorkoutBests.UNDEFINED));
    }

    @Test
    public void loadStatesCarryTheirStatusAndPayload() {
        Exception failure = new IllegalStateException();
        // Loading is status 1, success 2 and error 0, and an error state carries no data.
        assertEquals(1, LoadState.loading().status);
        assertEquals(2, LoadState.success("data").status);
        assertEquals("data", LoadState.success("data").getData().get());
        assertEquals(0, LoadState.error(failure).status);
        assertSame(failure, LoadState.error(failure).getError().get());
        assertFalse(LoadState.error(failure).getData().isPresent());
    }

    private static <T> T roundTrip(T model) {
        Parcelable wrapped = Parcels.wrap(model);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(wrapped, 0);
        // Rewinding to position 0 is required before reading; otherwise the read starts at the end
        // of what was just written.
        parcel.setDataPosition(0);
        // The model's class loader is used to resolve the wrapped parcelable class when it is read
        // back.
        T back = Parcels.unwrap(parcel.readParcelable(model.getClass().getClassLoader()));
        parcel.recycle();
        return back;
    }

    private static StandardZones zones(double first) {
        StandardZones zones = new StandardZones();
        for (int zone = 1; zone <= 4; zone++) {
            // Zone n gets first - n/20; for first = 0.5 that is 0.45, 0.4, 0.35 and 0.3, so
            // zones(0.6) gives different values and an unequal workout.
            zones.setValue(zone, first - zone / 20.0);
        }
        return zones;
    }

    private static Workout workout() {
        Workout workout = new Workout();
        workout.setWorkoutId("run-1");
        workout.setUserId("user-1");
        workout.setDate(new Date(1_700_000_000_000L));
        workout.setMode(1);
        workout.setType(2);
        workout.setDistance(8_000);
        workout.setDuration(2_700);
        workout.setWeight(71.5f);
        workout.setPaceZones(zones(0.5));
        workout.setTrainingZones(new ArrayList<>(Arrays.asList(new TrainingZone(2, 600), new TrainingZone(4, 120))));
        workout.setBests(new ArrayList<>(Arrays.asList(new WorkoutBest(0, 0L, 0, 720L, 2_900))));
        return workout;
    }
}
