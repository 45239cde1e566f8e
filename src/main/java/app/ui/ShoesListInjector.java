/*
 * Member-injection target that HiltFragment.inject casts the generated component to.
 */
package app.ui;

public interface ShoesListInjector {
  void inject(ShoesListFragment shoesListFragment);
}
