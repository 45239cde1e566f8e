/*
 * Sets the analytics tracker on a PlanRatingFragment by writing its package-visible field
 * directly.
 */
package org.brimeria.plan.rating;

import analytics.AnalyticsTracker;

public abstract class PlanRatingInjector {

	public static void injectAnalytics(PlanRatingFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}
}
