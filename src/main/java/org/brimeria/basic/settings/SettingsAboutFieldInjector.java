package org.brimeria.basic.settings;

import app.crash.ReportingSink;
import app.settings.RxPreferenceDataStore;

/**
 * Static setters that assign the About fragment's dependency fields directly. Each call overwrites
 * the field, and a null instance throws NullPointerException.
 */
public abstract class SettingsAboutFieldInjector {
  public static void setDataStore(SettingsAboutFragment instance, RxPreferenceDataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void setExceptionReporter(SettingsAboutFragment instance,
      ReportingSink exceptionReporter) {
    instance.exceptionReporter = exceptionReporter;
  }
}
