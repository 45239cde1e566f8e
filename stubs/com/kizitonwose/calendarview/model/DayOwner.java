// Stand-in for com.kizitonwose.calendarview.model.DayOwner (kizitonwose CalendarView 1.x, not served here).
// Which month a cell's date belongs to, relative to the month the cell is drawn in.
package com.kizitonwose.calendarview.model;

public enum DayOwner {
    PREVIOUS_MONTH,
    THIS_MONTH,
    NEXT_MONTH
}
