// Stand-in for com.kizitonwose.calendarview.ui.DayBinder (kizitonwose CalendarView 1.x, not served here).
// Creates the holder for an inflated day cell and binds a day to it.
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
