package ls;

import org.brimeria.plan.library.PlanLibraryFragment;

/**
 * HiltFragment casts its generated component to this type to inject the plan library screen.
 */
public interface PlanLibraryComponent {
    void injectFragment(PlanLibraryFragment fragment);
}
