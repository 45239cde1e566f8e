/*
 * Month header of the calendar. The constructor labels the seven weekday headers in order,
 * starting from a given first day of the week. bind shows the localized month and year title and
 * hides the previous or next button when the month is at the allowed minimum or maximum. Click
 * handling is supplied separately by the caller through the two listener setters.
 */
package calendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.resources.ViewResources;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.ViewContainer;

public class CalendarMonthHolder extends ViewContainer {
    private final TextView monthTitle;
    private final ImageButton nextButton;
    private final ImageButton previousButton;

    /**
     * firstDayOfWeek is an ISO day number, 1 for Monday to 7 for Sunday; DayOfWeek.of throws for
     * any other value.
     */
    public CalendarMonthHolder(View itemView, int firstDayOfWeek) {
        super(itemView);

        monthTitle = itemView.findViewById(ViewResources.monthTitle);
        previousButton = itemView.findViewById(ViewResources.previousMonthButton);
        nextButton = itemView.findViewById(ViewResources.nextMonthButton);

        // List order must match the visual left-to-right order of the header views, because index
        // i gets the i-th day from the start day.
        List<TextView> dayTitles = new ArrayList<>();
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek1));
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek2));
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek3));
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek4));
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek5));
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek6));
        dayTitles.add(itemView.findViewById(ViewResources.dayOfWeek7));

        // Example: firstDayOfWeek 7 yields SUNDAY, MONDAY, … SATURDAY, since DayOfWeek.plus wraps
        // around the week.
        List<DayOfWeek> fitCalendarDayOfWeeks
                = IntStream.range(0, 7)
                .mapToObj(new DayOfWeekMapper(DayOfWeek.of(firstDayOfWeek)))
                .collect(Collectors.toList());

        for (int i = 0; i < 7; i++) {
            TextView textView = dayTitles.get(i);
            DayOfWeek dayOfWeek = fitCalendarDayOfWeeks.get(i);

            // Names are taken in the default locale once, at construction, so a later locale
            // change shows only in a newly created holder.
            String dayName = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
            textView.setText(dayName);
        }
    }


    public void bind(CalendarMonth fitCalendarMonth,
              YearMonth minYearMonth,
              YearMonth maxYearMonth) {
        // The first day of the month at local midnight is turned into a Date because
        // SimpleDateFormat formats only Date values.
        Instant instant =
                fitCalendarMonth.getYearMonth().atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant();
        Date date = Date.from(instant);

        // Pattern letter L gives the stand-alone month name, which differs from the in-date form
        // in some languages.
        String currentMonthYear = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(date);
        monthTitle.setText(currentMonthYear);

        // INVISIBLE rather than GONE keeps the title from shifting; only an exact match with the
        // bound month hides a button.
        if (fitCalendarMonth.getYearMonth().equals(minYearMonth)) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
        if (fitCalendarMonth.getYearMonth().equals(maxYearMonth)) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }


    public void setPreviousClickListener(View.OnClickListener onClickListener) {
        previousButton.setOnClickListener(onClickListener);
    }


    public void setNextClickListener(View.OnClickListener onClickListener) {
        nextButton.setOnClickListener(onClickListener);
    }
}
