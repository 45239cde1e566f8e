/*
 * Immutable pair of results from BestsViewModel: every best grouped by type, and one top entry per
 * type. Both fields are null when the load completes with no value.
 */
package bests2;

import java.util.List;
import java.util.Map;

public class UserBests {
  private final Map allBestsByType;
  private final List bestsOfTheBests;

  UserBests(Map allBestsByType, List bestsOfTheBests) {
    this.allBestsByType = allBestsByType;
    this.bestsOfTheBests = bestsOfTheBests;
  }

  public Map getAllBestsByType() {
    return allBestsByType;
  }

  public List getBestsOfTheBests() {
    return bestsOfTheBests;
  }

  @Override
  public String toString() {
    // The text starts with the label "Data", not the class name.
    return "Data{" +
        "allBestsByType=" + allBestsByType +
        ", bestsOfTheBests=" + bestsOfTheBests +
        '}';
  }
}
