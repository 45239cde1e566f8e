package app.ui;

import ci.b_2;

/**
 * The static getter casts its result to String, so the value must be a String.
 */
public abstract class LabelProvider implements oj.a_2 {
  public static String getLabel() {
    return (String) b_2.d(LabelModule.provideLabel());
  }
}
