/*
 * Holds the immutable settings for one time picker dialog: the initial time as total seconds,
 * optional info text, an optional neutral button title, and low and high limits for the hours,
 * minutes and seconds pickers. Builder fills in default limits and validates them in build. The
 * package-private constructor takes the nine values directly in a fixed order, and the Parcel
 * reader calls it. equals, hashCode and toString cover all nine fields, so an instance equals its
 * copy after a parcel round trip.
 */
package org.brimeria.core.common.ui.dialogs.pickers;

import java.util.Objects;

import org.parceler.Parcel;

/**
 * Class to hold input data for new {@link TimePickerDialogFragment} instance.
 */
@Parcel
public class TimePickerInputData {

  /**
   * Serves both as the default hours high limit and as the largest one allowed.
   */
  private static final int HOURS_HIGH_LIMIT = 600;

  /**
   * Total time in seconds; the dialog splits it, so 3725 becomes 1 h, 2 min, 5 s.
   */
  private final int seconds;
  private final int hoursHighLimit, hoursLowLimit,
      minutesHighLimit, minutesLowLimit,
      secondsHighLimit, secondsLowLimit;
  private final String info, neutralButtonText;

  /**
   * Parameter order matches what the parcel reader passes, and swapping two int parameters would
   * silently exchange limits.
   */
  TimePickerInputData(int seconds, String info, String neutralButtonText,
      int hoursHighLimit, int hoursLowLimit,
      int minutesHighLimit, int minutesLowLimit,
      int secondsHighLimit, int secondsLowLimit) {
    this.seconds = seconds;
    this.info = info;
    this.neutralButtonText = neutralButtonText;
    this.hoursHighLimit = hoursHighLimit;
    this.hoursLowLimit = hoursLowLimit;
    this.minutesHighLimit = minutesHighLimit;
    this.minutesLowLimit = minutesLowLimit;
    this.secondsHighLimit = secondsHighLimit;
    this.secondsLowLimit = secondsLowLimit;
  }

  /**
   * Runs no checks itself; Builder.build validates the values before calling it.
   */
  public TimePickerInputData(Builder builder) {
    this.seconds = builder.seconds;
    this.info = builder.info;
    this.neutralButtonText = builder.neutralButtonText;
    this.hoursHighLimit = builder.hoursHighLimit;
    this.hoursLowLimit = builder.hoursLowLimit;
    this.minutesHighLimit = builder.minutesHighLimit;
    this.minutesLowLimit = builder.minutesLowLimit;
    this.secondsHighLimit = builder.secondsHighLimit;
    this.secondsLowLimit = builder.secondsLowLimit;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TimePickerInputData data = (TimePickerInputData) o;
    // Strings are compared with Objects.equals, so a null info or button text on both sides counts
    // as equal.
    return seconds == data.seconds && Objects.equals(info, data.info)
        && Objects.equals(neutralButtonText, data.neutralButtonText)
        && hoursHighLimit == data.hoursHighLimit && hoursLowLimit == data.hoursLowLimit && minutesHighLimit == data.minutesHighLimit && minutesLowLimit == data.minutesLowLimit && secondsHighLimit == data.secondsHighLimit && secondsLowLimit == data.secondsLowLimit;
  }

  public int getHoursHighLimit() {
    return hoursHighLimit;
  }

  public int getHoursLowLimit() {
    return hoursLowLimit;
  }

  public String getInfo() {
    return info;
  }

  public int getMinutesHighLimit() {
    return minutesHighLimit;
  }

  public int getMinutesLowLimit() {
    return minutesLowLimit;
  }

  public String getNeutralButtonText() {
    return neutralButtonText;
  }

  public int getSeconds() {
    return seconds;
  }

  public int getSecondsHighLimit() {
    return secondsHighLimit;
  }

  public int getSecondsLowLimit() {
    return secondsLowLimit;
  }

  @Override
  public int hashCode() {
    // Uses the same nine fields as equals, so equal instances have equal hashes.
    return Objects.hash(seconds, hoursHighLimit, hoursLowLimit, minutesHighLimit, minutesLowLimit, secondsHighLimit, secondsLowLimit, info, neutralButtonText);
  }

  @Override
  public String toString() {
    return "TimePickerInputData{" +
        "seconds=" + seconds +
        ", hoursHighLimit=" + hoursHighLimit +
        ", hoursLowLimit=" + hoursLowLimit +
        ", minutesHighLimit=" + minutesHighLimit +
        ", minutesLowLimit=" + minutesLowLimit +
        ", secondsHighLimit=" + secondsHighLimit +
        ", secondsLowLimit=" + secondsLowLimit +
        ", info='" + info + '\'' +
        ", neutralButtonText='" + neutralButtonText + '\'' +
        '}';
  }

  /**
   * Builder for {@link TimePickerInputData}.
   */
  public static class Builder {

    /**
     * Fixed when the builder is created; only the limits and texts can change through setters.
     */
    private final int seconds;
    //default limits
    private int hoursHighLimit = HOURS_HIGH_LIMIT;
    private int hoursLowLimit = 0;
    private int minutesHighLimit = 59;
    private int minutesLowLimit = 0;
    private int secondsHighLimit = 59;
    private int secondsLowLimit = 0;
    private String info;
    private String neutralButtonText;

    /**
     * Create a new instance with given time.
     *
     * @param seconds initial selected time
     */
    public Builder(int seconds) {
      this.seconds = seconds;
    }

    /**
     * Runs every check and appends each failure to one message with no separator, so several
     * problems surface in one exception. For example, seconds -5 with an hours high limit of 700
     * fails both the negative-seconds check and the above-600 check, and both texts appear.
     */
    private void validate() {
      final StringBuilder errors = new StringBuilder();
      if (seconds < 0) {
        errors.append("Seconds must not be smaller than 0.");
      }
      // Caps the initial time by the hours limit alone: with hoursHighLimit 2 the maximum is 7200,
      // so 7200 passes and 7201 fails.
      if (seconds > hoursHighLimit * 3600) {
        errors.append("Seconds must not be greater than hours high limit.");
      }
      if (hoursHighLimit > HOURS_HIGH_LIMIT) {
        errors.append("Hours high limit must not be higher than ").append(HOURS_HIGH_LIMIT);
      }
      if (hoursHighLimit < hoursLowLimit) {
        errors.append("Hours high limit must not be lower than hours low limit.");
      }
      if (hoursLowLimit < 0) {
        errors.append("Hours low limit must not be lower than 0.");
      }
      if (minutesHighLimit > 59) {
        errors.append("Minutes high limit must not be higher than 59.");
      }
      if (minutesHighLimit < minutesLowLimit) {
        errors.append("Minutes high limit must not be lower than minutes low limit.");
      }
      if (minutesLowLimit < 0) {
        errors.append("Minutes low limit must not be lower than 0.");
      }
      if (secondsHighLimit > 59) {
        errors.append("Seconds high limit must not be higher than 59.");
      }
      if (secondsHighLimit < secondsLowLimit) {
        errors.append("Seconds high limit must not be lower than seconds low limit.");
      }
      if (secondsLowLimit < 0) {
        errors.append("Seconds low limit must not be lower than 0.");
      }

      if (errors.length() > 0) {
        throw new IllegalStateException(errors.toString());
      }
    }


    /**
     * Build {@link TimePickerInputData} instance.
     *
     * @return new {@link TimePickerInputData} instance.
     * @throws IllegalStateException if some validation errors occur.
     */
    public TimePickerInputData build() {
      // Validation runs here, so setters may be called in any order and each limit is checked
      // against the final values.
      validate();
      return new TimePickerInputData(this);
    }

    /**
     * Set high limit for hours picker. Default value is 600
     *
     * @param hoursHighLimit high limit for hours picker
     * @return {@link Builder} instance for chaining
     */
    public Builder setHoursHighLimit(int hoursHighLimit) {
      // Not checked here; build rejects values above 600 or below the hours low limit.
      this.hoursHighLimit = hoursHighLimit;
      return this;
    }

    /**
     * Set some information about displayed time, e.g. measure units etc.
     *
     * @param info String
     * @return {@link Builder} instance for chaining
     */
    public Builder setInfo(String info) {
      // When this is null or empty the dialog hides its unit views; otherwise the text is shown in
      // the unit text view.
      this.info = info;
      return this;
    }

    /**
     * Set title of the third (i.e. neutral) button.<br/>
     * Third button won't be displayed if title is null or empty string.
     *
     * @param neutralButtonText title of the button
     * @return {@link Builder} instance for chaining
     */
    public Builder setNeutralButtonText(String neutralButtonText) {
      this.neutralButtonText = neutralButtonText;
      return this;
    }
  }
}
