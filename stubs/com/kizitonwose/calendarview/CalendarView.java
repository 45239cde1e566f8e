// Stand-in for com.kizitonwose.calendarview.CalendarView (kizitonwose CalendarView 1.x, not served here).
// A plain vertical LinearLayout that shows one month of the range given to setup at a time: the month header
// (layout from the cv_monthHeaderResource attribute, bound by the MonthHeaderFooterBinder) and one row of seven
// day cells per week (layout from the cv_dayViewResource attribute, bound by the DayBinder). Scrolling to a month
// in the range shows that month; months outside the range are ignored. There is no swipe or animation.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.util.List;

public class CalendarView extends LinearLayout {
    private int dayViewResource;
    private int monthHeaderResource;
    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek;
    private YearMonth currentMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("cv_dayViewResource".equals(name)) {
                    dayViewResource = attrs.getAttributeResourceValue(i, 0);
                } else if ("cv_monthHeaderResource".equals(name)) {
                    monthHeaderResource = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> dayBinder) {
        this.dayBinder = (DayBinder<ViewContainer>) dayBinder;
        showMonth();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> monthHeaderBinder) {
        this.monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) monthHeaderBinder;
        showMonth();
    }

    /** Sets the month range (both ends included) and the first day of each week row, and shows startMonth. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        this.currentMonth = startMonth;
        showMonth();
    }

    public void scrollToMonth(YearMonth month) {
        if (startMonth == null || month.isBefore(startMonth) || month.isAfter(endMonth)) {
            return;
        }
        currentMonth = month;
        showMonth();
    }

    public void smoothScrollToMonth(YearMonth month) {
        scrollToMonth(month);
    }

    private void showMonth() {
        if (currentMonth == null) {
            return;
        }
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        CalendarMonth month = CalendarMonth.of(currentMonth, firstDayOfWeek);

        if (monthHeaderResource != 0 && monthHeaderBinder != null) {
            View header = inflater.inflate(monthHeaderResource, this, false);
            addView(header);
            monthHeaderBinder.bind(monthHeaderBinder.create(header), month);
        }
        if (dayViewResource == 0 || dayBinder == null) {
            return;
        }
        for (List<CalendarDay> week : month.getWeekDays()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (CalendarDay day : week) {
                View cell = inflater.inflate(dayViewResource, row, false);
                LayoutParams params = (LayoutParams) cell.getLayoutParams();
                params.width = 0;
                params.weight = 1f;
                row.addView(cell, params);
                dayBinder.bind(dayBinder.create(cell), day);
            }
        }
    }
}
