// Stand-in for com.kizitonwose.calendarview.ui.ViewContainer (kizitonwose CalendarView 1.x, not served here).
// Holds the view of one day cell or month header; the app's holders extend it.
package com.kizitonwose.calendarview.ui;

import android.view.View;

public class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
