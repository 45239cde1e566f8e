package training.ui2;

import java.util.function.Function;

import org.brimeria.core.domain.model.userPlan.UserTraining;

/**
 * Maps a planned training to the id of the workout that completed it (empty while not run).
 */
public final class TrainingMapper implements Function<UserTraining, String> {

  @Override
  public String apply(UserTraining training) {
    return training.getWorkoutId();
  }
}
