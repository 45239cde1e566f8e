/*
 * Row view for one weight entry: its relative date, its formatted weight, and its change from the
 * next older entry along with the number of days between them. The adapter sets a click listener
 * on each of the two icons, and both icons share one long-click listener.
 */
package org.brimeria.basic.profile.weight;

import res.PluralIds;
import app.res.ViewIds;
import app.units.UnitFormatter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.brimeria.core.domain.model.user.UserWeight;

public class WeightViewHolder extends RecyclerView.ViewHolder {

    private final ImageView primaryIcon;
    private final UnitFormatter unitFormatter;
    private final ImageView secondaryIcon;
    private final TextView dateText;
    private final TextView weightText;
    private final TextView deltaText;

    WeightViewHolder(View v, UnitFormatter unitFormatter) {
        super(v);
        this.unitFormatter = unitFormatter;
        primaryIcon = v.findViewById(ViewIds.weight_date_button);
        secondaryIcon = v.findViewById(ViewIds.weight_value_button);
        dateText = v.findViewById(ViewIds.weight_date_text);
        weightText = v.findViewById(ViewIds.weight_value_text);
        deltaText = v.findViewById(ViewIds.weight_delta_text);
    }

    void bind(Context c, UserWeight weight, UserWeight prevWeight) {
        // date
        String date = DateUtils.getRelativeTimeSpanString(weight.getDate().getTime(), new Date().getTime(),
                DateUtils.DAY_IN_MILLIS).toString();
        dateText.setText(date);
        // delta & weight
        String currentWeight = unitFormatter.formatWeight(weight.getWeight(), true);
        weightText.setText(currentWeight);
        // The oldest row, or a weight equal to the older one, shows no delta text.
        if (prevWeight == null || weight.getWeight() - prevWeight.getWeight() == 0) {
            deltaText.setText("");
        } else {
            // The difference is newer minus older, so a gain is positive.
            String weightDelta = unitFormatter.formatWeight(weight.getWeight() - prevWeight.getWeight(), true);
            LocalDate weightDate = LocalDate.from(weight.getDate().toInstant().atZone(ZoneId.systemDefault()));
            LocalDate prevWeightDate = LocalDate.from(prevWeight.getDate().toInstant().atZone(ZoneId.systemDefault()));
            // Counts the days between the two local calendar days, older to newer; for example, an
            // older entry three days earlier gives 3, which is used both as the plural quantity
            // and as a format argument after the delta.
            long days = ChronoUnit.DAYS.between(prevWeightDate, weightDate);
            String week = c.getResources().getQuantityString(PluralIds.weight_change_in_days, (int) days, weightDelta, (int) days);
            deltaText.setText(week);
        }
    }

    void setPrimaryClickListener(View.OnClickListener listener) {
        primaryIcon.setOnClickListener(listener);
    }

    void setPrimaryLongClickListener(View.OnLongClickListener listener) {
        primaryIcon.setOnLongClickListener(listener);
        secondaryIcon.setOnLongClickListener(listener);
    }

    void setSecondaryClickListener(View.OnClickListener listener) {
        secondaryIcon.setOnClickListener(listener);
    }
}
