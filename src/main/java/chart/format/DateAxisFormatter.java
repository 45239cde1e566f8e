package chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Turns chart x values into date labels. In DYNAMIC_YEAR_MONTH mode the instance keeps state
 * between calls, so labels depend on the order in which x values are formatted.
 */
public class DateAxisFormatter extends ValueFormatter {

	public enum LabelMode {
		/**
		 * Short weekday, e.g. "Mon".
		 */
		WEEKDAYS,
		/**
		 * Day of month, e.g. 15.
		 */
		DAYS,
		/**
		 * Short month name, e.g. "May".
		 */
		MONTHS,
		/**
		 * Year, e.g. 2021.
		 */
		YEARS,
		/**
		 * Short month name, e.g. "May", or the year, e.g. "2021", when a later year begins.
		 * A month that was just labelled gets an empty label.
		 */
		DYNAMIC_YEAR_MONTH;
	}

	private enum InputType {
		EPOCH_DAYS,
		TIMESTAMP_MAP;
	}

	private final InputType source;
	private final LabelMode mode;
	private final Map timestamps;
	private int lastYear = Integer.MIN_VALUE;
	private int lastMonth = Integer.MIN_VALUE;
	/**
	 * Starting at MAX_VALUE makes the first call see x < lastX, so the first dynamic label is
	 * always a month name, never a year.
	 */
	private float lastX = Float.MAX_VALUE;

	private DateAxisFormatter(final InputType source, final LabelMode mode, final Map timestamps) {
		this.source = source;
		// A null map becomes empty so lookups return null and give blank labels instead of
		// throwing.
		this.timestamps = timestamps == null ? new HashMap() : timestamps;
		this.mode = mode;
	}

	public static DateAxisFormatter forEpochDays(final LabelMode mode) {
		return new DateAxisFormatter(InputType.EPOCH_DAYS, mode, null);
	}

	public static DateAxisFormatter forTimestamps(final LabelMode mode, final Map timestamps) {
		return new DateAxisFormatter(InputType.TIMESTAMP_MAP, mode, timestamps);
	}

	/**
	 * Retrieves the date based on the x value.
	 */
	private LocalDate toDate(final float x) {
		final Long timestamp;

		switch (this.source) {
			case EPOCH_DAYS:
				// Whole days times 86400 seconds, e.g. x = 1.5 gives 129600 s. The cast drops any
				// fraction of a second.
				timestamp = Instant.ofEpochSecond((long) (x * TimeUnit.DAYS.toSeconds(1))).toEpochMilli();
				break;
			case TIMESTAMP_MAP:
				// The float is boxed to Float, so keys of any other type never match. Values must
				// be Long epoch millis or the cast throws.
				timestamp = (Long) this.timestamps.get(x);
				if (timestamp == null) {
					return null;
				}
				break;
			default:
				throw new IllegalStateException("Unexpected input: " + this.source);
		}

		// The conversion uses the device zone, so an instant at UTC midnight can fall on the
		// previous local day west of UTC.
		return Instant.ofEpochMilli(timestamp)
				.atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private String formatDay(final LocalDate date) {
		return String.valueOf(date.getDayOfMonth());
	}

	private String formatDynamic(final float x, final LocalDate date) {
		final int curYear = date.getYear();
		final int curMonth = date.getMonthValue();

		// the month was labelled by the previous call
		if (curMonth == this.lastMonth && curYear == this.lastYear) {
			// State is not updated here, so a run of x values in one month shows only the first.
			return "";
		}

		// the year is shown only when moving forward into a later year
		final boolean isMonthChange = x < this.lastX;
		// Example: May 2021 at x = 10 then Jan 2022 at x = 20 gives "2022". A smaller x than the
		// last labelled one forces a month name.
		final boolean forceMonth = curYear <= this.lastYear || isMonthChange;

		final String label;

		if (forceMonth) {
			label = formatMonth(date);
		} else {
			label = formatYear(date);
		}

		// State is only recorded when a label is produced.
		this.lastYear = curYear;
		this.lastX = x;
		this.lastMonth = curMonth;
		return label;
	}

	private String formatMonth(final LocalDate date) {
		return date.getMonth().getDisplayName(TextStyle.SHORT,
				Locale.getDefault());
	}

	private String formatWeekday(final LocalDate date) {
		return String.valueOf(date.getDayOfWeek()
				.getDisplayName(TextStyle.SHORT, Locale.getDefault()));
	}

	private String formatYear(final LocalDate date) {
		return String.valueOf(date.getYear());
	}

	@Override
	public String getFormattedValue(final float x) {
		final LocalDate date = this.toDate(x);

		if (date == null) {
			// unknown values will be formatted as blank strings
			return "";
		}

		final String label;

		switch (this.mode) {
			case WEEKDAYS:
				label = this.formatWeekday(date);
				break;
			case DAYS:
				label = this.formatDay(date);
				break;
			case MONTHS:
				label = this.formatMonth(date);
				break;
			case YEARS:
				label = this.formatYear(date);
				break;
			case DYNAMIC_YEAR_MONTH:
				label = this.formatDynamic(x, date);
				break;
			default:
				// This is reached only if a LabelMode constant is added without a case here.
				throw new IncompatibleClassChangeError();
		}

		return label;

	}
}
