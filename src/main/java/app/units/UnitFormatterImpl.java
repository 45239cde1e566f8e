/*
 * Formats distances, weights, paces and speeds in metric or imperial units and supplies the
 * matching unit labels. A default unit system is chosen once, at construction, from the locale
 * country. The unit system and each per-quantity label sit in an AtomicReference that stays null
 * until its setter runs, and each getter falls back to a default-derived value while it is null.
 * Setters apply small UnaryOperator classes through updateAndGet; these route back into the
 * private label methods via the static LabelOf bridges. Format methods check the current unit
 * system, scale the input and may append the current label.
 */
package app.units;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.resources.StringResources;

import app.ui.helpers.TrainingUtils;

public class UnitFormatterImpl implements UnitFormatter {
    private final Context context;
    /**
     * Null means not set yet, so getters use defaultUnitSystem. AtomicReference makes values
     * written on the presenter's io thread visible to readers on other threads.
     */
    private final AtomicReference<String> unitSystem;
    private final AtomicReference<String> distanceUnit;
    private final AtomicReference<String> paceUnit;
    private final AtomicReference<String> speedUnit;
    private final AtomicReference<String> elevationUnit;
    private final AtomicReference<String> weightUnit;
    /**
     * Fixed after construction; a later change of locale country is not picked up.
     */
    private final String defaultUnitSystem;

    public UnitFormatterImpl(final Context context) {
        this.unitSystem = new AtomicReference<>();
        this.distanceUnit = new AtomicReference<>();
        this.paceUnit = new AtomicReference<>();
        this.speedUnit = new AtomicReference<>();
        this.elevationUnit = new AtomicReference<>();
        this.weightUnit = new AtomicReference<>();
        this.context = context;
        // context must already be assigned, because detectUnitSystem reads strings from it.
        this.defaultUnitSystem = this.detectUnitSystem();
    }

    /**
     * Static bridges let the label function classes reach the private label methods; the current
     * value is passed through, but none of those methods reads it.
     */
    public static String elevationLabelOf(final UnitFormatterImpl unitFormatterImpl, final String unitValue, String currentValue) {
        currentValue = unitFormatterImpl.elevationLabel(unitValue, currentValue);
        return currentValue;
    }

    public static String paceLabelOf(final UnitFormatterImpl unitFormatterImpl, final String unitValue, String currentValue) {
        currentValue = unitFormatterImpl.paceLabel(unitValue, currentValue);
        return currentValue;
    }

    public static String distanceLabelOf(final UnitFormatterImpl unitFormatterImpl, final String unitValue, String currentValue) {
        currentValue = unitFormatterImpl.distanceLabel(unitValue, currentValue);
        return currentValue;
    }

    public static String unitSystemLabelOf(final UnitFormatterImpl unitFormatterImpl, final String unitValue, String currentValue) {
        currentValue = unitFormatterImpl.unitSystemLabel(unitValue, currentValue);
        return currentValue;
    }

    public static String weightLabelOf(final UnitFormatterImpl unitFormatterImpl, final String unitValue, String currentValue) {
        currentValue = unitFormatterImpl.weightLabel(unitValue, currentValue);
        return currentValue;
    }

    public static String speedLabelOf(final UnitFormatterImpl unitFormatterImpl, final String unitValue, String currentValue) {
        currentValue = unitFormatterImpl.speedLabel(unitValue, currentValue);
        return currentValue;
    }

    /**
     * Any other country code, including an empty one from a locale without a region, resolves to
     * metric.
     */
    private String detectUnitSystem() {
        final String country = Locale.getDefault().getCountry();
        final String metric;
        // US, Liberia and Myanmar default to the imperial system
        if (!country.equals("US") && !country.equals("LR") && !country.equals("MM")) {
            metric = this.context.getString(StringResources.unitSystemMetric);
        } else {
            metric = this.context.getString(StringResources.unitSystemImperial);
        }
        return metric;
    }

    /**
     * Returns the metric or imperial pace unit label and backs setPaceUnit through
     * DistanceLabelFunction. Any unitValue not exactly equal to the metric string gets the
     * imperial label.
     */
    private String distanceLabel(final String unitValue, final String currentValue) {
        String distanceLabel;
        if (unitValue.equals(this.context.getString(StringResources.unitSystemMetric))) {
            distanceLabel = this.context.getString(StringResources.paceUnitMetric);
        } else {
            distanceLabel = this.context.getString(StringResources.paceUnitImperial);
        }
        return distanceLabel;
    }

    /**
     * Returns the metric or imperial distance unit label and backs setDistanceUnit through
     * ElevationLabelFunction.
     */
    private String elevationLabel(final String unitValue, final String currentValue) {
        String elevationLabel;
        if (unitValue.equals(this.context.getString(StringResources.unitSystemMetric))) {
            elevationLabel = this.context.getString(StringResources.distanceUnitMetric);
        } else {
            elevationLabel = this.context.getString(StringResources.distanceUnitImperial);
        }
        return elevationLabel;
    }

    /**
     * Returns the metric or imperial elevation unit label and backs setElevationUnit through
     * PaceLabelFunction.
     */
    private String paceLabel(final String unitValue, final String currentValue) {
        String paceLabel;
        if (unitValue.equals(this.context.getString(StringResources.unitSystemMetric))) {
            paceLabel = this.context.getString(StringResources.elevationUnitMetric);
        } else {
            paceLabel = this.context.getString(StringResources.elevationUnitImperial);
        }
        return paceLabel;
    }

    /**
     * Returns the metric or imperial speed unit label and backs setSpeedUnit through
     * SpeedLabelFunction.
     */
    private String speedLabel(final String unitValue, final String currentValue) {
        String speedLabel;
        if (unitValue.equals(this.context.getString(StringResources.unitSystemMetric))) {
            speedLabel = this.context.getString(StringResources.speedUnitMetric);
        } else {
            speedLabel = this.context.getString(StringResources.speedUnitImperial);
        }
        return speedLabel;
    }

    /**
     * A metric input is returned as given, which equals the metric string; every other input
     * becomes the imperial string.
     */
    private String unitSystemLabel(final String unitValue, final String currentValue) {
        String label;
        if (unitValue.equals(this.context.getString(StringResources.unitSystemMetric))) {
            label = unitValue;
        } else {
            label = this.context.getString(StringResources.unitSystemImperial);
        }
        return label;
    }

    /**
     * Returns the metric or imperial weight unit label and backs setWeightUnit through
     * WeightLabelFunction.
     */
    private String weightLabel(final String unitValue, final String currentValue) {
        String weightLabel;
        if (unitValue.equals(this.context.getString(StringResources.unitSystemMetric))) {
            weightLabel = this.context.getString(StringResources.weightUnitMetric);
        } else {
            weightLabel = this.context.getString(StringResources.weightUnitImperial);
        }
        return weightLabel;
    }

    @Override
    public String getUnitSystem() {
        final String currentUnitSystem = this.unitSystem.get();
        if (currentUnitSystem != null) {
            return currentUnitSystem;
        }
        // With nothing stored yet, the locale-derived default is returned.
        return this.defaultUnitSystem;
    }

    @Override
    public String getDistanceUnit() {
        final String currentDistanceUnit = this.distanceUnit.get();
        if (currentDistanceUnit != null) {
            return currentDistanceUnit;
        }
        // The fallback follows defaultUnitSystem rather than getUnitSystem; UnitSystemPresenter
        // sets the unit system and every label together.
        if (this.defaultUnitSystem.equals(this.context.getString(StringResources.unitSystemMetric))) {
            return this.context.getString(StringResources.distanceUnitMetric);
        }
        return this.context.getString(StringResources.distanceUnitImperial);
    }

    @Override
    public String getElevationUnit() {
        final String currentElevationUnit = this.elevationUnit.get();
        if (currentElevationUnit != null) {
            return currentElevationUnit;
        }
        if (this.defaultUnitSystem.equals(this.context.getString(StringResources.unitSystemMetric))) {
            return this.context.getString(StringResources.elevationUnitMetric);
        }
        return this.context.getString(StringResources.elevationUnitImperial);
    }

    @Override
    public String formatDistance(final int meters, final boolean withUnits) {
        final float distance;
        // Meters become kilometers or miles, e.g. 5000 gives 5.00 metric or 3.11 imperial (5000 /
        // 1609.344 = 3.107); the decimal separator follows the default locale.
        if (getUnitSystem().equals(this.context.getString(StringResources.unitSystemMetric))) {
            distance = (float) meters / 1000.f;
        } else {
            distance = (float) meters / 1609.344f;
        }
        if (withUnits) {
            return String.format(Locale.getDefault(), "%.2f " + getDistanceUnit(), distance);
        }
        return String.format(Locale.getDefault(), "%.2f", distance);
    }

    @Override
    public String getWeightUnit() {
        final String currentWeightUnit = this.weightUnit.get();
        if (currentWeightUnit != null) {
            return currentWeightUnit;
        }
        if (this.defaultUnitSystem.equals(this.context.getString(StringResources.unitSystemMetric))) {
            return this.context.getString(StringResources.weightUnitMetric);
        }
        return this.context.getString(StringResources.weightUnitImperial);
    }

    @Override
    public String formatWeight(float weight, final boolean withUnits) {
        // kilograms to pounds
        if (!getUnitSystem().equals(this.context.getString(StringResources.unitSystemMetric))) {
            // The input is treated as kilograms, e.g. 70 becomes 70 / 0.4536 = 154.32, printed as
            // 154.3.
            weight /= .4536f;
        }
        if (withUnits) {
            return String.format(Locale.getDefault(), "%.1f " + getWeightUnit(), weight);
        }
        return String.format(Locale.getDefault(), "%.1f", weight);
    }

    @Override
    public String formatPace(final float elevation, final boolean withUnits) {
        final float multiplier;
        // The input is scaled per kilometer or per mile and rounded to a whole number before
        // TrainingUtils formats it, e.g. 0.3 gives 300 metric, or 483 imperial (482.80).
        if (getUnitSystem().equals(this.context.getString(StringResources.unitSystemMetric))) {
            multiplier = 1000.f;
        } else {
            multiplier = 1609.344f;
        }
        final float meters = elevation * multiplier;
        if (withUnits) {
            return TrainingUtils.formatMinutesSeconds(Math.round(meters), true) + " " + getPaceUnit();
        }
        return TrainingUtils.formatMinutesSeconds(Math.round(meters), true);
    }

    @Override
    public String formatSpeed(float speed, final boolean withUnits) {
        final float speedVariable;
        // The input is treated as meters per second. Metric multiplies by 3.6 to get km/h;
        // imperial divides by meters per mile and multiplies by seconds per hour, e.g. 10 gives
        // 36.0 or 22.4 (10 / 1609.344 * 3600 = 22.37).
        if (getUnitSystem().equals(this.context.getString(StringResources.unitSystemMetric))) {
            speedVariable = 3.6f;
        } else {
            speedVariable = 3600.f;
            speed /= 1609.344f;
        }
        final float speedValue = speed * speedVariable;
        if (withUnits) {
            return String.format(Locale.getDefault(), "%.1f " + getSpeedUnit(), speedValue);
        }
        return String.format(Locale.getDefault(), "%.1f", speedValue);
    }

    @Override
    public String getPaceUnit() {
        final String currentPaceUnit = this.paceUnit.get();
        if (currentPaceUnit != null) {
            return currentPaceUnit;
        }
        if (this.defaultUnitSystem.equals(this.context.getString(StringResources.unitSystemMetric))) {
            return this.context.getString(StringResources.paceUnitMetric);
        }
        return this.context.getString(StringResources.paceUnitImperial);
    }

    @Override
    public String getSpeedUnit() {
        final String currentSpeedUnit = this.speedUnit.get();
        if (currentSpeedUnit != null) {
            return currentSpeedUnit;
        }
        if (this.defaultUnitSystem.equals(this.context.getString(StringResources.unitSystemMetric))) {
            return this.context.getString(StringResources.speedUnitMetric);
        }
        return this.context.getString(StringResources.speedUnitImperial);
    }

    public void setDistanceUnit(final String value) {
        // ElevationLabelFunction resolves to elevationLabel, so this stores a distance unit label
        // chosen by value.
        this.distanceUnit.updateAndGet(new ElevationLabelFunction(this, value));
    }

    public void setElevationUnit(final String value) {
        // PaceLabelFunction resolves to paceLabel, so this stores an elevation unit label chosen
        // by value.
        this.elevationUnit.updateAndGet(new PaceLabelFunction(this, value));
    }

    public void setPaceUnit(final String value) {
        // DistanceLabelFunction resolves to distanceLabel, so this stores a pace unit label chosen
        // by value.
        this.paceUnit.updateAndGet(new DistanceLabelFunction(this, value));
    }

    public void setSpeedUnit(final String value) {
        this.speedUnit.updateAndGet(new SpeedLabelFunction(this,value));
    }

    public void setUnitSystem(final String value) {
        // Stores the metric string for a metric value and the imperial string for anything else.
        this.unitSystem.updateAndGet(new UnitSystemLabelFunction(this, value));
    }

    public void setWeightUnit(final String value) {
        this.weightUnit.updateAndGet(new WeightLabelFunction(this, value));
    }
}
