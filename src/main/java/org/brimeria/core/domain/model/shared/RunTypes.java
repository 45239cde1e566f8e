/*
 * Integer codes for run types plus their localized labels.
 */
package org.brimeria.core.domain.model.shared;

import android.content.Context;

import app.resources.StringResources;

public class RunTypes {
  public static final int TYPE_UNKNOWN = 0;
  public static final int TYPE_RECOVERY = 1;
  public static final int TYPE_BASE = 2;
  public static final int TYPE_LONG = 3;
  public static final int TYPE_PROGRESSION = 4;
  public static final int TYPE_FARTLEK = 5;
  public static final int TYPE_HILLS = 6;
  public static final int TYPE_TEMPO = 7;
  public static final int TYPE_INTERVALS = 8;

  /**
   * Returns labels in code order, so the element at index TYPE_X is that type's label; for example
   * TYPE_TEMPO (7) picks runTypeTempo. Adding a type means adding a constant and a label at the
   * same position.
   */
  public static CharSequence[] getRunTypes(Context context) {
    return new CharSequence[]{
        context.getString(StringResources.runTypeUnknown),
        context.getString(StringResources.runTypeRecovery),
        context.getString(StringResources.runTypeBase),
        context.getString(StringResources.runTypeLong),
        context.getString(StringResources.runTypeProgression),
        context.getString(StringResources.runTypeFartlek),
        context.getString(StringResources.runTypeHills),
        context.getString(StringResources.runTypeTempo),
        context.getString(StringResources.runTypeIntervals)
    };
  }
}
