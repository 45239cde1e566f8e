/*
 * Declares the injector that HiltFragment.inject casts the generated component to, taking the
 * fragment to fill.
 */
package app.plan2;

public interface PlanFragmentComponent {
    void inject(PlanFragment fragment);
}
