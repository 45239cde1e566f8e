/*
 * Holds the metric type number for each of four gauge positions, and lets callers read or write
 * one position by a gauge key, matching only the key's suffix. setGauge and getGaugeType test the
 * same suffixes in the same order, so a value stored under a key is read back from the same field.
 * copyFrom overwrites all four fields from another instance.
 */
package shared;

/**
 * Which metric type each of the four run gauges shows. Gauge keys end in the position name
 * ("..._top", "..._bottom_left", "..._bottom_center", "..._bottom_right").
 */
public class GaugeValues {
    private int topGaugeType;
    private int bottomLeftGaugeType;
    private int bottomCenterGaugeType;
    private int bottomRightGaugeType;

    public GaugeValues() {
    }

    /**
     * The Integer parameters are unboxed on assignment, so a null argument throws
     * NullPointerException.
     */
    public GaugeValues(Integer top, Integer bottomLeft, Integer bottomCenter, Integer bottomRight) {
        this.topGaugeType = top;
        this.bottomLeftGaugeType = bottomLeft;
        this.bottomCenterGaugeType = bottomCenter;
        this.bottomRightGaugeType = bottomRight;
    }

    public void copyFrom(GaugeValues other) {
        this.topGaugeType = other.topGaugeType;
        this.bottomLeftGaugeType = other.bottomLeftGaugeType;
        this.bottomCenterGaugeType = other.bottomCenterGaugeType;
        this.bottomRightGaugeType = other.bottomRightGaugeType;
    }

    /**
     * A key with none of the four suffixes is ignored and no field changes; for example,
     * "gauge_top" sets the top type, while "gauge_middle" does nothing.
     */
    public void setGauge(String gauge, int type) {
        if (gauge.endsWith("_top")) {
            topGaugeType = type;
        } else if (gauge.endsWith("_bottom_left")) {
            bottomLeftGaugeType = type;
        } else if (gauge.endsWith("_bottom_center")) {
            bottomCenterGaugeType = type;
        } else if (gauge.endsWith("_bottom_right")) {
            bottomRightGaugeType = type;
        }
    }

    public int getGaugeType(String gauge) {
        if (gauge.endsWith("_top")) {
            return topGaugeType;
        } else if (gauge.endsWith("_bottom_left")) {
            return bottomLeftGaugeType;
        } else if (gauge.endsWith("_bottom_center")) {
            return bottomCenterGaugeType;
        } else if (gauge.endsWith("_bottom_right")) {
            return bottomRightGaugeType;
        }
        // An unknown key reads as 0, the same value every field holds after the no-argument
        // constructor.
        return 0;
    }

    public int getTopGaugeType() {
        return topGaugeType;
    }

    public int getBottomLeftGaugeType() {
        return bottomLeftGaugeType;
    }

    public int getBottomCenterGaugeType() {
        return bottomCenterGaugeType;
    }

    public int getBottomRightGaugeType() {
        return bottomRightGaugeType;
    }
}
