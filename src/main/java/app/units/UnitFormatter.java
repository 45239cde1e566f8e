/*
 * Unit settings and formatting contract: current unit system, one label per quantity, and
 * formatters that convert a value and optionally append its label.
 */
package app.units;

public interface UnitFormatter {

    String getUnitSystem();

    String getDistanceUnit();

    String getPaceUnit();

    String formatDistance(int meters, boolean withUnits);

    String getWeightUnit();

    String getElevationUnit();

    String getSpeedUnit();

    String formatWeight(float weight, boolean withUnits);

    String formatPace(float elevation, boolean withUnits);

    String formatSpeed(float kmh, boolean withUnits);
}
