/*
 * Sets a view's package-visible presenter field to the given formatter.
 */
package app.pace;

import app.units.UnitFormatter;

public abstract class PaceBarBinder {
  public static void bindPresenter(PaceBarView view, UnitFormatter presenter) {
    view.presenter = presenter;
  }
}
