/*
 * Static accessor for the string from LabelModule.provideLabel; it throws if that call returns
 * null.
 */
package app.ui;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LabelProvider implements Factory<String> {
  public static String getLabel() {
    return (String) Preconditions.checkNotNullFromProvides(LabelModule.provideLabel());
  }
}
