package app.runner.ui;

import org.brimeria.basic.runner.RunnerEvent;

/**
 * Receives runner events; its single method allows a lambda.
 */
public interface RunnerListener {
    void onRunnerEvent(RunnerEvent event);
}
