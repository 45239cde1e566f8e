/*
 * Static setters that each overwrite one of ShareFragment's package-private injected fields and do
 * nothing else, so a null argument is stored as-is.
 */
package app.workout.share;

import app.statusbar.StatusBarStyler;
import workout.share.ShareItems;

import java.util.concurrent.ExecutorService;

public abstract class ShareFragmentInjectors {
  public static void setExecutor(ShareFragment fragment, 
      ExecutorService executor) {
    fragment.executor = executor;
  }

  public static void setSectionHelper(ShareFragment fragment, 
      ShareItems sectionHelper) {
    fragment.sectionHelper = sectionHelper;
  }

  public static void setElevationHandler(ShareFragment fragment, 
      StatusBarStyler elevationHandler) {
    fragment.elevationHandler = elevationHandler;
  }
}
