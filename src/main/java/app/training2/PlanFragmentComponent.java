package app.training2;

/**
 * Component that injects {@link PlanFragment}.
 */
public interface PlanFragmentComponent {
    /**
     * Called once per fragment from HiltBaseFragment.inject().
     */
    void injectPlanFragment(PlanFragment fragment);
}
