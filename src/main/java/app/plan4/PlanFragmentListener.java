/*
 * Single-method callback contract that hands a WeekPlanFragment to whoever implements it.
 */
package app.plan4;

public interface PlanFragmentListener {
    void onAttach(WeekPlanFragment view);
}
