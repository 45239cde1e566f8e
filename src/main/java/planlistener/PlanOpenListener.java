package planlistener;

/**
 * Opens a plan by its id; the plan library page implements it for its plan rows.
 */
public interface PlanOpenListener {
    void openPlan(String planId);
}
