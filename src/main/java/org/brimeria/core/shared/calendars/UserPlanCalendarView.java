/*
 * Wraps a calendar widget that shows the months spanned by a user's planned or completed trainings
 * and reports taps on days. bindData is the entry point: it stores the trainings, installs a day
 * binder and a month header binder, derives the first and last month from the training dates, then
 * sets up the calendar and scrolls it to the current month. The binders read the shared
 * userTrainings, firstMonth and lastMonth fields each time a cell is bound. Day taps go to the
 * listener given through setUserPlanCalendarListener.
 */
package org.brimeria.core.shared.calendars;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.kizitonwose.calendarview.CalendarView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;

import calendar.CalendarDayHolder;
import calendar.CalendarMonthHolder;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.brimeria.core.domain.model.userPlan.UserTraining;

import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class UserPlanCalendarView extends ConstraintLayout {
    private final String tag = this.getClass().getSimpleName();
    private final Context context;
    private CalendarView calendarView;
    /**
     * Set by bindData; it is the input for the month range and is handed to every day cell on
     * bind.
     */
    private List<UserTraining> userTrainings;
    private DateSelectListener dateSelectedListener;
    /**
     * Bounds of the calendar's range, filled by computeMonthRange and passed to every month header
     * when it is bound.
     */
    private YearMonth firstMonth;
    private YearMonth lastMonth;

    public UserPlanCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation runs at construction, so calendarView exists before bindData can be called.
        inflateCalendar();
    }

    private void setupDayBinder() {
        calendarView.setDayBinder(new DayBinder() {
            @Override
            public void bind(@NonNull ViewContainer container, @NonNull CalendarDay day) {
                bindDay((CalendarDayHolder) container, day);
            }

            @Override
            public CalendarDayHolder create(@NonNull View view) {
                // Each new day cell gets a ripple in the theme's highlightColor layered over its
                // existing background; the attribute is resolved to a color resource id and then
                // to a color.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(AttrIds.highlightColor, typedValue, true);
                RippleDrawable rippleDrawable = buildRippleDrawable(
                        ContextCompat.getColor(context, typedValue.resourceId),
                        view.getBackground()
                );
                view.setBackground(rippleDrawable);

                return new CalendarDayHolder(view);
            }

            public void bindDay(CalendarDayHolder container, CalendarDay day) {
                // The cell receives the training list on every bind, so it sees whatever list
                // bindData last stored.
                container.bind(context, userTrainings, day);

                // Click listener
                container.getView().setOnClickListener(view -> handleDayClick(day, view));
            }

            private void handleDayClick(CalendarDay day, View view) {
                // Only days whose owner is THIS_MONTH report a date. The listener is called without
                // a null check, so setUserPlanCalendarListener must run before such a click.
                if (day.getOwner() == DayOwner.THIS_MONTH) {
                    dateSelectedListener.onDateSelected(day.getDate());
                }
            }
        });
    }

    private void setupMonthHeaderBinder(int firstDayOfWeek) {
        calendarView.setMonthHeaderBinder(new MonthHeaderFooterBinder() {
            @Override
            public void bind(@NonNull ViewContainer container, @NonNull CalendarMonth data) {
                bindMonth((CalendarMonthHolder) container, data);
            }

            @Override
            public CalendarMonthHolder create(@NonNull View view) {
                // Every header is built with the week start that was passed to bindData.
                return new CalendarMonthHolder(view, firstDayOfWeek);
            }

            public void bindMonth(CalendarMonthHolder container, CalendarMonth data) {
                // firstMonth and lastMonth are read at bind time, after bindData has computed
                // them.
                container.bind(data, firstMonth, lastMonth);

                // Click listener
                container.setPreviousClickListener(view -> goToPreviousMonth(data, view));
                container.setNextClickListener(view -> goToNextMonth(data, view));
            }

            private void goToPreviousMonth(CalendarMonth data, View view) {
                // Arrows scroll relative to the month this header belongs to: from the header of
                // month M, previous goes to M minus one month and next to M plus one.
                calendarView.smoothScrollToMonth(data.getYearMonth().minusMonths(1));
            }

            private void goToNextMonth(CalendarMonth data, View view) {
                calendarView.smoothScrollToMonth(data.getYearMonth().plusMonths(1));
            }
        });
    }

    private void inflateCalendar() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootCalendarView = inflater.inflate(LayoutIds.user_plan_calendar_view, this, true);
        calendarView = rootCalendarView.findViewById(ViewResources.user_plan_calendar);
    }

    private void computeMonthRange() {
        // A null or empty list collapses the range to the current month alone.
        if (userTrainings == null || userTrainings.isEmpty()) {
            firstMonth = lastMonth = YearMonth.now();
            return;
        }

        // Each training date becomes a month in the device's default time zone, so a date near a
        // month boundary can land in different months on devices set to different zones.
        YearMonth first = YearMonth.from(userTrainings.get(0).getPlannedOrCompletedDate().toInstant()
                                               .atZone(ZoneId.systemDefault()));
        YearMonth last = first;
        // Index i+1 walks entries 1 to size-1, since entry 0 seeded both bounds. Example: months
        // March, January, May start with first=last=March; January is before, so first=January;
        // May is after, so last=May.
        for (int i = 0; i < userTrainings.size() - 1; i++) {
            YearMonth current = YearMonth.from(userTrainings.get(i + 1).getPlannedOrCompletedDate().toInstant()
                                                       .atZone(ZoneId.systemDefault()));
            // An else-if is enough because first never exceeds last, so no month can be both
            // before first and after last.
            if (current.isBefore(first)) {
                first = current;
            } else if (current.isAfter(last)) {
                last = current;
            }
        }
        firstMonth = first;
        lastMonth = last;
    }

    private static RippleDrawable buildRippleDrawable(int color, Drawable drawable) {
        // A single empty state set matches every view state, so the ripple always uses this one
        // color.
        ColorStateList stateList = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        color
                }
        );
        // The view's old background becomes the ripple's content layer, with no mask layer.
        return new RippleDrawable(stateList, drawable, null);
    }

    public void bindData(List<UserTraining> userTrainings, int firstDayOfWeek) {
        this.userTrainings = userTrainings;
        // Binders are installed first, and the range is computed before setup because setup takes
        // firstMonth and lastMonth.
        setupDayBinder();
        setupMonthHeaderBinder(firstDayOfWeek);

        computeMonthRange();
        // DayOfWeek.of accepts 1 (Monday) to 7 (Sunday) and throws DateTimeException for any other
        // value.
        DayOfWeek daysOfWeek = DayOfWeek.of(firstDayOfWeek);
        calendarView.setup(firstMonth, lastMonth, daysOfWeek);

        // The initial scroll always targets the current month, whatever range was computed.
        calendarView.scrollToMonth(YearMonth.now());
    }

    public void setUserPlanCalendarListener(DateSelectListener listener) {
        this.dateSelectedListener = listener;
    }

    /**
     * Callback for taps on days of the displayed month; it receives the tapped date.
     */
    public interface DateSelectListener {
        void onDateSelected(LocalDate localDate);
    }
}
