package app.res;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class LayoutIds {
  public static final int barrier_list = R.layout.barrier_list;
  public static final int card_thumbnail = R.layout.card_thumbnail;
  public static final int image_text_row = R.layout.image_text_row;
  public static final int single_text = R.layout.single_text;
  public static final int SETTINGS_ACTIVITY = R.layout.settings_activity;
  public static final int iconCard = R.layout.icon_card;
  public static final int itemRow = R.layout.item_row;
  public static final int progressList = R.layout.progress_list;
  public static final int runnerSettings = R.layout.runner_settings;
}
