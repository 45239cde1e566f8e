/*
 * Gives the trainings adapter a plan with three trainings per week and seven trainings at
 * positions 0 to 6. Each position is bound into its own new view holder, and the test records the
 * week label and the visibility of the trainingIcon view. The expected result follows week = pos /
 * 3 + 1 with a label only where pos % 3 == 0: positions 0, 3 and 6 carry Week 1, 2 and 3, and only
 * labelled rows after the first week show the divider.
 */
package app.plan.ui;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trainings tab of plan details: trainings run in weeks of the plan's weekly count; the first training of a
 * week carries the week's label, and from the second week on a divider above it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingAdapterTest {

    @Test
    public void labelsTheFirstTrainingOfEachWeek() {
        Plan plan = new Plan();
        plan.setWkly(3);
        List<Training> trainings = new ArrayList<>();
        for (int pos = 0; pos < 7; pos++) {
            Training training = new Training();
            training.setPos(pos);
            trainings.add(training);
        }
        // The click listener does nothing, since no test clicks a row.
        TrainingAdapter adapter = new TrainingAdapter(new TrainingAdapter.TrainingDiffCallback(), t -> { });
        // The plan is set before the list, because binding reads the weekly count from it.
        adapter.setPlan(plan);
        adapter.submitList(trainings);
        // The first list submitted to a ListAdapter is applied synchronously, so the count is
        // already 7 here.
        assertEquals(7, adapter.getItemCount());

        // The app theme is wrapped around the application context so the inflated layout can
        // resolve its theme attributes.
        FrameLayout parent = new FrameLayout(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), org.brimeria.R.style.BrimeRia));
        String[] labels = new String[7];
        int[] dividers = new int[7];
        TrainingViewHolder[] holders = new TrainingViewHolder[7];
        for (int pos = 0; pos < 7; pos++) {
            // A fresh holder per position keeps one binding from leaking into another's visibility
            // state.
            holders[pos] = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holders[pos], pos);
            TextView week = holders[pos].itemView.findViewById(app.res2.ViewIds.trainingWeek);
            labels[pos] = week.getVisibility() == View.VISIBLE ? week.getText().toString() : null;
            dividers[pos] = holders[pos].itemView.findViewById(app.res2.ViewIds.trainingIcon).getVisibility();
        }
        assertEquals(java.util.Arrays.asList("Week 1", null, null, "Week 2", null, null, "Week 3"),
                java.util.Arrays.asList(labels));
        // Positions 0 and 1 are in the first week, where no divider shows; 3 and 6 start later
        // weeks and show it.
        assertEquals(View.GONE, dividers[0]);
        assertEquals(View.GONE, dividers[1]);
        assertEquals(View.VISIBLE, dividers[3]);
        assertEquals(View.VISIBLE, dividers[6]);
    }
}
