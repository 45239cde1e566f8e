/*
 * Injection hook that BaseHiltDialogFragment calls, through its cast component, with the
 * ScreenDialog being attached.
 */
package app.screen;

public interface ScreenDialogInjector {

  void injectScreen(ScreenDialog screen);

}
