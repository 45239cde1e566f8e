/*
 * One-method contract for injecting members into a given ZonesFragment.
 */
package app.plan4;

public interface ZonesFragmentMembersInjector {
    void injectFragment(ZonesFragment fragment);
}
