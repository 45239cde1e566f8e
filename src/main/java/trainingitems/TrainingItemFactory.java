package trainingitems;

import java.util.Collections;
import java.util.List;

import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.zone.StandardZones;

/**
 * Builds the rows the day sheet shows for a planned training: one row with the training and the
 * distance it covers at the user's zone paces.
 */
public final class TrainingItemFactory {

  private TrainingItemFactory() {
  }

  public static List<TrainingItem> create(UserTraining training, StandardZones zones) {
    int distance = zones == null ? 0 : Training.getTrainingDistance(training,
        (float) zones.getValue(1), (float) zones.getValue(2),
        (float) zones.getValue(3), (float) zones.getValue(4));
    return Collections.singletonList(new TrainingItem(training, distance));
  }

  /**
   * A planned training and its distance in meters.
   */
  public static final class TrainingItem {
    private final UserTraining training;
    private final int distance;

    TrainingItem(UserTraining training, int distance) {
      this.training = training;
      this.distance = distance;
    }

    public UserTraining getTraining() {
      return training;
    }

    public int getDistance() {
      return distance;
    }
  }
}
