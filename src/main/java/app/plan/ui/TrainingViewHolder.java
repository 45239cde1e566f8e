/*
 * Holds the views of one training row, looked up once when the holder is created, and fills them
 * from a training and its plan.
 */
package app.plan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;

import app.res2.LayoutIds2;
import app.res2.StringIds;
import app.res2.ViewIds;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;

public class TrainingViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconView;
    private final TextView dayLabel;
    private final TextView runTypeView;
    private final TextView durationView;
    private final ImageView zonesImageView;

    TrainingViewHolder(View view) {
        super(view);
        iconView = view.findViewById(ViewIds.trainingIcon);
        dayLabel = view.findViewById(ViewIds.trainingWeek);
        runTypeView = view.findViewById(ViewIds.trainingRunType);
        durationView = view.findViewById(ViewIds.trainingDuration);
        zonesImageView = view.findViewById(ViewIds.trainingZones);
    }

    static TrainingViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.trainingItem, parent, false);
        return new TrainingViewHolder(view);
    }

    void bindTraining(Plan plan, Training training) {
        // Pos counts trainings across the whole plan. With a weekly count of 3, pos 6 gives week 3
        // and weekday 0, and pos 7 gives week 3 and weekday 1. A weekly count of zero makes this
        // division throw.
        final int week = training.getPos() / plan.getWkly() + 1;
        final int weekday = training.getPos() % plan.getWkly();
        // Only the first training of each week shows the week label.
        boolean firstPlanItem = weekday == 0;
        if (firstPlanItem) {
            dayLabel.setText(itemView.getContext().getString(StringIds.weekLabel, week));
            dayLabel.setVisibility(View.VISIBLE);
        } else {
            dayLabel.setVisibility(View.GONE);
        }
        // The icon shows only on the first training of week 2 or later; at pos 0, which is week 1,
        // it stays hidden.
        iconView.setVisibility(!firstPlanItem || week <= 1
                ? View.GONE : View.VISIBLE);
        String time = TrainingUtils.formatDuration(TrainingUtils.totalZoneTime(training));
        durationView.setText(time);
        runTypeView.setText(training.getRunTypeName(itemView.getContext()));
        zonesImageView.setImageBitmap(ZoneChartUtils.zoneBarBitmap(itemView.getContext(), training.getZones()));
        // FIT_XY stretches the bar bitmap to the view's bounds without keeping its aspect ratio.
        zonesImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
