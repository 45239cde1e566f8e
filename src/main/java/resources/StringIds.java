package resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class StringIds {
  public static final int missingWorkoutId = R.string.hista_missing_workout_id;
  public static final int mapBackgrounds = R.string.hista_map_backgrounds;
  public static final int customBackgrounds = R.string.hista_custom_backgrounds;
  public static final int shareChooserTitle = R.string.hista_share_chooser_title;
}
