/*
 * Injection entry point: HiltFragment.inject casts the generated component to this type and passes
 * the fragment at most once.
 */
package app.shoes.create;

public interface ShoesCreateFragmentComponent {
    void injectFragment(ShoesCreateFragment shoesCreateFragment);
}
