package training.ui;

import app.units.UnitFormatter;

/** Sets the injected members of the training zones bottom sheet */
public abstract class ZonesFragmentInjector {
  /**
   * Writes the field directly, so formatter must not become private.
   */
  public static void injectFormatter(TrainingZonesFragment fragment, UnitFormatter formatter) {
    fragment.formatter = formatter;
  }
}
