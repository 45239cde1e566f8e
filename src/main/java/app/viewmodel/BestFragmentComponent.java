/*
 * Declares the single injection call that BaseHiltFragment.inject makes with the fragment.
 */
package app.viewmodel;

public interface BestFragmentComponent {
    void inject(BestFragment fragment);
}
