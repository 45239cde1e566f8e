/*
 * Gathers int ids as static constants so other code can refer to them from one place. A first
 * block holds fixed literals under names that carry no meaning of their own. The rest copy ids
 * from R.string in the imported R class under descriptive names. Each field is only an id, not
 * text: a caller has to resolve it through a resource lookup to get the string. Several names
 * share one id, so code that compares ids cannot tell those names apart.
 */
package app.resources;

import org.brimeria.R;

public abstract class StringResources {
  /**
   * Every field from here down to res7f13028a is a literal. Java treats such a field as a
   * compile-time constant and copies its value into each calling class, so a changed value reaches
   * a caller only after that caller is recompiled. These values also do not follow R: if the
   * generated id for a resource changes, these fields keep their old numbers.
   */
  public static final int res7f130145 = 2131951941;

  public static final int res7f13018c = 2131952012;

  public static final int res7f13028b = 2131952267;

  public static final int res7f130146 = 2131951942;

  public static final int res7f130195 = 2131952021;

  public static final int res7f13028c = 2131952268;

  public static final int res7f130147 = 2131951943;

  public static final int res7f13019b = 2131952027;

  public static final int res7f13028d = 2131952269;

  public static final int res7f130148 = 2131951944;

  public static final int res7f1301a1 = 2131952033;

  public static final int res7f13028e = 2131952270;

  public static final int res7f130149 = 2131951945;

  public static final int res7f1301a2 = 2131952034;

  public static final int res7f1302e2 = 2131952354;

  public static final int res7f13014a = 2131951946;

  public static final int res7f1301a3 = 2131952035;

  public static final int res7f1302e3 = 2131952355;

  public static final int res7f13014b = 2131951947;

  public static final int res7f1301a4 = 2131952036;

  public static final int res7f1302e4 = 2131952356;

  public static final int res7f13014c = 2131951948;

  public static final int res7f1301a5 = 2131952037;

  public static final int res7f1302e5 = 2131952357;

  public static final int res7f13014d = 2131951949;

  public static final int res7f1301a6 = 2131952038;

  public static final int res7f1302e6 = 2131952358;

  public static final int res7f13014e = 2131951950;

  public static final int res7f1301a7 = 2131952039;

  public static final int res7f1302e7 = 2131952359;

  public static final int res7f13014f = 2131951951;

  public static final int res7f1301a8 = 2131952040;

  public static final int res7f1302e8 = 2131952360;

  public static final int res7f130150 = 2131951952;

  public static final int res7f1301a9 = 2131952041;

  public static final int res7f1302e9 = 2131952361;

  public static final int res7f130151 = 2131951953;

  public static final int res7f1301aa = 2131952042;

  public static final int res7f1302ea = 2131952362;

  public static final int res7f130152 = 2131951954;

  public static final int res7f1301ab = 2131952043;

  public static final int res7f1302eb = 2131952363;

  public static final int res7f130153 = 2131951955;

  public static final int res7f1301ac = 2131952044;

  public static final int res7f130321 = 2131952417;

  public static final int res7f130154 = 2131951956;

  public static final int res7f1301ad = 2131952045;

  public static final int res7f130322 = 2131952418;

  public static final int res7f130155 = 2131951957;

  public static final int res7f1301ae = 2131952046;

  public static final int res7f130323 = 2131952419;

  public static final int res7f130156 = 2131951958;

  public static final int res7f1301af = 2131952047;

  public static final int res7f130324 = 2131952420;

  public static final int res7f13015b = 2131951963;

  public static final int res7f1301b1 = 2131952049;

  public static final int res7f130325 = 2131952421;

  public static final int res7f13015c = 2131951964;

  public static final int res7f1301b2 = 2131952050;

  public static final int res7f130326 = 2131952422;

  public static final int res7f13015d = 2131951965;

  public static final int res7f1301b3 = 2131952051;

  public static final int res7f130327 = 2131952423;

  public static final int res7f13015e = 2131951966;

  public static final int res7f1301b4 = 2131952052;

  public static final int res7f130328 = 2131952424;

  public static final int res7f13015f = 2131951967;

  public static final int res7f1301b5 = 2131952053;

  public static final int res7f130329 = 2131952425;

  public static final int res7f130160 = 2131951968;

  public static final int res7f1301b6 = 2131952054;

  public static final int res7f13035d = 2131952477;

  public static final int res7f130161 = 2131951969;

  public static final int res7f1301b7 = 2131952055;

  public static final int res7f13035f = 2131952479;

  public static final int res7f130162 = 2131951970;

  public static final int res7f1301b8 = 2131952056;

  public static final int res7f130360 = 2131952480;

  public static final int res7f13001c = 2131951644;

  public static final int res7f130163 = 2131951971;

  public static final int res7f1301b9 = 2131952057;

  public static final int res7f130362 = 2131952482;

  public static final int res7f1300ab = 2131951787;

  public static final int res7f130167 = 2131951975;

  public static final int res7f1301ba = 2131952058;

  public static final int res7f130363 = 2131952483;

  public static final int res7f1300ae = 2131951790;

  public static final int res7f130168 = 2131951976;

  public static final int res7f1301bb = 2131952059;

  public static final int res7f130364 = 2131952484;

  public static final int res7f1300b8 = 2131951800;

  public static final int res7f130169 = 2131951977;

  public static final int res7f1301bc = 2131952060;

  public static final int res7f130365 = 2131952485;

  public static final int res7f1300bb = 2131951803;

  public static final int res7f13016a = 2131951978;

  public static final int res7f1301bd = 2131952061;

  public static final int res7f130366 = 2131952486;

  public static final int res7f1300c7 = 2131951815;

  public static final int res7f13016b = 2131951979;

  public static final int res7f1301be = 2131952062;

  public static final int res7f130367 = 2131952487;

  public static final int res7f1300c9 = 2131951817;

  public static final int res7f13016c = 2131951980;

  public static final int res7f1301bf = 2131952063;

  public static final int res7f130369 = 2131952489;

  public static final int res7f13010a = 2131951882;

  public static final int res7f13016d = 2131951981;

  public static final int res7f1301c0 = 2131952064;

  public static final int res7f13036a = 2131952490;

  public static final int res7f13010b = 2131951883;

  public static final int res7f13016e = 2131951982;

  public static final int res7f1301c1 = 2131952065;

  public static final int res7f13036b = 2131952491;

  public static final int res7f13010c = 2131951884;

  public static final int res7f130172 = 2131951986;

  public static final int res7f1301c2 = 2131952066;

  public static final int res7f13036c = 2131952492;

  public static final int res7f13010d = 2131951885;

  public static final int res7f130173 = 2131951987;

  public static final int res7f1301c3 = 2131952067;

  public static final int res7f130370 = 2131952496;

  public static final int res7f130120 = 2131951904;

  public static final int res7f130174 = 2131951988;

  public static final int res7f1301c4 = 2131952068;

  public static final int res7f130371 = 2131952497;

  public static final int res7f130122 = 2131951906;

  public static final int res7f130175 = 2131951989;

  public static final int res7f1301c6 = 2131952070;

  public static final int res7f130374 = 2131952500;

  public static final int res7f130124 = 2131951908;

  public static final int res7f130176 = 2131951990;

  public static final int res7f1301c7 = 2131952071;

  public static final int res7f130375 = 2131952501;

  public static final int res7f130129 = 2131951913;

  public static final int res7f130177 = 2131951991;

  public static final int res7f1301c8 = 2131952072;

  public static final int res7f130376 = 2131952502;

  public static final int res7f13012a = 2131951914;

  public static final int res7f130178 = 2131951992;

  public static final int res7f1301c9 = 2131952073;

  public static final int res7f130377 = 2131952503;

  public static final int res7f13012b = 2131951915;

  public static final int res7f130179 = 2131951993;

  public static final int res7f1301ca = 2131952074;

  public static final int res7f130378 = 2131952504;

  public static final int res7f13012f = 2131951919;

  public static final int res7f13017a = 2131951994;

  public static final int res7f1301cb = 2131952075;

  public static final int res7f130138 = 2131951928;

  public static final int res7f13017b = 2131951995;

  public static final int res7f1301cc = 2131952076;

  public static final int res7f130139 = 2131951929;

  public static final int res7f13017c = 2131951996;

  public static final int res7f1301cd = 2131952077;

  public static final int res7f13013a = 2131951930;

  public static final int res7f13017e = 2131951998;

  public static final int res7f1301cf = 2131952079;

  public static final int res7f13013b = 2131951931;

  public static final int res7f130180 = 2131952000;

  public static final int res7f1301d0 = 2131952080;

  public static final int res7f130141 = 2131951937;

  public static final int res7f130183 = 2131952003;

  public static final int res7f1301d3 = 2131952083;

  public static final int res7f130142 = 2131951938;

  public static final int res7f130184 = 2131952004;

  public static final int res7f1301d6 = 2131952086;

  public static final int res7f130143 = 2131951939;

  public static final int res7f130188 = 2131952008;

  public static final int res7f13022a = 2131952170;

  public static final int res7f130144 = 2131951940;

  public static final int res7f13018b = 2131952011;

  public static final int res7f13028a = 2131952266;
  /**
   * From here on every field reads its value from the imported R class, so each one equals the id
   * R holds for the named string. SHOES_TRANSITION_NAME keeps constant-style capitals but is the
   * same kind of int id as the rest.
   */
  public static final int SHOES_TRANSITION_NAME = R.string.shoes_transition_name;
  public static final int back_alternate_description = R.string.back_alternate_description;
  public static final int back_description = R.string.back_description;
  /**
   * openWithTitle further down reads the same chooser_title id, so the two fields are
   * interchangeable.
   */
  public static final int chooserTitle = R.string.chooser_title;
  public static final int error = R.string.error;
  public static final int next_description = R.string.next_description;
  public static final int noNetwork = R.string.no_network;
  /**
   * Like the key_ fields below, this is the id of a string resource, not the key text; a caller
   * wanting the text has to resolve the id first.
   */
  public static final int prefKeyUnitSystem = R.string.pref_key_unit_system;
  /**
   * unit_miles further down reads this same id.
   */
  public static final int unitMiles = R.string.unit_miles;
  /**
   * unitImperial and unitMetric further down read these same two ids, so each of them equals its
   * partner here.
   */
  public static final int unitSystemImperial = R.string.unit_system_imperial;
  public static final int unitSystemMetric = R.string.unit_system_metric;
  /**
   * libraryCategory5k to libraryCategory42k below copy these four ids one for one, so each library
   * category field equals the matching category field.
   */
  public static final int best12Minutes = R.string.best_12_minutes;
  public static final int category5k = R.string.category_5k;
  public static final int category10k = R.string.category_10k;
  public static final int category21k = R.string.category_21k;
  public static final int category42k = R.string.category_42k;
  public static final int distanceKmFormat = R.string.distance_km_format;
  public static final int distanceMiFormat = R.string.distance_mi_format;
  /**
   * The unit fields come in metric and imperial pairs for distance, elevation, pace, speed and
   * weight, and a caller picks one member of each pair by unit system. weightUnitKg near the end
   * reads the same id as weightUnitMetric.
   */
  public static final int distanceUnitMetric = R.string.distance_unit_metric;
  public static final int distanceUnitImperial = R.string.distance_unit_imperial;
  public static final int elevationUnitMetric = R.string.elevation_unit_metric;
  public static final int elevationUnitImperial = R.string.elevation_unit_imperial;
  public static final int paceUnitMetric = R.string.pace_unit_metric;
  public static final int paceUnitImperial = R.string.pace_unit_imperial;
  public static final int speedUnitMetric = R.string.speed_unit_metric;
  public static final int speedUnitImperial = R.string.speed_unit_imperial;
  public static final int weightUnitMetric = R.string.weight_unit_metric;
  public static final int weightUnitImperial = R.string.weight_unit_imperial;
  /**
   * Five feel names numbered 1 to 5, each with its own id. No array is kept here, so code that
   * picks one by number has to map that number onto these fields itself.
   */
  public static final int feelName1 = R.string.feel_name_1;
  public static final int feelName2 = R.string.feel_name_2;
  public static final int feelName3 = R.string.feel_name_3;
  public static final int feelName4 = R.string.feel_name_4;
  public static final int feelName5 = R.string.feel_name_5;
  public static final int halfMarathon = R.string.half_marathon;
  public static final int marathon = R.string.marathon;
  /**
   * The library category fields add two ids of their own, all and my, to four ids shared with
   * category5k to category42k above.
   */
  public static final int libraryCategoryAll = R.string.library_category_all;
  public static final int libraryCategoryMy = R.string.library_category_my;
  public static final int libraryCategory5k = R.string.category_5k;
  public static final int libraryCategory10k = R.string.category_10k;
  public static final int libraryCategory21k = R.string.category_21k;
  public static final int libraryCategory42k = R.string.category_42k;
  /**
   * Nine run type ids, runTypeUnknown first, each reading a different resource; no order or index
   * is stored with them.
   */
  public static final int runTypeUnknown = R.string.run_type_unknown;
  public static final int runTypeRecovery = R.string.run_type_recovery;
  public static final int runTypeBase = R.string.run_type_base;
  public static final int runTypeLong = R.string.run_type_long;
  public static final int runTypeProgression = R.string.run_type_progression;
  public static final int runTypeFartlek = R.string.run_type_fartlek;
  public static final int runTypeHills = R.string.run_type_hills;
  public static final int runTypeTempo = R.string.run_type_tempo;
  public static final int runTypeIntervals = R.string.run_type_intervals;
  public static final int unitCm = R.string.unit_cm;
  public static final int unitFeet = R.string.unit_feet;
  public static final int unitInch = R.string.unit_inch;
  /**
   * These two repeat unitSystemMetric and unitSystemImperial above, and unit_miles repeats
   * unitMiles; only unit_kilometers adds a new id.
   */
  public static final int unitMetric = R.string.unit_system_metric;
  public static final int unitImperial = R.string.unit_system_imperial;
  public static final int unit_miles = R.string.unit_miles;
  public static final int unit_kilometers = R.string.unit_kilometers;
  /**
   * Each key_ field reads a different string id, so no two of them resolve through the same
   * resource entry.
   */
  public static final int key_analytics_enabled = R.string.key_analytics_enabled;
  public static final int key_birth_year = R.string.key_birth_year;
  public static final int key_country = R.string.key_country;
  public static final int key_dark_mode = R.string.key_dark_mode;
  public static final int key_default_workout = R.string.key_default_workout;
  public static final int key_distance_goal = R.string.key_distance_goal;
  public static final int key_distance_unit = R.string.key_distance_unit;
  public static final int key_email = R.string.key_email;
  public static final int key_first_day_of_week = R.string.key_first_day_of_week;
  public static final int key_gender = R.string.key_gender;
  public static final int key_marketing_opt_in = R.string.key_marketing_opt_in;
  public static final int key_name = R.string.key_name;
  public static final int key_notifications_enabled = R.string.key_notifications_enabled;
  public static final int key_reminders_enabled = R.string.key_reminders_enabled;
  public static final int key_sound_enabled = R.string.key_sound_enabled;
  public static final int key_step_goal = R.string.key_step_goal;
  public static final int key_target_weight = R.string.key_target_weight;
  public static final int key_use_metric_units = R.string.key_use_metric_units;
  public static final int key_vibration_enabled = R.string.key_vibration_enabled;
  public static final int key_weekly_goal = R.string.key_weekly_goal;
  public static final int key_workout_reminders = R.string.key_workout_reminders;
  /**
   * Eight gauge key ids, made of a top, bottom left, bottom center and bottom right slot for each
   * of two sets, run_free and run_training.
   */
  public static final int key_gauge_run_free_top = R.string.key_gauge_run_free_top;
  public static final int key_gauge_run_free_bottom_left = R.string.key_gauge_run_free_bottom_left;
  public static final int key_gauge_run_free_bottom_center = R.string.key_gauge_run_free_bottom_center;
  public static final int key_gauge_run_free_bottom_right = R.string.key_gauge_run_free_bottom_right;
  public static final int key_gauge_run_training_top = R.string.key_gauge_run_training_top;
  public static final int key_gauge_run_training_bottom_left = R.string.key_gauge_run_training_bottom_left;
  public static final int key_gauge_run_training_bottom_center = R.string.key_gauge_run_training_bottom_center;
  public static final int key_gauge_run_training_bottom_right = R.string.key_gauge_run_training_bottom_right;
  /**
   * Same id as chooserTitle above.
   */
  public static final int openWithTitle = R.string.chooser_title;
  public static final int cannotOpenLink = R.string.cannot_open_link;
  /**
   * These coach fields drop the coach_ prefix that their resource names carry, so search for the
   * resource name when tracing where a string is defined.
   */
  public static final int connection_lost = R.string.coach_connection_lost;
  public static final int connection_restored = R.string.coach_connection_restored;
  /**
   * count_one to count_four and count_other give five separate ids. No selection logic lives here,
   * so choosing among them by a number is left to the caller.
   */
  public static final int count_one = R.string.coach_count_one;
  public static final int count_two = R.string.coach_count_two;
  public static final int count_three = R.string.coach_count_three;
  public static final int count_four = R.string.coach_count_four;
  public static final int count_other = R.string.coach_count_other;
  public static final int summaryIntroText = R.string.coach_summary_intro;
  public static final int distanceLabelText = R.string.coach_distance_label;
  public static final int durationLabelText = R.string.coach_duration_label;
  public static final int paceLabelText = R.string.coach_pace_label;
  public static final int splitPaceLabelText = R.string.coach_split_pace_label;
  /**
   * next_zone_default stands apart from next_zone_1 to next_zone_4, which are numbered like the
   * four zone groups that follow.
   */
  public static final int next_zone_default = R.string.coach_next_zone_default;
  public static final int next_zone_1 = R.string.coach_next_zone_1;
  public static final int next_zone_2 = R.string.coach_next_zone_2;
  public static final int next_zone_3 = R.string.coach_next_zone_3;
  public static final int next_zone_4 = R.string.coach_next_zone_4;
  public static final int steadyPaceText = R.string.coach_steady_pace;
  /**
   * Zones 1 to 4 each have an alert, a rate and a hint id, twelve fields in all, and each reads
   * its own coach_zone resource.
   */
  public static final int zone1AlertText = R.string.coach_zone1_alert;
  public static final int zone1RateText = R.string.coach_zone1_rate;
  public static final int zone1HintText = R.string.coach_zone1_hint;
  public static final int zone2AlertText = R.string.coach_zone2_alert;
  public static final int zone2RateText = R.string.coach_zone2_rate;
  public static final int zone2HintText = R.string.coach_zone2_hint;
  public static final int zone3AlertText = R.string.coach_zone3_alert;
  public static final int zone3RateText = R.string.coach_zone3_rate;
  public static final int zone3HintText = R.string.coach_zone3_hint;
  public static final int zone4AlertText = R.string.coach_zone4_alert;
  public static final int zone4RateText = R.string.coach_zone4_rate;
  public static final int zone4HintText = R.string.coach_zone4_hint;
  public static final int workout_started = R.string.coach_workout_started;
  public static final int workout_paused = R.string.coach_workout_paused;
  public static final int workout_resumed = R.string.coach_workout_resumed;
  /**
   * Uses the fully qualified R, which is the same class as the imported R, so cardTransitionName
   * and bestTransitionName at the end of the class hold this same id.
   */
  public static final int transition_best = org.brimeria.R.string.transition_best;
    /**
     * The zone title and summary fields come in blue, green, yellow and red, and each reads its
     * own resource.
     */
    public static final int zoneBlueTitle = R.string.plansb_blue_title;
    public static final int zoneGreenTitle = R.string.plansb_green_title;
    public static final int zoneYellowTitle = R.string.plansb_yellow_title;
    public static final int zoneRedTitle = R.string.plansb_red_title;
    public static final int zoneBlueSummary = R.string.plansb_blue_summary;
    public static final int zoneGreenSummary = R.string.plansb_green_summary;
    public static final int zoneYellowSummary = R.string.plansb_yellow_summary;
    public static final int zoneRedSummary = R.string.plansb_red_summary;
    /**
     * All four zone label fields read plansb_zone_label, so they are equal and cannot be told
     * apart by id.
     */
    public static final int zoneBlueLabel = R.string.plansb_zone_label;
    public static final int zoneGreenLabel = R.string.plansb_zone_label;
    public static final int zoneYellowLabel = R.string.plansb_zone_label;
    public static final int zoneRedLabel = R.string.plansb_zone_label;
    /**
     * These three read plansb_ resources and are separate ids from distanceLabelText,
     * durationLabelText and paceLabelText above.
     */
    public static final int distanceLabel = R.string.plansb_distance;
    public static final int durationLabel = R.string.plansb_duration;
    public static final int paceLabel = R.string.plansb_pace;
    public static final int emptyZonesMessage = R.string.plansb_empty_zones;
    public static final int invalidArguments = R.string.plansb_invalid_arguments;
    /**
     * nextButtonTitle reads plansb_save, so the field name and the resource name differ when
     * searching for either.
     */
    public static final int nextButtonTitle = R.string.plansb_save;
    public static final int runTypeHeader = R.string.plansb_run_type;
    public static final int zoneOne = R.string.plansb_zone1;
    public static final int zoneTwo = R.string.plansb_zone2;
    public static final int zoneThree = R.string.plansb_zone3;
    public static final int zoneFour = R.string.plansb_zone4;
    public static final int zoneTitleFormat = R.string.plansb_zone_title;
    public static final int openRangeFormat = R.string.plansb_open_range;
    public static final int rangeFormat = R.string.plansb_range;
    public static final int zoneDistanceFormat = R.string.plansb_zone_distance;
  public static final int planDatesRange = R.string.plan_dates_range;
  public static final int planTrainingsCount = R.string.plan_trainings_count;
  /**
   * Four BMI category ids, then a value id and three period ids, each reading its own resource.
   */
  public static final int bmiUnderweight = R.string.bmi_underweight;
  public static final int bmiNormal = R.string.bmi_normal;
  public static final int bmiOverweight = R.string.bmi_overweight;
  public static final int bmiObese = R.string.bmi_obese;
  public static final int bmiValue = R.string.bmi_value;
  public static final int bmiPeriodMonth = R.string.bmi_period_month;
  public static final int bmiPeriodYear = R.string.bmi_period_year;
  public static final int bmiPeriodAll = R.string.bmi_period_all;
  /**
   * The no-subscription and subscription fields each read their own id, three for the
   * no-subscription case and three for an active subscription.
   */
  public static final int noSubscriptionTitle = R.string.no_subscription_title;
  public static final int noSubscriptionDetail = R.string.no_subscription_detail;
  public static final int noSubscriptionAction = R.string.no_subscription_action;
  public static final int subscriptionTitle = R.string.subscription_title;
  public static final int subscriptionStartedFormat = R.string.subscription_started_format;
  public static final int subscriptionAction = R.string.subscription_action;
  /**
   * The premium fields spell out the same R class in full. premiumDialogPositiveButton and
   * premiumDialogNeutralButton read the go_premium and watch_ad resources, whose names differ from
   * the field names.
   */
  public static final int premiumActiveTitle = org.brimeria.R.string.premium_active_title;
  public static final int premiumActiveMessage = org.brimeria.R.string.premium_active_message;
  public static final int premiumUnavailable = org.brimeria.R.string.premium_unavailable;
  public static final int monthlyPrice = org.brimeria.R.string.premium_monthly_price;
  public static final int yearlyPrice = org.brimeria.R.string.premium_yearly_price;
  public static final int premiumDialogTitle = org.brimeria.R.string.premium_dialog_title;
  public static final int premiumDialogMessage = org.brimeria.R.string.premium_dialog_message;
  public static final int premiumDialogPositiveButton = org.brimeria.R.string.premium_dialog_go_premium;
  public static final int premiumDialogNeutralButton = org.brimeria.R.string.premium_dialog_watch_ad;
  /**
   * Reads a hista_ resource; noGpsData and the two gpx fields below do the same.
   */
  public static final int heartRateUnit = R.string.hista_heart_rate_unit;
  public static final int heightLabelFeet = org.brimeria.R.string.height_label_feet;
  public static final int heightLabelInches = org.brimeria.R.string.height_label_inches;
  public static final int heightLabelCm = org.brimeria.R.string.height_label_cm;
  /**
   * Reads the same id as weightUnitMetric above, so the two fields are equal.
   */
  public static final int weightUnitKg = org.brimeria.R.string.weight_unit_metric;
  /**
   * Reads an rn_ resource, a prefix the field name leaves out.
   */
  public static final int notificationChannelName = R.string.rn_notification_channel;
  public static final int noGpsData = R.string.hista_no_gps_data;
  public static final int gpxSaveFailed = R.string.hista_gpx_save_failed;
  public static final int gpxShareFailed = R.string.hista_gpx_share_failed;
  /**
   * Both of these equal transition_best above, so all three fields hold one id.
   */
  public static final int cardTransitionName = R.string.transition_best;
  public static final int bestTransitionName = R.string.transition_best;
}
