/*
 * Holds int constants that name string resources for the rest of the app, so callers can write
 * StringIds2.X instead of reaching into a generated R class. The first block assigns fixed literal
 * values in ascending order, with gaps. The second block, starting at CHANGE_OPTION, copies each
 * value from a named R.string field, grouped by the prefix of the resource name. The class is
 * abstract and has only static fields, so it serves purely as a namespace. ShoesAdapter and
 * ShoesListFragment read ACTIVE_LABEL and RETIRED_LABEL from it to label shoe sections.
 */
package app.res;

import org.brimeria.R;

public abstract class StringIds2 {
  /**
   * Each literal-valued field is static final with a constant initialiser, which makes it a
   * compile-time constant: javac copies the number into every class that reads it, so changing a
   * value here requires recompiling those callers too. The value must match the resource it is
   * meant to name, or Context.getString will load a different string or throw
   * Resources.NotFoundException.
   */
  public static final int STRING_7F13001E = 2131951646;

  public static final int STRING_7F130027 = 2131951655;

  public static final int STRING_7F130029 = 2131951657;

  public static final int STRING_7F13002A = 2131951658;

  public static final int STRING_7F13002B = 2131951659;

  public static final int STRING_7F13002D = 2131951661;

  public static final int STRING_7F13002E = 2131951662;

  public static final int STRING_7F13002F = 2131951663;

  public static final int STRING_7F130030 = 2131951664;

  public static final int STRING_7F130031 = 2131951665;

  public static final int STRING_7F130034 = 2131951668;

  public static final int STRING_7F130035 = 2131951669;

  public static final int STRING_7F130037 = 2131951671;

  public static final int STRING_7F130039 = 2131951673;

  public static final int STRING_7F13003A = 2131951674;

  public static final int STRING_7F13003B = 2131951675;

  public static final int STRING_7F13003C = 2131951676;

  public static final int STRING_7F13003D = 2131951677;

  public static final int STRING_7F13003E = 2131951678;

  public static final int STRING_7F13003F = 2131951679;

  public static final int STRING_7F130040 = 2131951680;

  public static final int STRING_7F130041 = 2131951681;

  public static final int STRING_7F130042 = 2131951682;

  public static final int STRING_7F130043 = 2131951683;

  public static final int STRING_7F130044 = 2131951684;

  public static final int STRING_7F130045 = 2131951685;

  public static final int STRING_7F130046 = 2131951686;

  public static final int STRING_7F130047 = 2131951687;

  public static final int STRING_7F13004A = 2131951690;

  public static final int STRING_7F13004B = 2131951691;

  public static final int STRING_7F13004C = 2131951692;

  public static final int STRING_7F13004E = 2131951694;

  public static final int STRING_7F130051 = 2131951697;

  public static final int STRING_7F130057 = 2131951703;

  public static final int STRING_7F130058 = 2131951704;

  public static final int STRING_7F130059 = 2131951705;

  public static final int STRING_7F13005A = 2131951706;

  public static final int STRING_7F13005D = 2131951709;

  public static final int STRING_7F13005E = 2131951710;

  public static final int STRING_7F13005F = 2131951711;

  public static final int STRING_7F130060 = 2131951712;

  public static final int STRING_7F130061 = 2131951713;

  public static final int STRING_7F130062 = 2131951714;

  public static final int STRING_7F130063 = 2131951715;

  /**
   * Label for the section of shoes that are not retired. ShoesAdapter.getShoeTitle returns it for
   * such rows, and ShoesListFragment uses it as the first header when the first shoe in the list
   * is active.
   */
  public static final int ACTIVE_LABEL = 2131951717;

  public static final int STRING_7F130066 = 2131951718;

  /**
   * Label for the retired section. ShoesListFragment inserts a header with this text whenever the
   * retired flag changes between neighbouring shoes, and ShoesDecoration shows it over retired
   * rows through getShoeTitle.
   */
  public static final int RETIRED_LABEL = 2131951719;

  public static final int STRING_7F13006B = 2131951723;

  public static final int STRING_7F13006C = 2131951724;

  public static final int STRING_7F13006D = 2131951725;

  public static final int STRING_7F13006E = 2131951726;

  public static final int STRING_7F13006F = 2131951727;

  public static final int STRING_7F130070 = 2131951728;

  public static final int STRING_7F130071 = 2131951729;

  public static final int STRING_7F130072 = 2131951730;

  public static final int STRING_7F130076 = 2131951734;

  public static final int STRING_7F130077 = 2131951735;

  public static final int STRING_7F130078 = 2131951736;

  public static final int STRING_7F130079 = 2131951737;

  public static final int STRING_7F13007A = 2131951738;

  public static final int STRING_7F13007B = 2131951739;

  public static final int STRING_7F13007C = 2131951740;

  public static final int STRING_7F13007D = 2131951741;

  public static final int STRING_7F13007E = 2131951742;

  public static final int STRING_7F13007F = 2131951743;

  public static final int STRING_7F130080 = 2131951744;

  public static final int STRING_7F130081 = 2131951745;

  public static final int STRING_7F130082 = 2131951746;

  public static final int STRING_7F130084 = 2131951748;

  public static final int STRING_7F130085 = 2131951749;

  public static final int STRING_7F130092 = 2131951762;

  public static final int STRING_7F130095 = 2131951765;

  public static final int STRING_7F1300A0 = 2131951776;

  public static final int STRING_7F1300A9 = 2131951785;

  public static final int STRING_7F1300AF = 2131951791;

  public static final int STRING_7F1300B0 = 2131951792;

  public static final int STRING_7F1300B1 = 2131951793;

  public static final int STRING_7F1300B5 = 2131951797;

  public static final int STRING_7F1300B9 = 2131951801;

  public static final int STRING_7F1300BA = 2131951802;

  public static final int STRING_7F1300BC = 2131951804;

  public static final int STRING_7F1300BE = 2131951806;

  public static final int STRING_7F1300C0 = 2131951808;

  public static final int STRING_7F1300C1 = 2131951809;

  public static final int STRING_7F1300C3 = 2131951811;

  public static final int STRING_7F1300C4 = 2131951812;

  public static final int STRING_7F1300C5 = 2131951813;

  public static final int STRING_7F1300C7 = 2131951815;

  public static final int STRING_7F1300CA = 2131951818;

  public static final int STRING_7F1300CB = 2131951819;

  public static final int STRING_7F1300CC = 2131951820;

  public static final int STRING_7F1300CE = 2131951822;

  public static final int STRING_7F1300CF = 2131951823;

  /**
   * The literals jump here and at several later points. Nothing in this class checks that values
   * are distinct, so anyone adding a field must check by hand that no existing field already holds
   * the same value.
   */
  public static final int STRING_7F130110 = 2131951888;

  public static final int STRING_7F130111 = 2131951889;

  public static final int STRING_7F130112 = 2131951890;

  public static final int STRING_7F130113 = 2131951891;

  public static final int STRING_7F130114 = 2131951892;

  public static final int STRING_7F130115 = 2131951893;

  public static final int STRING_7F130116 = 2131951894;

  public static final int STRING_7F130117 = 2131951895;

  public static final int STRING_7F130118 = 2131951896;

  public static final int STRING_7F130119 = 2131951897;

  public static final int STRING_7F13011A = 2131951898;

  public static final int STRING_7F13011B = 2131951899;

  public static final int STRING_7F13011C = 2131951900;

  public static final int STRING_7F130130 = 2131951920;

  public static final int STRING_7F130131 = 2131951921;

  public static final int STRING_7F130132 = 2131951922;

  public static final int STRING_7F130134 = 2131951924;

  public static final int STRING_7F130135 = 2131951925;

  public static final int STRING_7F130136 = 2131951926;

  public static final int STRING_7F130137 = 2131951927;

  public static final int STRING_7F130138 = 2131951928;

  public static final int STRING_7F13013A = 2131951930;

  public static final int STRING_7F13013D = 2131951933;

  public static final int STRING_7F13013E = 2131951934;

  public static final int STRING_7F13013F = 2131951935;

  public static final int STRING_7F130140 = 2131951936;

  public static final int STRING_7F130157 = 2131951959;

  public static final int STRING_7F130158 = 2131951960;

  public static final int STRING_7F130159 = 2131951961;

  public static final int STRING_7F13015A = 2131951962;

  public static final int STRING_7F13015B = 2131951963;

  public static final int STRING_7F130164 = 2131951972;

  public static final int STRING_7F130165 = 2131951973;

  public static final int STRING_7F130166 = 2131951974;

  public static final int STRING_7F130169 = 2131951977;

  public static final int STRING_7F13016D = 2131951981;

  public static final int STRING_7F13016E = 2131951982;

  public static final int STRING_7F130172 = 2131951986;

  public static final int STRING_7F130173 = 2131951987;

  public static final int STRING_7F130175 = 2131951989;

  public static final int STRING_7F13017B = 2131951995;

  public static final int STRING_7F13017F = 2131951999;

  public static final int STRING_7F130181 = 2131952001;

  public static final int STRING_7F130182 = 2131952002;

  public static final int STRING_7F130184 = 2131952004;

  public static final int STRING_7F130185 = 2131952005;

  public static final int STRING_7F130186 = 2131952006;

  public static final int STRING_7F130187 = 2131952007;

  public static final int STRING_7F13018B = 2131952011;

  public static final int STRING_7F13018D = 2131952013;

  public static final int STRING_7F13018E = 2131952014;

  public static final int STRING_7F13018F = 2131952015;

  public static final int STRING_7F130190 = 2131952016;

  public static final int STRING_7F130193 = 2131952019;

  public static final int STRING_7F130194 = 2131952020;

  public static final int STRING_7F130195 = 2131952021;

  public static final int STRING_7F130196 = 2131952022;

  public static final int STRING_7F130197 = 2131952023;

  public static final int STRING_7F13019F = 2131952031;

  public static final int STRING_7F1301A0 = 2131952032;

  public static final int STRING_7F1301F4 = 2131952116;

  public static final int STRING_7F1301F5 = 2131952117;

  public static final int STRING_7F1301F6 = 2131952118;

  public static final int STRING_7F1301F7 = 2131952119;

  public static final int STRING_7F1301F8 = 2131952120;

  public static final int STRING_7F1301F9 = 2131952121;

  public static final int STRING_7F1301FA = 2131952122;

  public static final int STRING_7F130223 = 2131952163;

  public static final int STRING_7F130225 = 2131952165;

  public static final int STRING_7F130226 = 2131952166;

  public static final int STRING_7F13022A = 2131952170;

  public static final int STRING_7F13032A = 2131952426;

  public static final int STRING_7F13032B = 2131952427;

  public static final int STRING_7F13032E = 2131952430;

  public static final int STRING_7F13032F = 2131952431;

  public static final int STRING_7F130330 = 2131952432;

  public static final int STRING_7F130331 = 2131952433;

  public static final int STRING_7F130332 = 2131952434;

  public static final int STRING_7F130334 = 2131952436;

  public static final int STRING_7F130337 = 2131952439;

  public static final int STRING_7F130338 = 2131952440;

  public static final int STRING_7F130339 = 2131952441;

  public static final int STRING_7F13033A = 2131952442;

  public static final int STRING_7F13033B = 2131952443;

  public static final int STRING_7F13033C = 2131952444;

  public static final int STRING_7F13033D = 2131952445;

  public static final int STRING_7F13033E = 2131952446;

  public static final int STRING_7F13033F = 2131952447;

  public static final int STRING_7F13035E = 2131952478;

  public static final int STRING_7F130368 = 2131952488;

  /**
   * Last literal-valued field; every field after it takes its value from a generated R class
   * instead of a number written here.
   */
  public static final int STRING_7F13036F = 2131952495;
  /**
   * These aliases read their values from R.string fields rather than hard-coding numbers, so they
   * follow the generated ids when resources are added or reordered.
   */
  public static final int CHANGE_OPTION = org.brimeria.R.string.coach_change_option;
  public static final int REMOVE_OPTION = org.brimeria.R.string.coach_remove_option;
  public static final int EMPTY_SLOT_LABEL = org.brimeria.R.string.coach_empty_slot;
  public static final int EMPTY_PLAYLIST_MESSAGE = org.brimeria.R.string.coach_empty_playlist;
  public static final int INFO_MESSAGE = org.brimeria.R.string.coach_music_info;
  public static final int PLAY_DESCRIPTION = org.brimeria.R.string.coach_play;
  public static final int PAUSE_DESCRIPTION = org.brimeria.R.string.coach_pause;
  /**
   * The two pref_key_ aliases name resources whose names mark them as preference keys rather than
   * display text.
   */
  public static final int VOICE_COACH_FEEDBACK_INTERVAL_KEY = org.brimeria.R.string.pref_key_voice_coach_feedback_interval;
  public static final int VOICE_COACH_LANGUAGE_KEY = org.brimeria.R.string.pref_key_voice_coach_language;
  public static final int NO_NETWORK_MESSAGE = org.brimeria.R.string.no_network;
  /**
   * The fields from here to totalCaloriesFormat use camelCase names and alias history_ resources.
   */
  public static final int placeholderYearTitle = org.brimeria.R.string.history_placeholder_year_title;
  public static final int errorServiceUnavailable = org.brimeria.R.string.history_error_service_unavailable;
  public static final int noWorkoutsToSync = org.brimeria.R.string.history_no_workouts_to_sync;
  public static final int syncCompleted = org.brimeria.R.string.history_sync_completed;
  public static final int syncFailed = org.brimeria.R.string.history_sync_failed;
  public static final int syncUnavailable = org.brimeria.R.string.history_sync_unavailable;
  public static final int workoutSummaryFormat = org.brimeria.R.string.history_workout_summary_format;
  public static final int distance = org.brimeria.R.string.history_distance;
  public static final int workouts = org.brimeria.R.string.history_workouts;
  public static final int pace = org.brimeria.R.string.history_pace;
  public static final int calories = org.brimeria.R.string.history_calories;
  public static final int totalDistanceFormat = org.brimeria.R.string.history_total_distance_format;
  public static final int totalWorkoutsFormat = org.brimeria.R.string.history_total_workouts_format;
  public static final int averagePaceFormat = org.brimeria.R.string.history_average_pace_format;
  public static final int totalCaloriesFormat = org.brimeria.R.string.history_total_calories_format;
  /**
   * ERROR_MESSAGE aliases a resource named only error, which carries no screen prefix.
   */
  public static final int ERROR_MESSAGE = org.brimeria.R.string.error;
  public static final int LOGOUT_DIALOG_TITLE = org.brimeria.R.string.onboarding_logout_title;
  /**
   * These two reuse the resource's own name as the field name, unlike their renamed neighbours, so
   * the field and the resource must be renamed together.
   */
  public static final int onboarding_fitness_level_row_0 = org.brimeria.R.string.onboarding_fitness_level_row_0;
  public static final int onboarding_fitness_level_row_1 = org.brimeria.R.string.onboarding_fitness_level_row_1;
  public static final int weightHeader = org.brimeria.R.string.onboarding_weight_header;
  public static final int weightPlaceholder = org.brimeria.R.string.onboarding_weight_placeholder;
  public static final int heightHeader = org.brimeria.R.string.onboarding_height_header;
  public static final int heightPlaceholder = org.brimeria.R.string.onboarding_height_placeholder;
  public static final int skip = org.brimeria.R.string.onboarding_skip;
  public static final int locationSkipTitle = org.brimeria.R.string.onboarding_location_skip_title;
  public static final int notificationSkipTitle = org.brimeria.R.string.onboarding_notification_skip_title;
  /**
   * R here is the imported org.brimeria.R, the same class the fully qualified references name, so
   * both spellings resolve to the same fields.
   */
  public static final int shoesFragmentTitle = R.string.shoes_fragment_title;
  /**
   * unitMetric and unitSystemMetric further down both alias unit_system_metric and therefore hold
   * the same id.
   */
  public static final int unitMetric = R.string.unit_system_metric;
  /**
   * Device-screen strings: a title, two Bluetooth enable outcomes, a notification error title and
   * message, four connection states and seven body locations.
   */
  public static final int DEVICES_TITLE = org.brimeria.R.string.devices_title;
  public static final int BLUETOOTH_ENABLE_CANCELED = org.brimeria.R.string.devices_bluetooth_enable_canceled;
  public static final int BLUETOOTH_ENABLE_FAILED = org.brimeria.R.string.devices_bluetooth_enable_failed;
  public static final int NOTIFICATION_ERROR_TITLE = org.brimeria.R.string.devices_notification_error_title;
  public static final int NOTIFICATION_ERROR_MESSAGE = org.brimeria.R.string.devices_notification_error_message;
  public static final int STATE_CONNECTED = org.brimeria.R.string.devices_state_connected;
  public static final int STATE_CONNECTING = org.brimeria.R.string.devices_state_connecting;
  public static final int STATE_DISCONNECTING = org.brimeria.R.string.devices_state_disconnecting;
  public static final int STATE_DISCONNECTED = org.brimeria.R.string.devices_state_disconnected;
  public static final int LOCATION_CHEST = org.brimeria.R.string.devices_location_chest;
  public static final int LOCATION_WRIST = org.brimeria.R.string.devices_location_wrist;
  public static final int LOCATION_FINGER = org.brimeria.R.string.devices_location_finger;
  public static final int LOCATION_HAND = org.brimeria.R.string.devices_location_hand;
  public static final int LOCATION_EAR_LOBE = org.brimeria.R.string.devices_location_ear_lobe;
  public static final int LOCATION_FOOT = org.brimeria.R.string.devices_location_foot;
  public static final int LOCATION_OTHER = org.brimeria.R.string.devices_location_other;
  /**
   * durationPaceFormat aliases an excluded_ resource rather than a hista_ one like the fields that
   * follow it.
   */
  public static final int durationPaceFormat = org.brimeria.R.string.excluded_duration_pace_format;
  /**
   * hista_ aliases: an axis label, best-result labels, four time-of-day greetings, per-metric
   * labels and formats, split headers and types, and unit suffixes.
   */
  public static final int AXIS_DISTANCE_LABEL = R.string.hista_axis_distance_label;
  public static final int BEST_DISTANCE_RANGE = R.string.hista_best_distance_range;
  public static final int BEST_PACE = R.string.hista_best_pace;
  public static final int BEST_SPEED = R.string.hista_best_speed;
  public static final int BEST_TIME_RANGE = R.string.hista_best_time_range;
  public static final int morningGreeting = R.string.hista_greeting_morning;
  public static final int afternoonGreeting = R.string.hista_greeting_afternoon;
  public static final int eveningGreeting = R.string.hista_greeting_evening;
  public static final int nightGreeting = R.string.hista_greeting_night;
  public static final int averageSpeedFormat = R.string.hista_average_speed_format;
  public static final int caloriesFormat = R.string.hista_calories_format;
  public static final int distanceLabel = R.string.hista_label_distance;
  public static final int durationLabel = R.string.hista_label_duration;
  public static final int paceLabel = R.string.hista_label_pace;
  public static final int firstSplitFormat = R.string.hista_first_split_format;
  public static final int secondSplitFormat = R.string.hista_second_split_format;
  public static final int heartRateFormat = R.string.hista_heart_rate_format;
  public static final int runTypeFormat = R.string.hista_run_type_format;
  public static final int shoesFormat = R.string.hista_shoes_format;
  public static final int splitTimeHeader = R.string.hista_split_time_header;
  public static final int splitTypeDistance = R.string.hista_split_type_distance;
  public static final int splitTypeTime = R.string.hista_split_type_time;
  public static final int unitSystemMetric = R.string.unit_system_metric;
  /**
   * These four keep snake_case names; unit_speed_with_space aliases hista_unit_speed, so the
   * with_space part of the field name does not appear in the resource name.
   */
  public static final int unit_altitude = R.string.hista_unit_altitude;
  public static final int unit_hr = R.string.hista_unit_hr;
  public static final int unit_speed_with_space = R.string.hista_unit_speed;
  public static final int unit_spm = R.string.hista_unit_spm;
    /**
     * These five lines are indented further than the rest but are ordinary static fields of the
     * same class. Four of them alias evro_tix_ resources, and adErrorMessage aliases a user_plan_
     * resource.
     */
    public static final int errorMessage = R.string.evro_tix_error;
    public static final int missingWorkoutMessage = R.string.evro_tix_missing_workout;
    public static final int adErrorMessage = R.string.user_plan_ad_error;
    public static final int deleteButton = R.string.evro_tix_delete;
    public static final int deleteConfirmMessage = R.string.evro_tix_delete_confirm;
  /**
   * Upper-case rn_ aliases: workout delete and save outcomes, detail labels, a notes hint, and the
   * RES_ group for gauges and the paused/started panel.
   */
  public static final int CLEAR_SHOES = R.string.rn_clear_shoes;
  public static final int DELETE = R.string.rn_delete;
  public static final int DELETE_FAILED = R.string.rn_delete_failed;
  public static final int DELETE_WORKOUT_TITLE = R.string.rn_delete_workout_title;
  public static final int DISTANCE_LABEL = R.string.rn_distance_label;
  public static final int DURATION_LABEL = R.string.rn_duration_label;
  public static final int NOTES_HINT = R.string.rn_notes_hint;
  public static final int PACE_LABEL = R.string.rn_pace_label;
  public static final int RES_GAUGE_AVG_PACE = R.string.rn_gauge_avg_pace;
  public static final int RES_GAUGE_CADENCE = R.string.rn_gauge_cadence;
  public static final int RES_GAUGE_CALORIES = R.string.rn_gauge_calories;
  public static final int RES_GAUGE_DISTANCE = R.string.rn_gauge_distance;
  public static final int RES_GAUGE_DURATION = R.string.rn_gauge_duration;
  public static final int RES_GAUGE_HEART_RATE = R.string.rn_gauge_heart_rate;
  public static final int RES_GAUGE_PACE = R.string.rn_gauge_pace;
  public static final int RES_GAUGE_PACE_ABOVE_ZONE = R.string.rn_gauge_pace_above_zone;
  public static final int RES_GAUGE_PACE_BELOW_ZONE = R.string.rn_gauge_pace_below_zone;
  public static final int RES_PANEL_PAUSED = R.string.rn_panel_paused;
  public static final int RES_PANEL_RIGHT_BUTTON = R.string.rn_panel_right_button;
  public static final int RES_PANEL_STARTED = R.string.rn_panel_started;
  public static final int SAVED_OFFLINE = R.string.rn_saved_offline;
  public static final int SAVE_FAILED = R.string.rn_save_failed;
  public static final int WORKOUT_DELETED = R.string.rn_workout_deleted;
  /**
   * camelCase rn_ aliases for the no-training, planned-training and random-training headers and
   * titles.
   */
  public static final int noTrainingHeader = R.string.rn_no_training_header;
  public static final int noTrainingName = R.string.rn_no_training_name;
  public static final int plannedTrainingHeader = R.string.rn_planned_training_header;
  public static final int randomTrainingHeader = R.string.rn_random_training_header;
  public static final int randomTrainingTitle = R.string.rn_random_training_title;
  /**
   * Header labels for the hista_ detail sections.
   */
  public static final int DISTANCE_HEADER = R.string.hista_header_distance;
  public static final int DURATION_HEADER = R.string.hista_header_duration;
  public static final int CALORIES_HEADER = R.string.hista_header_calories;
  public static final int NOTES_HEADER = R.string.hista_header_notes;
  public static final int BESTS_HEADER = R.string.hista_header_bests;
  public static final int BESTS_TEXT = R.string.hista_bests_text;
  /**
   * The ordinal names do not follow the ranges they alias: FIRST is all time, SECOND is year,
   * THIRD is week and FOURTH is month. Code that pairs these fields with ranges must therefore go
   * by the resource, not the ordinal.
   */
  public static final int FIRST_STAT_LABEL = R.string.bests_range_all;
  public static final int SECOND_STAT_LABEL = R.string.bests_range_year;
  public static final int THIRD_STAT_LABEL = R.string.bests_range_week;
  public static final int FOURTH_STAT_LABEL = R.string.bests_range_month;
  /**
   * Value strings for the four best-result kinds; they alias best_ resources rather than hista_
   * ones.
   */
  public static final int DISTANCE_VALUE = R.string.best_distance_value;
  public static final int SPEED_VALUE = R.string.best_speed_value;
  public static final int PACE_VALUE = R.string.best_pace_value;
  public static final int DURATION_VALUE = R.string.best_duration_value;
  /**
   * The only alias taken from a shoe_detail_ resource, and the last field of the class.
   */
  public static final int workout_summary = R.string.shoe_detail_workout_summary;
}
