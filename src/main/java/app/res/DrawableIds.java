package app.res;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class DrawableIds {
  public static final int PLACEHOLDER = R.drawable.placeholder;
  public static final int EMPTY_BACKGROUND = org.brimeria.R.drawable.ic_coach_empty_slot;
  public static final int PLAY_ICON = org.brimeria.R.drawable.ic_coach_play;
  public static final int PAUSE_ICON = org.brimeria.R.drawable.ic_coach_pause;
  public static final int ic_spotify = org.brimeria.R.drawable.ic_spotify;
}
