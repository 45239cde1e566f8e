/*
 * Places up to five distance labels along a horizontal axis, each on its own guideline at a
 * fraction of the row width. bind picks the valid fractions from an AxisItem, sets guideline
 * positions and label text, and hides unused labels. It then posts a pass that runs after layout
 * and shifts any label whose right edge overflows the row back inside it. Labels read the distance
 * unit from the shared UnitFormatter.
 */
package app.workout.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.res.StringIds2;
import app.ui.binding.DividerLabelsBinding;
import app.units.UnitFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PercentRowHolder extends RecyclerView.ViewHolder {

    /**
     * Five guideline and label pairs, in fixed order, matched by index to the sorted fractions.
     */
    private final List<Pair<Guideline, TextView>> rows = new ArrayList<>();

    private final UnitFormatter units;

    public PercentRowHolder(DividerLabelsBinding binding, UnitFormatter units) {
        super(binding.getRoot());
        this.units = units;

        rows.add(new Pair<>(binding.guidelineOne, binding.firstLabel));
        rows.add(new Pair<>(binding.guidelineTwo, binding.secondLabel));
        rows.add(new Pair<>(binding.guidelineThree, binding.thirdLabel));
        rows.add(new Pair<>(binding.guidelineFour, binding.fourthLabel));
        rows.add(new Pair<>(binding.guidelineFive, binding.fifthLabel));

    }

    public static PercentRowHolder create(ViewGroup parent, UnitFormatter units) {
        DividerLabelsBinding binding = DividerLabelsBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);

        return new PercentRowHolder(binding, units);
    }

    public void bind(AxisItem chartData) {

        List<Pair<Float, String>> percents = topPercentages(chartData);

        // topPercentages returns at most five entries, so the index always has a matching pair.
        // Pairs past the list size are hidden.
        for (int i = 0; i < rows.size(); i++) {
            if (i >= percents.size()) {
                rows.get(i).second.setVisibility(View.GONE);
                continue;
            }
            rows.get(i).first.setGuidelinePercent(percents.get(i).first);
            rows.get(i).second.setText(percents.get(i).second);
            rows.get(i).second.setVisibility(View.VISIBLE);
        }


        scheduleUpdate();
    }

    private void scheduleUpdate() {
        // Posting delays the alignment until the new guideline positions have been laid out, since
        // getRight is only accurate after layout.
        itemView.post(this::updateRows);
    }

    private void updateRows() {

        rows.forEach(this::alignText);
    }

    // Shifts a label left when it runs past the row's right edge.
    private void alignText(Pair<Guideline, TextView> v) {

        // A right edge of 0 means the label has not been laid out yet, so it is left untranslated.
        final boolean visible = v.second.getVisibility() == View.VISIBLE && v.second.getRight() > 0;
        final int rowWidth = itemView.getWidth();
        // For example, a 300px row with a label ending at 320px gives -20, and the label slides
        // 20px left to end at the edge.
        final int leftGap = rowWidth - v.second.getRight();

        if (visible && leftGap < 0) {
            v.second.setTranslationX(leftGap);
        } else {
            // Resetting to 0 clears a shift left over from an earlier bind when this holder is
            // recycled.
            v.second.setTranslationX(0);
        }
    }


    private List<Pair<Float, String>> topPercentages(AxisItem axisItem) {

        // Fractions outside 0..1 are dropped, duplicates are removed, and the rest is sorted
        // ascending before the first five are kept. For example, [0.5, 0.25, 0.5, 1.2] gives
        // [0.25, 0.5].
        return axisItem.getPercents()
                .stream()
                .filter(p -> isValidPercent(p))
                .distinct()
                .sorted()
                .limit(5)
                .map(p -> buildLabel(axisItem, p))
                .collect(Collectors.toList());
    }

    static boolean isValidPercent(Float p) {
        // Both bounds are inclusive, so 0 and 1 are kept.
        return p >= 0f && p <= 1f;
    }

    /**
     * Static entry point to the private label builder.
     */
    public static Pair<Float, String> createLabel(PercentRowHolder holder, AxisItem axisItem, Float p) {
        return holder.buildLabel(axisItem, p);
    }

    /**
     * Static entry point to the private label alignment.
     */
    public static void alignRow(PercentRowHolder holder, Pair<Guideline, TextView> row) {
        holder.alignText(row);
    }

    private Pair<Float, String> buildLabel(AxisItem axisItem, Float p) {

        // The fraction is scaled by the axis total and rounded. For example, 0.25 of a total of 10
        // is 2.5, which Math.round turns into 3.
        int distance = Math.round(p * axisItem.getTotalDistance());
        String label = itemView.getContext().getString(StringIds2.AXIS_DISTANCE_LABEL, distance, units.getDistanceUnit());

        return new Pair<>(p, label);
    }
}
