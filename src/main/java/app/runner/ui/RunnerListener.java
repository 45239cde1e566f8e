/*
 * Callback taking the org.brimeria.basic.runner RunnerFragment, not this package's one.
 */
package app.runner.ui;

import org.brimeria.basic.runner.RunnerFragment;

public interface RunnerListener {
    void onRunnerEvent(RunnerFragment event);
}
