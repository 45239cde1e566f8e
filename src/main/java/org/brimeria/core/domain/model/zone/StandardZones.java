/*
 * Holds four pace-zone thresholds, reachable by color through the getters and setters, or by zone
 * number through getValue and setValue, which map 1 to blue through 4 to red. Equality and hashing
 * cover all four values.
 */
package org.brimeria.core.domain.model.zone;

import java.util.Objects;

import org.parceler.Parcel;

/**
 * Pace-zone thresholds of the four zones: 1 blue, 2 green, 3 yellow, 4 red. Stored in Firestore as
 * paceZones.blue ... paceZones.red and in the local database as JSON of these fields.
 */
@Parcel
public class StandardZones {

    double blue;
    double green;
    double yellow;
    double red;

    /**
     * Zone numbers 1 to 4; any other number gives 0.
     */
    public double getValue(int zone) {
        // Example: getValue(3) returns yellow; getValue(5) falls to default and gives 0, which a
        // caller cannot tell apart from a threshold that really is 0.
        switch (zone) {
            case 1:
                return blue;
            case 2:
                return green;
            case 3:
                return yellow;
            case 4:
                return red;
            default:
                return 0;
        }
    }

    /**
     * Zone numbers 1 to 4; any other number is ignored.
     */
    public void setValue(int zone, double value) {
        // Each case breaks, so exactly one field changes for zones 1 to 4; for example,
        // setValue(2, 5.5) sets green and leaves blue, yellow and red as they were.
        switch (zone) {
            case 1:
                blue = value;
                break;
            case 2:
                green = value;
                break;
            case 3:
                yellow = value;
                break;
            case 4:
                red = value;
                break;
            default:
                break;
        }
    }

    public double getBlue() {
        return blue;
    }

    public double getGreen() {
        return green;
    }

    public double getYellow() {
        return yellow;
    }

    public double getRed() {
        return red;
    }

    public void setBlue(double blue) {
        this.blue = blue;
    }

    public void setGreen(double green) {
        this.green = green;
    }

    public void setYellow(double yellow) {
        this.yellow = yellow;
    }

    public void setRed(double red) {
        this.red = red;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StandardZones that = (StandardZones) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, in step with
        // the Double hash values that Objects.hash uses.
        return Double.compare(blue, that.blue) == 0 && Double.compare(green, that.green) == 0
                && Double.compare(yellow, that.yellow) == 0 && Double.compare(red, that.red) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(blue, green, yellow, red);
    }
}
