/*
 * Appends the display items of each accepted UserTraining into the shared list through the
 * fragment, which skips trainings that have a workout id.
 */
package training.ui2;

import java.util.List;
import java.util.function.Consumer;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public final class TrainingCollector implements Consumer {
  public final UserTrainingDayFragment fragment;
  public final List list;

  public TrainingCollector(UserTrainingDayFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  @Override
  public final void accept(Object item) {
    UserTrainingDayFragment.addTraining(fragment, list, (UserTraining) item);
  }
}
