package app.plan.ui;

/**
 * Implemented by the generated component. HiltFragment casts its component to this type.
 */
public interface FragmentInjector {
  /** Injects the members of the given fragment. */
  void injectFragment(PlanDetailsFragment planDetailsFragment);
}
