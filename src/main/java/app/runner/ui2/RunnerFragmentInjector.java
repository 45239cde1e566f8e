/*
 * Sets the package-private executor field that RunnerTrainingFragment uses to draw zone bars.
 */
package app.runner.ui2;

import java.util.concurrent.ExecutorService;

public abstract class RunnerFragmentInjector {

    public static void injectExecutor(RunnerTrainingFragment runnerTrainingFragment, ExecutorService executorService) {

        runnerTrainingFragment.executor = executorService;
    }
}
