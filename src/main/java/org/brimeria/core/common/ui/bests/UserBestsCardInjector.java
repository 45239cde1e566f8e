/*
 * Static helper that writes a given UnitFormatter into a UserBestsCard's distanceFormatter field.
 */
package org.brimeria.core.common.ui.bests;

import app.units.UnitFormatter;

public abstract class UserBestsCardInjector {
    public static void injectDistanceFormatter(UserBestsCard card, UnitFormatter distanceFormatter) {
        card.distanceFormatter = distanceFormatter;
    }
}
