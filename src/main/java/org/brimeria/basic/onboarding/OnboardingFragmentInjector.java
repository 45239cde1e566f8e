/*
 * Public static setters that assign OnboardingFragment's package-private analytics,
 * crash-reporting and permission fields, one dependency per method, with no checks on the values.
 */
package org.brimeria.basic.onboarding;

import analytics.AnalyticsTracker;

import app.crash.ReportingSink;

import permission.state.PermissionStateSource;

public abstract class OnboardingFragmentInjector {

    public static void injectAnalytics(OnboardingFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

    public static void injectCrashReporter(OnboardingFragment fragment, ReportingSink crashReporter) {
        fragment.crashReporter = crashReporter;
    }

    public static void injectPermissionChecker(OnboardingFragment fragment, PermissionStateSource permissionChecker) {
        fragment.permissionChecker = permissionChecker;
    }
}
