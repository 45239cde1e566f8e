/*
 * Static setters that each overwrite one of WorkoutShareFragment's injected fields; setMapFactory
 * stores its ImagePickerFactory in the field pickerFactory.
 */
package app.workout.share;

import app.imagepicker2.ImagePicker;

import app.crash.ReportingSink;
import app.units.UnitFormatter;

public abstract class ShareImageFragmentInjectors {
  public static void setErrorReporter(WorkoutShareFragment fragment, 
      ReportingSink errorReporter) {
    fragment.errorReporter = errorReporter;
  }

  public static void setMapFactory(WorkoutShareFragment fragment, 
      ImagePicker.ImagePickerFactory mapFactory) {
    fragment.pickerFactory = mapFactory;
  }

  public static void setFormatter(WorkoutShareFragment fragment, 
      UnitFormatter formatter) {
    fragment.formatter = formatter;
  }
}
