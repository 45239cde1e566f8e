package app.chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MonthShortFormatter extends ValueFormatter {

	@Override
	public String getFormattedValue(float value) {
		// Months are zero-based here (0 to 11), as Calendar.MONTH expects. Anything outside that
		// range gets an empty label.
		if(value > 11 || value < 0) {
			return "";
		}
		DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		// Day 1 keeps the month from rolling over on days the target month lacks
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The cast truncates, so 2.7 is shown as index 2.
		calendar.set(Calendar.MONTH, (int)value);
		return monthFormat.format(calendar.getTime());
	}
}
