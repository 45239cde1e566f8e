/*
 * Assigns the analytics tracker and unit formatter into a ProfileEditFragment's package-private
 * fields, which the fragment later uses without null checks.
 */
package org.brimeria.basic.profile.edit;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;

import app.units.UnitFormatter;

public abstract class ProfileEditFieldInjector {
    public static void setAnalytics(@NonNull ProfileEditFragment instance, @NonNull AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
    public static void setUnits(@NonNull ProfileEditFragment instance, @NonNull UnitFormatter units) {
        instance.units = units;
    }
}
