/*
 * Maps short constant names to string resources in the app's R, grouped by screen: coach account,
 * onboarding, plan rating, workout tabs, profile, plan form and bests. The constants are plain int
 * copies of R's ids, so they can serve wherever an R string id is expected.
 */
package res;

import org.brimeria.R;

/**
 * String resource identifiers.
 */
public abstract class StringIds {
  public static final int account_connected = R.string.coach_account_connected;
  public static final int account_not_connected = R.string.coach_account_not_connected;
  public static final int logout_confirmation = R.string.coach_logout_confirmation;
  /**
   * org.brimeria.R is the same class as the imported R; the full name changes nothing.
   */
  public static final int weight_not_set = org.brimeria.R.string.onboarding_weight_not_set;
  public static final int height_not_set = org.brimeria.R.string.onboarding_height_not_set;
  public static final int skip_dialog_title = org.brimeria.R.string.onboarding_skip_dialog_title;
  /**
   * skip_confirm points at onboarding_skip, not at a string with confirm in its name.
   */
  public static final int skip_confirm = org.brimeria.R.string.onboarding_skip;
    public static final int reviewHint = R.string.plan_rating_hint;
    public static final int nextButtonTitle = R.string.plan_rating_save;
    public static final int errorMessage = R.string.plan_rating_error;
    public static final int dateFormat = R.string.plan_rating_date;
  /**
   * These four titles are the workout screen's tab labels; TITLE_WORKOUT_DETAIL points at the
   * bests tab string, not the details one, which is TITLE_DETAIL.
   */
  public static final int TITLE_SUMMARY = R.string.workout_tab_summary;
  public static final int TITLE_DETAIL = R.string.workout_tab_details;
  public static final int TITLE_SPLITS = R.string.workout_tab_splits;
  public static final int TITLE_WORKOUT_DETAIL = R.string.workout_tab_bests;
  /**
   * The capitalized profile constants map one to one onto profile_*_header strings, apart from
   * PHOTO_TEXT.
   */
  public static final int PHOTO_HEADER = R.string.profile_photo_header;
  public static final int PHOTO_TEXT = R.string.profile_photo_text;
  public static final int USER_NAME_HEADER = R.string.profile_user_name_header;
  public static final int EMAIL_HEADER = R.string.profile_email_header;
  public static final int PASSWORD_HEADER = R.string.profile_password_header;
  public static final int WEIGHT_HEADER = R.string.profile_weight_header;
  public static final int HEIGHT_HEADER = R.string.profile_height_header;
    public static final int nameLabel = R.string.plan_form_name;
    public static final int descriptionLabel = R.string.plan_form_description;
    public static final int categoryLabel = R.string.plan_form_category;
    public static final int perWeekLabel = R.string.plan_form_per_week;
    /**
     * The five invalid...Message ids are the plan form's per-field error texts, one each for
     * image, name, description, category and weekly value.
     */
    public static final int invalidImageMessage = R.string.plan_form_invalid_image;
    public static final int invalidNameMessage = R.string.plan_form_invalid_name;
    public static final int invalidDescriptionMessage = R.string.plan_form_invalid_description;
    public static final int invalidCategoryMessage = R.string.plan_form_invalid_category;
    public static final int invalidWeeklyMessage = R.string.plan_form_invalid_weekly;
    public static final int takePhotoOption = R.string.plan_form_take_photo;
    public static final int galleryOption = R.string.plan_form_gallery;
    public static final int libraryOption = R.string.plan_form_library;
    public static final int editNameTitle = R.string.plan_form_edit_name;
    public static final int editDescriptionTitle = R.string.plan_form_edit_description;
  public static final int lastBestsTitle = org.brimeria.R.string.bests_last_title;
  public static final int topBestsTitle = org.brimeria.R.string.bests_top_title;
}
