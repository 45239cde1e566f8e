/*
 * Chart value formatter that passes every value to the UnitFormatter's formatPace, with false as
 * the second argument.
 */
package app.chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.units.UnitFormatter;

public class DelegatingValueFormatter extends ValueFormatter {

	private final UnitFormatter delegate;

	public DelegatingValueFormatter(UnitFormatter delegate) {
		this.delegate = delegate;
	}

	@Override
	public String getFormattedValue(float value) {
		return delegate.formatPace(value, false);
	}
}
