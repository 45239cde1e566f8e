/*
 * Declares the injection entry point that BaseHiltFragment.inject casts its component to.
 */
package history.ui;

public interface HistoryFragmentComponent {

    void inject(HistoryFragment fragment);
}
