/*
 * Callback through which the component injects a PlanLibraryFragment's fields.
 */
package plancategory;

public interface FragmentInjector {
    void injectFragment(PlanLibraryFragment fragment);
}
