/*
 * Binds one calendar grid cell: it shows the day-of-month number and, for days of the displayed
 * month, tints the label background according to the user's trainings on that date. bind first
 * classifies the date with resolveDayStatus into one of four status codes. It then looks up the
 * theme color attribute for that status and applies it as the background tint list.
 */
package calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.resources.AttrIds;
import app.resources.ViewResources;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public class CalendarDayHolder extends ViewContainer {
    /**
     * Status codes produced by resolveDayStatus and switched on in bind; value 3 marks a day that
     * has both kinds of training entry.
     */
    private static final int RESOLVED_DAY_STATUS_UNKNOWN = 0;
    private static final int RESOLVED_DAY_STATUS_HAS_COMPLETED_WORKOUTS = 1;
    private static final int RESOLVED_DAY_STATUS_PLAN_AND_READY_WORKOUTS = 2;
    private static final int RESOLVED_DAY_STATUS_COMPLETED_AND_PLANNED_WORKOUT = 3;

    private final TextView dayLabel;

    public CalendarDayHolder(View itemView) {
        super(itemView);

        dayLabel = itemView.findViewById(ViewResources.dayText);
    }


    /**
     * Scans every training and keeps only those whose planned-or-completed instant falls on the
     * given local date. An entry with an empty workout id moves the status from 0 to 2, and one
     * with a workout id moves it from 0 to 1; seeing the other kind afterwards gives 3. Example:
     * [no id, id] goes 0 → 2, then returns 3 at once; [id, no id] goes 0 → 1 → 3 and keeps
     * looping, but neither branch changes 3. An empty list or no match returns 0.
     */
    private int resolveDayStatus(List<UserTraining> userTrainings, LocalDate date) {
        int status = RESOLVED_DAY_STATUS_UNKNOWN;

        for (int i = 0; i < userTrainings.size(); i++) {
            // The instant is converted in the system default zone, so which cell a training lands
            // on depends on the device time zone.
            if (LocalDateTime.ofInstant(userTrainings.get(i).getPlannedOrCompletedDate().toInstant(),
                    ZoneId.systemDefault()).toLocalDate().equals(date)) {
                if (TextUtils.isEmpty(userTrainings.get(i).getWorkoutId())) {
                    if (status == RESOLVED_DAY_STATUS_UNKNOWN) {
                        status = RESOLVED_DAY_STATUS_PLAN_AND_READY_WORKOUTS;
                    } else if (status == RESOLVED_DAY_STATUS_HAS_COMPLETED_WORKOUTS) {
                        status = RESOLVED_DAY_STATUS_COMPLETED_AND_PLANNED_WORKOUT;
                    }
                } else {
                    if (status == RESOLVED_DAY_STATUS_UNKNOWN) {
                        status = RESOLVED_DAY_STATUS_HAS_COMPLETED_WORKOUTS;
                    } else if (status == RESOLVED_DAY_STATUS_PLAN_AND_READY_WORKOUTS) {
                        // Returning early is equivalent to continuing, because no branch ever
                        // moves the status away from 3.
                        return RESOLVED_DAY_STATUS_COMPLETED_AND_PLANNED_WORKOUT;
                    }
                }
            }
        }

        return status;
    }


    /**
     * Only cells whose owner is DayOwner.THIS_MONTH show the label and tint. The others stay
     * INVISIBLE, which keeps their space in the grid.
     */
    public void bind(Context context,
              List<UserTraining> userTrainings,
              CalendarDay calendarCell) {
        // The number is set before the owner check, so a recycled holder never keeps a stale
        // number even while hidden.
        String text = String.valueOf(calendarCell.getDate().getDayOfMonth());

        dayLabel.setText(text);
        if (calendarCell.getOwner() == DayOwner.THIS_MONTH) {
            // resolveAttribute with resolveRefs true fills resourceId, which is then loaded as a
            // color state list; one TypedValue serves whichever branch runs.
            TypedValue typedValue = new TypedValue();
            dayLabel.setVisibility(View.VISIBLE);

            int resolvedStatus = resolveDayStatus(userTrainings, calendarCell.getDate());
            switch (resolvedStatus) {
                case RESOLVED_DAY_STATUS_UNKNOWN:
                    context.getTheme().resolveAttribute(AttrIds.dayEmptyColor, typedValue, true);

                    // This requires the label view to have a background drawable, since the tint
                    // is applied to getBackground's result.
                    dayLabel
                            .getBackground()
                            .setTintList(
                                    androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId));
                    break;

                case RESOLVED_DAY_STATUS_HAS_COMPLETED_WORKOUTS:
                    context.getTheme().resolveAttribute(AttrIds.dayWithWorkoutColor, typedValue, true);

                    dayLabel
                            .getBackground()
                            .setTintList(
                                    androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId));
                    break;

                case RESOLVED_DAY_STATUS_PLAN_AND_READY_WORKOUTS:
                    context.getTheme().resolveAttribute(AttrIds.dayWithoutWorkoutColor, typedValue, true);

                    dayLabel
                            .getBackground()
                            .setTintList(androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId));
                    break;

                case RESOLVED_DAY_STATUS_COMPLETED_AND_PLANNED_WORKOUT:
                    context.getTheme().resolveAttribute(AttrIds.dayMixedColor, typedValue, true);

                    dayLabel
                            .getBackground()
                            .setTintList(
                                    androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId));
                    break;
            }
        } else {
            dayLabel.setVisibility(View.INVISIBLE);
        }
    }
}
