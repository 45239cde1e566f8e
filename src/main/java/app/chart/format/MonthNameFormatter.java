/*
 * Turns a chart value into the default locale's short month name, with 1 for January and 12 for
 * December.
 */
package app.chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.time.DateTimeException;
import java.time.Month;
import java.time.format.TextStyle;

import java.util.Locale;

public class MonthNameFormatter extends ValueFormatter {

	@Override
	public String getFormattedValue(float value) {
		try {
			Month month = Month.of((int) value);
			return month.getDisplayName(TextStyle.SHORT, Locale.getDefault());
		} catch (DateTimeException e){
			return "";
		}
	}
}
