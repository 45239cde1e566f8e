/*
 * A user's weight entries kept as an ordered list together with the userId; the VAR_ constants
 * name the Firestore fields.
 */
package org.brimeria.core.domain.model.user;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserWeights {

  public static final String VAR_USER_ID = "userId";
  public static final String VAR_WEIGHTS = "weights";

  String userId;
  List<UserWeight> weights = new ArrayList<>();

  @Exclude
  public void addUserWeight(UserWeight userWeight) {
    // Appends to the end, keeping insertion order, which equals compares because List equality is
    // positional.
    weights.add(userWeight);
  }

  public String getUserId() {
    return userId;
  }

  public List<UserWeight> getWeights() {
    return weights;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UserWeights that = (UserWeights) o;
    return Objects.equals(userId, that.userId) &&
        Objects.equals(weights, that.weights);
  }

  @Override
  public int hashCode() {
    // Depends on the mutable list, so adding a weight changes the hash of an instance already
    // placed in a hashed collection.
    return Objects.hash(userId, weights);
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setWeights(List<UserWeight> weights) {
    this.weights = weights;
  }
}
