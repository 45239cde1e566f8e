/*
 * Collects int identifiers, nearly all of them for string resources, as static fields of one
 * abstract holder so that other code reads them through StringIds. Three values are written as int
 * literals. Every other field is assigned from a field of org.brimeria.R, which the single-type
 * import also makes reachable as plain R, so the qualified and short spellings name one class.
 * There are no methods or instance state, so no call order matters: each value is set once, in
 * declaration order, when the class is initialized, and being abstract the class cannot be created
 * with new.
 */
package app.res;

import org.brimeria.R;

/**
 * Resource identifiers as int constants.
 */
public abstract class StringIds {
    /**
     * stringIdA, stringIdB and stringIdC are constant variables, each a static final int set from
     * a literal, so the compiler copies the number into every class that reads them. An edit here
     * reaches those classes only after they are recompiled, and the number stays as written
     * whatever the resource tables hold.
     */
    public static final int stringIdA = 2131689478;
	public static final int stringIdB = 2131689481;
	public static final int stringIdC = 2131689482;
    /**
     * Whether callers inline the R-backed values the same way depends on whether the referenced R
     * field is itself a compile-time constant; if it is not, the value is read when this class is
     * initialized. Names do not always mirror the resource: PREF_KEY_FIRST_DAY_OF_WEEK reads
     * key_first_day_of_week, without the pref_key_ prefix its neighbours use.
     */
    public static final int PREF_KEY_UNIT_SYSTEM = org.brimeria.R.string.pref_key_unit_system;
    public static final int PREF_KEY_FIRST_DAY_OF_WEEK = org.brimeria.R.string.key_first_day_of_week;
    public static final int PREF_KEY_STEP_COUNT_TRACKING = org.brimeria.R.string.pref_key_step_count_tracking;
    public static final int PREF_KEY_PHONE_CALL_AUTO_PAUSE = org.brimeria.R.string.pref_key_phone_call_auto_pause;
    public static final int PREF_KEY_TERMS = org.brimeria.R.string.pref_key_terms;
    public static final int PREF_KEY_PRIVACY = org.brimeria.R.string.pref_key_privacy;
    public static final int PREF_KEY_RATE_APP = org.brimeria.R.string.pref_key_rate_app;
    public static final int PREF_KEY_LICENSES = org.brimeria.R.string.pref_key_licenses;
    public static final int SETTINGS_TITLE = org.brimeria.R.string.settings_title;
    public static final int LOGOUT_CONFIRMATION = org.brimeria.R.string.logout_confirmation;
    public static final int PREF_KEY_DEVICES = org.brimeria.R.string.pref_key_devices;
    public static final int PREF_KEY_ACCOUNTS = org.brimeria.R.string.pref_key_accounts;
    public static final int PREF_KEY_LOGOUT = org.brimeria.R.string.pref_key_logout;
  /**
   * calories_unit through workout_update_error drop the workout_edit_ prefix of the resources they
   * read, so calories_unit reads workout_edit_calories_unit; search with the prefix when tracing
   * one of these strings to its definition.
   */
  public static final int calories_unit = org.brimeria.R.string.workout_edit_calories_unit;
  public static final int clear_notes = org.brimeria.R.string.workout_edit_clear_notes;
  public static final int edit_calories_label = org.brimeria.R.string.workout_edit_calories_label;
  public static final int edit_calories_title = org.brimeria.R.string.workout_edit_calories_title;
  public static final int edit_distance_label = org.brimeria.R.string.workout_edit_distance_label;
  public static final int edit_distance_title = org.brimeria.R.string.workout_edit_distance_title;
  public static final int edit_notes_title = org.brimeria.R.string.workout_edit_notes_title;
  public static final int invalid_number = org.brimeria.R.string.workout_edit_invalid_number;
  public static final int notes_hint = org.brimeria.R.string.workout_edit_notes_hint;
  public static final int offline_update_info = org.brimeria.R.string.workout_edit_offline_update_info;
  public static final int original_value_format = org.brimeria.R.string.workout_edit_original_value_format;
  public static final int remove_shoes = org.brimeria.R.string.workout_edit_remove_shoes;
  public static final int restore_original = org.brimeria.R.string.workout_edit_restore_original;
  public static final int workout_update_error = org.brimeria.R.string.workout_edit_update_error;
  public static final int errorServiceUnavailable = R.string.error_service_unavailable;
  public static final int workoutDeleteConfirmation = R.string.workout_delete_confirmation;
  public static final int workoutDeleteFailed = R.string.workout_delete_failed;
  public static final int workoutDeleted = R.string.workout_deleted;
    /**
     * evroTixMenu reads R.menu, not R.string, so it names a menu resource and is not
     * interchangeable with the string ids around it.
     */
    public static final int evroTixMenu = R.menu.evro_tix_menu;
  public static final int profile_weight_title = R.string.profile_weight_title;
  /**
   * save reads profile_save, and the upper-case fields from EMAIL_DESCRIPTION to USER_INVALID
   * likewise drop the profile_ prefix, as EMAIL_TAKEN reads profile_email_taken.
   */
  public static final int save = R.string.profile_save;
  public static final int weight_save_failed = R.string.weight_save_failed;
  public static final int edit_weight = R.string.edit_weight;
  public static final int add_weight = R.string.add_weight;
  public static final int EMAIL_DESCRIPTION = R.string.profile_email_description;
  public static final int EMAIL_EMPTY = R.string.profile_email_empty;
  public static final int EMAIL_INFO = R.string.profile_email_info;
  public static final int EMAIL_INVALID = R.string.profile_email_invalid;
  public static final int EMAIL_TAKEN = R.string.profile_email_taken;
  public static final int EMAIL_TITLE = R.string.profile_email_title;
  public static final int EMAIL_UPDATED = R.string.profile_email_updated;
  public static final int GENERIC_ERROR = R.string.profile_generic_error;
  public static final int NAME_DESCRIPTION = R.string.profile_name_description;
  public static final int NAME_EMPTY = R.string.profile_name_empty;
  public static final int NAME_INFO = R.string.profile_name_info;
  public static final int NAME_TITLE = R.string.profile_name_title;
  public static final int NAME_UPDATED = R.string.profile_name_updated;
  public static final int PASSWORD_DESCRIPTION = R.string.profile_password_description;
  public static final int PASSWORD_EMPTY = R.string.profile_password_empty;
  public static final int PASSWORD_INFO = R.string.profile_password_info;
  public static final int PASSWORD_TITLE = R.string.profile_password_title;
  public static final int PASSWORD_UPDATED = R.string.profile_password_updated;
  public static final int PASSWORD_WEAK = R.string.profile_password_weak;
  public static final int PHOTO_DELETE_ERROR = R.string.profile_photo_delete_error;
  public static final int PHOTO_OPTION_DELETE = R.string.profile_photo_option_delete;
  public static final int PHOTO_OPTION_PICK = R.string.profile_photo_option_pick;
  public static final int PHOTO_UPDATE_ERROR = R.string.profile_photo_update_error;
  public static final int REAUTH_MESSAGE = R.string.profile_reauth_message;
  public static final int USER_INVALID = R.string.profile_user_invalid;
  /**
   * The pace wording exists only in these two field names; the resources they read are
   * training_zones_updated and training_zones_update_failed.
   */
  public static final int PACE_ZONES_UPDATED = org.brimeria.R.string.training_zones_updated;
  public static final int PACE_ZONES_UPDATE_FAILED = org.brimeria.R.string.training_zones_update_failed;
}
