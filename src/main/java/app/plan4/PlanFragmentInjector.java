/*
 * Injection hook that HiltPlanBaseFragment calls, through its cast component, with the
 * PlanFragment being attached.
 */
package app.plan4;

public interface PlanFragmentInjector {

  void injectPlanFragment(PlanFragment fragment);

}
