/*
 * Labels a seconds axis through TrainingUtils.formatDuration, rounding to whole seconds and
 * leaving zero or negative values blank.
 */
package chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.ui.helpers.TrainingUtils;

public class DurationAxisFormatter extends ValueFormatter {

	@Override
	public String getFormattedValue(final float seconds) {
		if (seconds <= 0) {
			return "";
		}

		return TrainingUtils.formatDuration(Math.round(seconds));
	}
}
