/*
 * Static setters that assign the fragment's package-visible analytics and unit formatter fields
 * during injection; each call overwrites the field with its argument without checking for null.
 */
package org.brimeria.basic.profile.weight;

import analytics.AnalyticsTracker;

import app.units.UnitFormatter;

public abstract class ProfileWeightFragmentInjector {

    public static void injectAnalytics(ProfileWeightFragment composeFragment,
                                       AnalyticsTracker analytics) {
        composeFragment.analytics = analytics;
    }

    public static void injectUnitFormatter(ProfileWeightFragment composeFragment,
                                           UnitFormatter unitFormatter) {
        composeFragment.unitFormatter = unitFormatter;
    }

}
