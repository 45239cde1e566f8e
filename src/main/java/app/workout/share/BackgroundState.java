/*
 * Tracks one ShareControlItem per background action key, which of them is checked, a selected item
 * and a version number. The map starts with the five keys from BackgroundLoadKeys mapped to null,
 * and updateBackground and selectBackground reject any item whose action type is not already a
 * key. The copy constructor refills the map through BackgroundEntryConsumer and putEntry, so the
 * copy holds new ShareControlItem objects rather than the source's.
 */
package app.workout.share;

import workout.share.ShareControlItem;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundState {
  /**
   * Keys are action type strings; a null value means no item has been stored for that key yet.
   */
  private final Map backgrounds = new HashMap();
  private ShareControlItem selected;
  private int version;

  public BackgroundState() {
    for (String key : (List<String>) BackgroundLoadKeys.loadKeys)
      backgrounds.put(key, null);

    this.version = 1;
  }

  public BackgroundState(BackgroundState state) {
    Objects.requireNonNull(state);

    state.backgrounds.forEach(new BackgroundEntryConsumer(this));
    // Unlike the map entries, selected is shared with the source state, not rebuilt.
    this.selected = state.selected;
    this.version = state.version;
  }

  /**
   * Returns the live map, so any change a caller makes alters this state.
   */
  public Map getBackgrounds() {
    return backgrounds;
  }

  public ShareControlItem getSelected() {
    return selected;
  }

  public int getVersion() {
    return version;
  }

  public void setSelected(ShareControlItem selected) {
    this.selected = selected;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void updateBackground(ShareControlItem item) {
    Objects.requireNonNull(item);

    if (!backgrounds.containsKey(item.getActionType()))
      throw new IllegalArgumentException("Unknown type provided");

    backgrounds.put(item.getActionType(), item);
  }

  public void selectBackground(ShareControlItem item) {
    Objects.requireNonNull(item);
    if (!backgrounds.containsKey(item.getActionType()))
      throw new IllegalArgumentException("Unknown type provided");

    // All five keys are unchecked before the new item is checked and stored; for example, with the
    // day item checked, selecting the night item leaves day unchecked and night checked.
    deselectBackgrounds("LOAD_BG_MAP_DAY", "LOAD_BG_MAP_NIGHT", "LOAD_BG_WORKOUT_PHOTO", "LOAD_BG_FROM_CAMERA", "LOAD_BG_FROM_GALLERY");
    item.setChecked(true);
    backgrounds.put(item.getActionType(), item);
  }

  public static void putEntry(BackgroundState state, String key, ShareControlItem value) {
    state.putBackground(key, value);
  }

  private void deselectBackgrounds(String... keys) {
    Objects.requireNonNull(keys);
    for (String key : keys) {
      ShareControlItem item = (ShareControlItem) backgrounds.get(key);
      if (item != null)
        item.setChecked(false);
    }
  }

  private void putBackground(String key, ShareControlItem item) {
    // A null stays null, so empty slots survive the copy; any other item is stored as a new
    // ShareControlItem built from it.
    backgrounds.put(key, item != null ? new ShareControlItem(item) : null);
  }

}
