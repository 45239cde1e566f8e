/*
 * Static setters that fill a RunnerControlGaugesFragment's package-private executor and error
 * reporter fields; both must run before the fragment builds a zone image or reports an error.
 */
package org.brimeria.basic.runner.control.gauges;

import app.crash.ReportingSink;

import java.util.concurrent.ExecutorService;

public abstract class RunnerControlGaugesFragmentInjector {

    public static void setExecutor(RunnerControlGaugesFragment runnerControlGaugesFragment, ExecutorService executorService) {
        runnerControlGaugesFragment.executor = executorService;
    }

    public static void setErrorReporter(RunnerControlGaugesFragment runnerControlGaugesFragment, ReportingSink reportingSink) {
        runnerControlGaugesFragment.errorReporter = reportingSink;
    }
}
