/*
 * Static setter that assigns the unit formatter a RunnerControlGaugeView uses for its distance and
 * pace text.
 */
package org.brimeria.basic.runner.control.gauges;

import app.units.UnitFormatter;

public abstract class RunnerControlGaugeBinder {

    public static void setFormatter(RunnerControlGaugeView view, UnitFormatter formatter) {
        view.formatter = formatter;
    }
}
