/*
 * Forwards each list it accepts to WorkoutSplitsFragment.pushSplits, which replaces the rows that
 * fragment shows.
 */
package workout.splits;

import java.util.List;
import java.util.function.Consumer;

public final class SplitsListConsumer
    implements Consumer<List<SplitItem>> {

  public final WorkoutSplitsFragment fragment;

  public SplitsListConsumer(final WorkoutSplitsFragment f) {
    this.fragment = f;
  }

  @Override
  public void accept(final List<SplitItem> items) {
    WorkoutSplitsFragment.pushSplits(fragment, items);
  }

}
