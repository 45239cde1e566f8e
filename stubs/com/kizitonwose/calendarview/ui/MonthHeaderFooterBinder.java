// Stand-in for com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder (kizitonwose CalendarView 1.x, not served
// here). Creates the holder for an inflated month header and binds a month to it.
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarMonth;

public interface MonthHeaderFooterBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarMonth month);
}
