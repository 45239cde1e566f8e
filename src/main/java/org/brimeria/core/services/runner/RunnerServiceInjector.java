/*
 * Static setters that write each dependency straight into RunnerService's package-visible fields.
 * They check nothing, so any value passed, null included, replaces the current one.
 */
package org.brimeria.core.services.runner;

import app.runner.RunnerManager;

import app.units.UnitFormatter;

import logging.Logger;

import app.crash.ReportingSink;

public abstract class RunnerServiceInjector {

    public static void injectEventLogger(final RunnerService service, final Logger eventLogger) {
        service.eventLogger = eventLogger;
    }

    public static void injectLogger(final RunnerService service, final ReportingSink logger) {
        service.logger = logger;
    }

    public static void injectRunner(final RunnerService service, final RunnerManager runner) {
        service.runner = runner;
    }

    /**
     * The formatter is stored in the field named notificationBuilder, which
     * startForegroundNotification hands to RunnerNotifier.
     */
    public static void injectUnitFormatter(final RunnerService service,
                                           final UnitFormatter unitFormatter) {
        service.notificationBuilder = unitFormatter;
    }
}
