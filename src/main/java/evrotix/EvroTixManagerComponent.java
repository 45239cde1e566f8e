/*
 * Injection entry point that fills the fields of EvroTixManagerFragment.
 */
package evrotix;

public interface EvroTixManagerComponent {
    void injectFragment(EvroTixManagerFragment fragment);
}
