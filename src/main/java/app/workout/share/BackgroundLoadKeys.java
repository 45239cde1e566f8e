/*
 * Source-only annotation that holds the five background action keys BackgroundState uses to seed
 * its map; Arrays.asList makes the list fixed-size.
 */
package app.workout.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

@Retention(RetentionPolicy.SOURCE)
public @interface BackgroundLoadKeys {
  List loadKeys = Arrays.asList("LOAD_BG_MAP_DAY", "LOAD_BG_MAP_NIGHT", "LOAD_BG_WORKOUT_PHOTO", "LOAD_BG_FROM_CAMERA", "LOAD_BG_FROM_GALLERY");
}
