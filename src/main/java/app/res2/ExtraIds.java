/*
 * Holds three literal ids and six names bound to plural fields of R; the names follow R, while the
 * literals stay fixed and are inlined.
 */
package app.res2;

import org.brimeria.R;

public abstract class ExtraIds {
    public static final int extraIdA = 2131820546;

    public static final int extraIdB = 2131820552;

    public static final int extraIdC = 2131820554;
    public static final int trainings = R.plurals.plan_trainings;
    public static final int weeks = R.plurals.plan_weeks;
    public static final int trainingDays = R.plurals.plan_training_days;
    public static final int timesPerWeek = R.plurals.plan_times_per_week;
    /**
     * Reads the same R field as trainings, and weekCount below repeats weeks, so both pairs share
     * one plural resource.
     */
    public static final int trainingCount = R.plurals.plan_trainings;
    public static final int weekCount = R.plurals.plan_weeks;
}
