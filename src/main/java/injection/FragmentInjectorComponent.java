package injection;

import org.brimeria.plan.rating.PlanRatingFragment;

/**
 * ComponentFragment casts its generated component to this type to inject PlanRatingFragment.
 */
public interface FragmentInjectorComponent {
    void injectFragment(PlanRatingFragment fragment);
}
