/*
 * The contract that HiltBaseFragment.inject casts the component to, so it can fill a
 * CustomRunCreatorFragment's fields.
 */
package io;

public interface FragmentInjector {
    void inject(CustomRunCreatorFragment fragment);
}
