/*
 * A user's activity history: UserDay entries in a map keyed by each day's date string, plus the
 * owning userId. Totals for calories, count, distance and duration are summed over a date range by
 * scanning every entry and parsing its day. Equality and hashing depend on userDays only; userId
 * takes no part.
 */
package org.brimeria.core.domain.model.user;

import com.google.firebase.firestore.Exclude;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class UserHistory {

  public static final String VAR_USER_DAYS = "userDays";
  public static final String VAR_USER_ID = "userId";

  /**
   * Keys come from each UserDay's day field when entries are added through addUserDays.
   * setUserDays accepts any map, so a key may differ from its entry's day.
   */
  Map<String, UserDay> userDays = new HashMap<>();
  String userId;

  @Exclude
  public void addUserDays(List<UserDay> userDays) {
    Objects.requireNonNull(userDays);
    // All days are checked before any are inserted, so one entry with a null day, or a null
    // element, leaves the map untouched. A later entry with the same day replaces an earlier one.
    for (UserDay userDay : userDays) Objects.requireNonNull(userDay.day, "UserDay day cannot be empty!");
    for (UserDay userDay : userDays) this.userDays.put(userDay.day, userDay);
  }

  @Exclude
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UserHistory history = (UserHistory) o;
    return Objects.equals(userDays, history.userDays);
  }

  @Exclude
  @Override
  public int hashCode() {
    return Objects.hashCode(userDays);
  }

  @Exclude
  public List<UserDay> getAllUserDays() {
    // A copy in HashMap iteration order, not sorted by date. Changing the list does not touch the
    // history.
    return new ArrayList<>(userDays.values());
  }

  @Exclude
  public int getCalories(LocalDate start, LocalDate end) {
    Objects.requireNonNull(start);
    Objects.requireNonNull(end);
    if (start.isAfter(end)) throw new DateTimeException("Start date cannot be after end date!");
    if (userDays.isEmpty()) return 0;
    int calories = 0;
    for (UserDay userDay : userDays.values()) {
      LocalDate date = userDay.getDate();
      // Start is inclusive and end exclusive, except that start equal to end counts that single
      // day. With consecutive days d1, d2, d3, the range d1 to d3 sums d1 and d2, and d1 to d1
      // sums d1. Entries with a null day are skipped, and the int sum wraps on overflow.
      if (date != null && (date.isEqual(start) || (date.isAfter(start) && date.isBefore(end)))) {
        calories += userDay.getCalories();
      }
    }
    return calories;
  }

  @Exclude
  public int getCount(LocalDate start, LocalDate end) {
    Objects.requireNonNull(start);
    Objects.requireNonNull(end);
    if (start.isAfter(end)) throw new DateTimeException("Start date cannot be after end date!");
    if (userDays.isEmpty()) return 0;
    int count = 0;
    for (UserDay userDay : userDays.values()) {
      LocalDate date = userDay.getDate();
      if (date != null && (date.isEqual(start) || (date.isAfter(start) && date.isBefore(end)))) {
        count += userDay.getCount();
      }
    }
    return count;
  }

  @Exclude
  public int getDistance(LocalDate start, LocalDate end) {
    Objects.requireNonNull(start);
    Objects.requireNonNull(end);
    if (start.isAfter(end)) throw new DateTimeException("Start date cannot be after end date!");
    if (userDays.isEmpty()) return 0;
    int distance = 0;
    for (UserDay userDay : userDays.values()) {
      LocalDate date = userDay.getDate();
      if (date != null && (date.isEqual(start) || (date.isAfter(start) && date.isBefore(end)))) {
        distance += userDay.getDistance();
      }
    }
    return distance;
  }

  @Exclude
  public int getDuration(LocalDate start, LocalDate end) {
    Objects.requireNonNull(start);
    Objects.requireNonNull(end);
    if (start.isAfter(end)) throw new DateTimeException("Start date cannot be after end date!");
    if (userDays.isEmpty()) return 0;
    int duration = 0;
    for (UserDay userDay : userDays.values()) {
      LocalDate date = userDay.getDate();
      if (date != null && (date.isEqual(start) || (date.isAfter(start) && date.isBefore(end)))) {
        duration += userDay.getDuration();
      }
    }
    return duration;
  }

  @Exclude
  public UserDay getUserDay(LocalDate date) {
    Objects.requireNonNull(date);
    UserDay myUserDay = null;
    for (UserDay userDay : userDays.values()) {
      // Matches by parsed date rather than by map lookup, so it finds the entry even when its key
      // differs from its day. Returns null if none matches.
      if (date.equals(userDay.getDate())) {
        myUserDay = userDay;
        break;
      }
    }
    return myUserDay;
  }

  public Map<String, UserDay> getUserDays() {
    // Returns the live map, so changes made through it alter this history.
    return userDays;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserDays(Map<String, UserDay> userDays) {
    this.userDays = userDays;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
