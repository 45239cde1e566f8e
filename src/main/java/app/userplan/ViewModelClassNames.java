/*
 * Supplies the fully qualified class name of the user-plan view model as a fixed string.
 */
package app.userplan;

public abstract class ViewModelClassNames {
    public static String getViewModelClassName() {
        return "org.brimeria.plan.user.UserPlanViewModel";
    }
}
