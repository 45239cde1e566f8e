/*
 * Static setters that assign the crash reporter, session tracker and permission-state source to
 * MainActivity's package-visible fields. Each call overwrites its field, so a repeated call keeps
 * the later value.
 */
package org.brimeria;

import app.crash.ReportingSink;

import permission.state.PermissionStateSource;

import session.SessionTracker;

public abstract class MainActivityInjector {
    public static void injectCrashReporter(MainActivity instance, ReportingSink crashReporter) {
        instance.crashReporter = crashReporter;
    }

    public static void injectSessionTracker(MainActivity instance, SessionTracker sessionTracker) {
        instance.sessionTracker = sessionTracker;
    }

    public static void injectConnectivityMonitor(MainActivity instance, PermissionStateSource connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }
}
