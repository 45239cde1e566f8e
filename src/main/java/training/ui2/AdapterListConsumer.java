/*
 * Forwards a loaded list to the fragment, which submits it to its workout adapter; handleResult
 * uses it for successful day state data.
 */
package training.ui2;

import java.util.List;
import java.util.function.Consumer;

public final class AdapterListConsumer implements Consumer {
  public final UserTrainingDayFragment fragment;

  public AdapterListConsumer(UserTrainingDayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object list) {
    UserTrainingDayFragment.applyList(fragment, (List) list);
  }
}
