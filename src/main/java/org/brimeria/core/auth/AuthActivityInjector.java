/*
 * Assigns the crash reporter to an AuthActivity's package-private reporter field.
 */
package org.brimeria.core.auth;

import app.crash.ReportingSink;

public abstract class AuthActivityInjector {
    public static void injectReporter(AuthActivity instance, ReportingSink sink) {
        instance.reporter = sink;
    }
}
