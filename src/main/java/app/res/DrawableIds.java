/*
 * Gathers drawable resources under the names the code uses. Several drawables appear under two
 * names, such as PLACEHOLDER and placeholder, PLAY_ICON and playIcon, and speedIcon and iconSpeed.
 * org.brimeria.R is the same class as the imported R, so the qualified and the short references
 * name the same ids.
 */
package app.res;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class DrawableIds {
  public static final int PLACEHOLDER = R.drawable.placeholder;
  public static final int EMPTY_BACKGROUND = org.brimeria.R.drawable.ic_coach_empty_slot;
  /**
   * The coach play and pause icons are separate from drawablePlay and drawablePause further down,
   * which use other drawables.
   */
  public static final int PLAY_ICON = org.brimeria.R.drawable.ic_coach_play;
  public static final int PAUSE_ICON = org.brimeria.R.drawable.ic_coach_pause;
  public static final int ic_spotify = org.brimeria.R.drawable.ic_spotify;
  public static final int icDistance = R.drawable.ic_history_distance;
  public static final int icWorkouts = R.drawable.ic_history_workouts;
  public static final int icPace = R.drawable.ic_history_pace;
  public static final int icCalories = R.drawable.ic_history_calories;
  public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
  public static final int placeholder = org.brimeria.R.drawable.placeholder;
  public static final int playIcon = org.brimeria.R.drawable.ic_coach_play;
  public static final int altitudeIcon = R.drawable.hista_ic_altitude;
  public static final int cadenceIcon = R.drawable.hista_ic_cadence;
  public static final int heartRateIcon = R.drawable.hista_ic_heart_rate;
  public static final int speedIcon = R.drawable.hista_ic_speed;
  public static final int elevationUp = R.drawable.hista_ic_elevation_up;
  public static final int elevationDown = R.drawable.hista_ic_elevation_down;
  public static final int elevationFlat = R.drawable.hista_ic_elevation_flat;
  public static final int iconCalories = R.drawable.hista_ic_calories;
  public static final int iconFeel = R.drawable.hista_ic_feel;
  /**
   * Both split rows show the same split icon.
   */
  public static final int iconFirstSplit = R.drawable.hista_ic_split;
  public static final int iconSecondSplit = R.drawable.hista_ic_split;
  public static final int iconHeartRate = R.drawable.hista_ic_cadence;
  public static final int iconNotes = R.drawable.hista_ic_notes;
  public static final int iconRunType = R.drawable.hista_ic_run_type;
  public static final int iconShoes = R.drawable.hista_ic_shoes;
  public static final int iconSpeed = R.drawable.hista_ic_speed;
  public static final int ic_edit = R.drawable.ic_profile_edit;
  public static final int ic_add = R.drawable.ic_profile_add;
  public static final int drawablePause = R.drawable.rn_ic_pause;
  public static final int drawablePlay = R.drawable.rn_ic_play;
  /**
   * The heart-rate button switches between these two icons, just as hrActiveTint in ColorIds gives
   * its colour.
   */
  public static final int hrActiveIcon = R.drawable.rn_ic_heart;
  public static final int hrInactiveIcon = R.drawable.rn_ic_heart_off;
  /**
   * Planned and random trainings each have their own icon.
   */
  public static final int plannedTrainingIcon = R.drawable.rn_ic_calendar;
  public static final int randomTrainingIcon = R.drawable.rn_ic_shuffle;
  /**
   * The day and night map backgrounds are separate drawables, so one can change without affecting
   * the other.
   */
  public static final int mapDayBackground = R.drawable.hista_bg_map_day;
  public static final int mapNightBackground = R.drawable.hista_bg_map_night;
  /**
   * The camera and gallery entries each have their own background.
   */
  public static final int cameraBackground = R.drawable.hista_bg_camera;
  public static final int galleryBackground = R.drawable.hista_bg_gallery;
}
