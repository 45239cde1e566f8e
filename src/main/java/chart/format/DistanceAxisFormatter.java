/*
 * Labels a distance axis: each chart value is read in the configured unit, converted to meters,
 * rounded to a whole meter and passed to UnitFormatter.formatDistance with the abbreviation flag.
 */
package chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.units.UnitFormatter;

public class DistanceAxisFormatter extends ValueFormatter {

	public enum DistanceUnit {
		/**
		 * Interpret values as meters.
		 */
		METER,
		/**
		 * Interpret values as kilometers.
		 */
		KILOMETER,
		/**
		 * Interpret values as miles.
		 */
		MILE;
	}

	private final UnitFormatter formatter;
	private final DistanceUnit unit;
	private final boolean abbreviated;

	public DistanceAxisFormatter(final UnitFormatter formatter, final DistanceUnit unit, final boolean abbr) {
		this.formatter = formatter;
		this.unit = unit;
		this.abbreviated = abbr;
	}

	@Override
	public String getFormattedValue(final float value) {
		final float meters;

		if (this.unit == DistanceUnit.METER) {
			meters = value;
		} else if (this.unit == DistanceUnit.KILOMETER) {
			meters = value * 1000.0F;
		} else if (this.unit == DistanceUnit.MILE) {
			// 1609.344 is the exact meter length of an international mile, so 2.5 miles gives
			// 4023.36, rounded to 4023 meters.
			meters = value * 1609.344F;
		} else {
			throw new IllegalStateException("Unexpected value: " + value);
		}

		return this.formatter.formatDistance(Math.round(meters), this.abbreviated);
	}
}
