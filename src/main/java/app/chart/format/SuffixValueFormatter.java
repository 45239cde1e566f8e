/*
 * Formats chart values with at most one decimal place and then appends a space and the suffix; 5.0
 * with suffix km gives 5 km because the pattern 0.# drops a zero fraction.
 */
package app.chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class SuffixValueFormatter extends ValueFormatter {

	private final String suffix;

	public SuffixValueFormatter(String suffix){
		this.suffix = suffix;
	}

	@Override
	public String getFormattedValue(float value) {
		return new DecimalFormat("0.#").format(value) + " " + suffix;
	}
}
