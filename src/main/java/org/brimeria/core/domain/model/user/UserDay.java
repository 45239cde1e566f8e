/*
 * Per-day activity totals for a user (calories, count, distance, duration), keyed by a day string;
 * the VAR_ constants name the Firestore fields. setDate stores the day as ISO yyyy-MM-dd text and
 * getDate parses it back, so UserHistory can compare days as LocalDate.
 */
package org.brimeria.core.domain.model.user;

import com.google.firebase.firestore.Exclude;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class UserDay {

  public static final String VAR_CALORIES = "calories";
  public static final String VAR_COUNT = "count";
  public static final String VAR_DAY = "day";
  public static final String VAR_DISTANCE = "distance";
  public static final String VAR_DURATION = "duration";

  int calories;
  int count;
  /**
   * Stored as text rather than LocalDate. getDate expects ISO form, and LocalDate.parse throws
   * DateTimeParseException for anything else set through setDay.
   */
  String day;
  int distance;
  int duration;

  @Exclude
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UserDay userDay = (UserDay) o;
    // Compares all five fields, so two entries for the same day with different totals are not
    // equal.
    return Objects.equals(day, userDay.day) &&
        count == userDay.count &&
        distance == userDay.distance &&
        duration == userDay.duration &&
        calories == userDay.calories;
  }

  @Exclude
  @Override
  public int hashCode() {
    return Objects.hash(day, count, distance, duration, calories);
  }

  public int getCalories() {
    return calories;
  }

  public int getCount() {
    return count;
  }

  @Exclude
  public LocalDate getDate() {
    // A null day yields null instead of throwing, which UserHistory relies on to skip undated
    // entries.
    return day == null ? null : LocalDate.parse(day);
  }

  public String getDay() {
    return day;
  }

  public int getDistance() {
    return distance;
  }

  public int getDuration() {
    return duration;
  }

  public void setCalories(int calories) {
    this.calories = calories;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Exclude
  public void setDate(LocalDate date) {
    // A null date throws NullPointerException here rather than storing a null day.
    this.day = Objects.requireNonNull(date).format(DateTimeFormatter.ISO_LOCAL_DATE);
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }
}
