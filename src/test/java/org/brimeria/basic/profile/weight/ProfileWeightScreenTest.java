/*
 * Checks the weight history screen under Robolectric. It seeds one stored weight through a
 * Firestore-backed repository, hosts the weight fragment in a bare activity and drives its views
 * directly. Each test goes through weightScreen, which saves the profile and its history first and
 * waits until the list shows the chart row and the weight row. The tests then measure the window,
 * click rows or buttons, and idle the main looper so dialogs and posted work run. Results are read
 * back from the chart, the pickers, the adapter or the repository's history. The date tests swap
 * the JVM's default time zone and put it back afterwards.
 */
package org.brimeria.basic.profile.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.datepicker.MaterialDatePicker;


import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.firebase.FirestoreFitnessRepository;
import app.firebase.FirestoreFitnessRepositoryTest;
import app.result.Result;
import app.ui.dialogs.WeightPickerDialog;

import org.brimeria.R;
import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The weight history screen lists the stored weights under a chart whose axis labels are short numbers with room to
 * show; a weight added with its button and saved is stored with the user's weights.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileWeightScreenTest {


    /**
     * Polls up to 200 times with a 10 ms sleep each, so about two seconds at most. It idles the
     * main looper between checks so posted work and LiveData updates can land. When time runs out
     * it returns quietly, which is why callers assert the condition again afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The weight screen of a user whose one stored weight (70 kg, three days ago) is listed under the chart. */
    private static ScreenHostActivity weightScreen(FirestoreFitnessRepository repository) throws Exception {
        // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms before now.
        return weightScreen(repository, 70f, new Date(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000));
    }

    /** As above, with the one stored weight given in kg and its date. */
    private static ScreenHostActivity weightScreen(FirestoreFitnessRepository repository, float kg, Date date) throws Exception {
        UserProfile profile = new UserProfile();
        profile.setHeight(170);
        profile.setWeight(kg);
        UserWeight first = new UserWeight();
        first.setWeight(kg);
        first.setDate(date);
        UserWeights weights = new UserWeights();
        weights.addUserWeight(first);
        // The profile and its one-entry history must be stored before the fragment opens, since
        // the list is filled from the repository; blockingAwait holds the test until the save has
        // finished.
        repository.saveProfile(profile, weights).subscribeOn(Schedulers.io()).blockingAwait();

        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        ProfileWeightFragment fragment = ProfileWeightFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.profile_weight_list);
        // The chart row plus one row per weight.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Fails here if the rows never appeared within waitFor's time.
        assertEquals(2, list.getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void chartAxisLabelsAreShortAndFullyShown() throws Exception {
        ScreenHostActivity activity = weightScreen(FirestoreFitnessRepositoryTest.repositoryFor("weights@example.com", "Ana"));
        View root = activity.getWindow().getDecorView();
        // The window has no size until it is measured and laid out. 1080 by 1920 gives the chart a
        // real width and height, which the bitmap below needs, since a bitmap of zero width or
        // height cannot be created.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        LineChart chart = activity.findViewById(R.id.weight_chart);
        // Drawing once makes the chart compute its axis range and the offsets around its content.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // The axis runs from 66.5 to 73.5 kg in three labels, 3.5 apart: whole numbers are enough.
        YAxis axis = chart.getAxisLeft();
        // The maximum, 73.5, is formatted as "74", so the labels carry no decimals.
        String top = axis.getFormattedLabel(axis.getAxisMaximum());
        assertEquals("74", top);
        Paint paint = new Paint();
        paint.setTextSize(axis.getTextSize());
        paint.setTypeface(axis.getTypeface());
        // The left offset of the content area must be wider than the top label as the axis paints
        // it, with its text size and typeface, or the label would be clipped.
        assertTrue(chart.getViewPortHandler().contentLeft() > paint.measureText(top));
    }

    @Test
    public void confirmingTheDatePickerKeepsTheWeightsDayWestOfUtc() throws Exception {
        // Noon in New York is afternoon in UTC on the same calendar day.
        assertDatePickerKeepsTheDay("America/New_York", 12);
    }

    @Test
    public void confirmingTheDatePickerKeepsTheWeightsDayEastOfUtc() throws Exception {
        // 08:00 in Tokyo is still the previous day in UTC.
        assertDatePickerKeepsTheDay("Asia/Tokyo", 8);
    }

    /** Opens the date picker of a weight dated at the given hour three days ago in that zone, and confirms it. */
    private static void assertDatePickerKeepsTheDay(String zoneId, int hour) throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in the finally block;
        // otherwise later tests would run in the zone set here.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        try {
            // LocalDate.now and ZoneId.systemDefault both follow the default just set, so the day
            // and its hour are taken in the tested zone.
            LocalDate day = LocalDate.now().minusDays(3);
            ScreenHostActivity activity = weightScreen(FirestoreFitnessRepositoryTest.repositoryFor("weights@example.com", "Ana"), 70f,
                    Date.from(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()));
            // Row 0 is the chart, so the stored weight is row 1.
            RecyclerView list = activity.findViewById(R.id.profile_weight_list);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Laying out the list creates its view holders; without this,
            // findViewHolderForAdapterPosition finds nothing.
            root.layout(0, 0, 1080, 1920);

            // The picker opens on the weight's day; the user confirms it unchanged.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.weight_date_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDatePicker<?> picker = null;
            // Keeps the last date picker among the activity's fragments; if there is none, the
            // next assertion fails.
            for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                if (shown instanceof MaterialDatePicker) picker = (MaterialDatePicker<?>) shown;
            }
            assertNotNull(picker);
            picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The stored date is turned back into a day in the same zone; a shift through UTC
            // would land it on the day before or after.
            Date dated = ((WeightAdapter) list.getAdapter()).getWeightForPosition(1).getDate();
            assertEquals(day, dated.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void addedWeightIsSavedWithTheHistory() throws Exception {
        FirestoreFitnessRepository repository = FirestoreFitnessRepositoryTest.repositoryFor("weights@example.com", "Ana");
        ScreenHostActivity activity = weightScreen(repository);
        RecyclerView list = activity.findViewById(R.id.profile_weight_list);

        // The floating button opens the weight picker dialog as a fragment.
        activity.findViewById(R.id.profile_weight_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WeightPickerDialog picker = null;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof WeightPickerDialog) picker = (WeightPickerDialog) shown;
        }
        assertNotNull(picker);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) picker.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.weight_picker_whole)).setValue(68);
        ((NumberPicker) dialog.findViewById(R.id.weight_picker_decimal)).setValue(5);
        // The picker shows the user's unit system; pounds are stored as kilograms.
        String unit = ((android.widget.TextView) dialog.findViewById(R.id.weight_picker_unit_label)).getText().toString();
        // In pounds, 68.5 lb is expected to be stored as 68.5 × 0.4536 = 31.0716 kg.
        float expected = "kg".equals(unit) ? 68.5f : 68.5f * 0.4536f;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows are shown before anything is saved: the chart, the seeded weight and the new
        // one.
        assertEquals(3, list.getAdapter().getItemCount());

        // The toolbar's next button saves the list.
        activity.findViewById(R.id.standard_toolbar_next_button).performClick();
        UserWeights saved = null;
        // The save runs in the background, so the history is read again up to 50 times until it
        // holds both weights. Each read observes a fresh LiveData forever with an empty observer
        // so it becomes active and loads, then waits for its first value.
        for (int attempt = 0; attempt < 50 && (saved == null || saved.getWeights().size() < 2); attempt++) {
            LiveData stored = repository.observeHistory();
            stored.observeForever(value -> { });
            waitFor(() -> stored.getValue() != null);
            saved = (UserWeights) ((Result) stored.getValue()).value;
        }
        assertEquals(2, saved.getWeights().size());
        boolean found = false;
        for (UserWeight weight : saved.getWeights()) {
            // The weights are float kilograms, possibly after a unit conversion, so they are
            // matched within 0.01 rather than exactly.
            found |= Math.abs(weight.getWeight() - expected) < 0.01f;
        }
        assertTrue(found);
    }

    @Test
    public void aWeightSavedInPoundsReopensInThePickerUnchanged() throws Exception {
        // 157.0 lb as the pound picker stores it (71.2152 kg), which converts back to 156.99998 lb.
        ScreenHostActivity activity = weightScreen(
                FirestoreFitnessRepositoryTest.repositoryFor("weights@example.com", "Ana"), 157f * 0.4536f,
                new Date(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000));
        RecyclerView list = activity.findViewById(R.id.profile_weight_list);
        // The weight row's value button opens the picker on that weight.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.weight_value_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WeightPickerDialog picker = null;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof WeightPickerDialog) picker = (WeightPickerDialog) shown;
        }
        assertNotNull(picker);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) picker.getDialog();
        String unit = ((android.widget.TextView) dialog.findViewById(R.id.weight_picker_unit_label)).getText().toString();
        int whole = ((NumberPicker) dialog.findViewById(R.id.weight_picker_whole)).getValue();
        int tenths = ((NumberPicker) dialog.findViewById(R.id.weight_picker_decimal)).getValue();
        // The pickers' whole part and tenths are joined as text, so 71 and 2 give "71.2". In
        // pounds, the 156.99998 lb must still show as "157.0".
        assertEquals("kg".equals(unit) ? "71.2" : "157.0", whole + "." + tenths);
    }
}
