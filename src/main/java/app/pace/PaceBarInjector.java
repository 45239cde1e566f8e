package app.pace;

/**
 * InjectedConstraintLayout casts its generated component to this type to inject the view.
 */
public interface PaceBarInjector {
  /**
   * Injects dependencies into the provided view.
   *
   * @param view the target {@code PaceBarView}
   */
  void injectPaceBarView(PaceBarView view);
}
