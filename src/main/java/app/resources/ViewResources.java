/*
 * Gathers view ids as static int constants. A leading block of fixed literals under names that
 * carry no meaning of their own is followed by fields copying ids from R.id in the imported R
 * class under descriptive names, grouped by screen element. Each field is only an id; a view
 * lookup by id finds a view only inside a hierarchy that declares that id. Unlike the string
 * table, each named field here reads a different R.id entry.
 */
package app.resources;

import org.brimeria.R;

public abstract class ViewResources {
  /**
   * Every field from here down to res7f0a05e3 is a literal. Java copies such constants into each
   * caller at compile time, so changing one reaches a caller only after that caller is recompiled.
   * These values also do not change when the ids in R change.
   */
  public static final int res7f0a00c1 = 2131361985;

  public static final int res7f0a01b8 = 2131362232;

  public static final int res7f0a057a = 2131363194;

  public static final int res7f0a05e4 = 2131363300;

  public static final int res7f0a00c3 = 2131361987;

  public static final int res7f0a0223 = 2131362339;

  public static final int res7f0a057b = 2131363195;

  public static final int res7f0a05e7 = 2131363303;

  public static final int res7f0a00c4 = 2131361988;

  public static final int res7f0a0224 = 2131362340;

  public static final int res7f0a057d = 2131363197;

  public static final int res7f0a05e8 = 2131363304;

  public static final int res7f0a00c5 = 2131361989;

  public static final int res7f0a0228 = 2131362344;

  public static final int res7f0a057e = 2131363198;

  public static final int res7f0a00c6 = 2131361990;

  public static final int res7f0a0229 = 2131362345;

  public static final int res7f0a057f = 2131363199;

  public static final int res7f0a00c7 = 2131361991;

  public static final int res7f0a02eb = 2131362539;

  public static final int res7f0a0580 = 2131363200;

  public static final int res7f0a00c8 = 2131361992;

  public static final int res7f0a02ed = 2131362541;

  public static final int res7f0a0581 = 2131363201;

  public static final int res7f0a00ca = 2131361994;

  public static final int res7f0a02f0 = 2131362544;

  public static final int res7f0a0582 = 2131363202;

  public static final int res7f0a00cb = 2131361995;

  public static final int res7f0a02f1 = 2131362545;

  public static final int res7f0a0583 = 2131363203;

  public static final int res7f0a00cc = 2131361996;

  public static final int res7f0a02f2 = 2131362546;

  public static final int res7f0a0584 = 2131363204;

  public static final int res7f0a00ce = 2131361998;

  public static final int res7f0a02f3 = 2131362547;

  public static final int res7f0a0585 = 2131363205;

  public static final int res7f0a00cf = 2131361999;

  public static final int res7f0a02f4 = 2131362548;

  public static final int res7f0a0586 = 2131363206;

  public static final int res7f0a00d0 = 2131362000;

  public static final int res7f0a02f5 = 2131362549;

  public static final int res7f0a0587 = 2131363207;

  public static final int res7f0a00d2 = 2131362002;

  public static final int res7f0a02f8 = 2131362552;

  public static final int res7f0a0592 = 2131363218;

  public static final int res7f0a00d3 = 2131362003;

  public static final int res7f0a02f9 = 2131362553;

  public static final int res7f0a0593 = 2131363219;

  public static final int res7f0a00d4 = 2131362004;

  public static final int res7f0a02fa = 2131362554;

  public static final int res7f0a0594 = 2131363220;

  public static final int res7f0a00d6 = 2131362006;

  public static final int res7f0a02fb = 2131362555;

  public static final int res7f0a0595 = 2131363221;

  public static final int res7f0a00d7 = 2131362007;

  public static final int res7f0a02fc = 2131362556;

  public static final int res7f0a0597 = 2131363223;

  public static final int res7f0a00d8 = 2131362008;

  public static final int res7f0a02fd = 2131362557;

  public static final int res7f0a0599 = 2131363225;

  public static final int res7f0a0119 = 2131362073;

  public static final int res7f0a02fe = 2131362558;

  public static final int res7f0a059a = 2131363226;

  public static final int res7f0a011a = 2131362074;

  public static final int res7f0a02ff = 2131362559;

  public static final int res7f0a059b = 2131363227;

  public static final int res7f0a011e = 2131362078;

  public static final int res7f0a0300 = 2131362560;

  public static final int res7f0a059c = 2131363228;

  public static final int res7f0a011f = 2131362079;

  public static final int res7f0a0301 = 2131362561;

  public static final int res7f0a059d = 2131363229;

  public static final int res7f0a0120 = 2131362080;

  public static final int res7f0a0302 = 2131362562;

  public static final int res7f0a05a5 = 2131363237;

  public static final int res7f0a0121 = 2131362081;

  public static final int res7f0a0303 = 2131362563;

  public static final int res7f0a05a6 = 2131363238;

  public static final int res7f0a0122 = 2131362082;

  public static final int res7f0a0304 = 2131362564;

  public static final int res7f0a05a7 = 2131363239;

  public static final int res7f0a0046 = 2131361862;

  public static final int res7f0a0123 = 2131362083;

  public static final int res7f0a0305 = 2131362565;

  public static final int res7f0a05a8 = 2131363240;

  public static final int res7f0a0047 = 2131361863;

  public static final int res7f0a0125 = 2131362085;

  public static final int res7f0a0306 = 2131362566;

  public static final int res7f0a05a9 = 2131363241;

  public static final int res7f0a0048 = 2131361864;

  public static final int res7f0a0126 = 2131362086;

  public static final int res7f0a0307 = 2131362567;

  public static final int res7f0a05aa = 2131363242;

  public static final int res7f0a0049 = 2131361865;

  public static final int res7f0a0127 = 2131362087;

  public static final int res7f0a0309 = 2131362569;

  public static final int res7f0a05ad = 2131363245;

  public static final int res7f0a0089 = 2131361929;

  public static final int res7f0a0128 = 2131362088;

  public static final int res7f0a030a = 2131362570;

  public static final int res7f0a05ae = 2131363246;

  public static final int res7f0a008a = 2131361930;

  public static final int res7f0a0130 = 2131362096;

  public static final int res7f0a030b = 2131362571;

  public static final int res7f0a05af = 2131363247;

  public static final int res7f0a008b = 2131361931;

  public static final int res7f0a0131 = 2131362097;

  public static final int res7f0a030c = 2131362572;

  public static final int res7f0a05b0 = 2131363248;

  public static final int res7f0a008c = 2131361932;

  public static final int res7f0a0133 = 2131362099;

  public static final int res7f0a030d = 2131362573;

  public static final int res7f0a05b1 = 2131363249;

  public static final int res7f0a008d = 2131361933;

  public static final int res7f0a0134 = 2131362100;

  public static final int res7f0a0547 = 2131363143;

  public static final int res7f0a05b2 = 2131363250;

  public static final int res7f0a008e = 2131361934;

  public static final int res7f0a0135 = 2131362101;

  public static final int res7f0a0548 = 2131363144;

  public static final int res7f0a05b3 = 2131363251;

  public static final int res7f0a008f = 2131361935;

  public static final int res7f0a0136 = 2131362102;

  public static final int res7f0a054a = 2131363146;

  public static final int res7f0a05b4 = 2131363252;

  public static final int res7f0a0090 = 2131361936;

  public static final int res7f0a0137 = 2131362103;

  public static final int res7f0a054b = 2131363147;

  public static final int res7f0a05b5 = 2131363253;

  public static final int res7f0a0091 = 2131361937;

  public static final int res7f0a0138 = 2131362104;

  public static final int res7f0a054c = 2131363148;

  public static final int res7f0a05b6 = 2131363254;

  public static final int res7f0a0092 = 2131361938;

  public static final int res7f0a0139 = 2131362105;

  public static final int res7f0a054d = 2131363149;

  public static final int res7f0a05b7 = 2131363255;

  public static final int res7f0a0093 = 2131361939;

  public static final int res7f0a013a = 2131362106;

  public static final int res7f0a0550 = 2131363152;

  public static final int res7f0a05b8 = 2131363256;

  public static final int res7f0a00aa = 2131361962;

  public static final int res7f0a013b = 2131362107;

  public static final int res7f0a0551 = 2131363153;

  public static final int res7f0a05b9 = 2131363257;

  public static final int res7f0a00ab = 2131361963;

  public static final int res7f0a013c = 2131362108;

  public static final int res7f0a0552 = 2131363154;

  public static final int res7f0a05ba = 2131363258;

  public static final int res7f0a00ac = 2131361964;

  public static final int res7f0a013d = 2131362109;

  public static final int res7f0a056e = 2131363182;

  public static final int res7f0a05bb = 2131363259;

  public static final int res7f0a00ad = 2131361965;

  public static final int res7f0a013f = 2131362111;

  public static final int res7f0a056f = 2131363183;

  public static final int res7f0a05bc = 2131363260;

  public static final int res7f0a00ae = 2131361966;

  public static final int res7f0a0140 = 2131362112;

  public static final int res7f0a0572 = 2131363186;

  public static final int res7f0a05bd = 2131363261;

  public static final int res7f0a00af = 2131361967;

  public static final int res7f0a0141 = 2131362113;

  public static final int res7f0a0573 = 2131363187;

  public static final int res7f0a05be = 2131363262;

  public static final int res7f0a00b0 = 2131361968;

  public static final int res7f0a017b = 2131362171;

  public static final int res7f0a0574 = 2131363188;

  public static final int res7f0a05cd = 2131363277;

  public static final int res7f0a00b1 = 2131361969;

  public static final int res7f0a017d = 2131362173;

  public static final int res7f0a0575 = 2131363189;

  public static final int res7f0a05d1 = 2131363281;

  public static final int res7f0a00b2 = 2131361970;

  public static final int res7f0a01b5 = 2131362229;

  public static final int res7f0a0576 = 2131363190;

  public static final int res7f0a05d2 = 2131363282;

  public static final int res7f0a00be = 2131361982;

  public static final int res7f0a01b6 = 2131362230;

  public static final int res7f0a0578 = 2131363192;

  public static final int res7f0a05e2 = 2131363298;

  public static final int res7f0a00c0 = 2131361984;

  public static final int res7f0a01b7 = 2131362231;

  public static final int res7f0a0579 = 2131363193;

  public static final int res7f0a05e3 = 2131363299;
  /**
   * From here every field reads R.id. Many field names differ from their resource names, so trace
   * a field by the resource name on its right-hand side.
   */
  public static final int actionItemButton = R.id.action_item_button;
  public static final int actionItemIcon = R.id.action_item_icon;
  public static final int actionItemSubtitle = R.id.action_item_subtitle;
  public static final int actionItemTitle = R.id.action_item_title;
  /**
   * Three label and value pairs for the basic data header: first, second and third.
   */
  public static final int basic_data_header_first_label = R.id.basic_data_header_first_label;
  public static final int basic_data_header_first_value = R.id.basic_data_header_first_value;
  public static final int basic_data_header_second_label = R.id.basic_data_header_second_label;
  public static final int basic_data_header_second_value = R.id.basic_data_header_second_value;
  public static final int basic_data_header_third_label = R.id.basic_data_header_third_label;
  public static final int basic_data_header_third_value = R.id.basic_data_header_third_value;
  public static final int basic_item_first_icon = R.id.basic_item_first_icon;
  public static final int basic_item_first_text = R.id.basic_item_first_text;
  /**
   * Back and more each have a button id and an icon id, plus one title id.
   */
  public static final int plan_details_back_button = R.id.plan_details_back_button;
  public static final int plan_details_back_icon = R.id.plan_details_back_icon;
  public static final int plan_details_more_button = R.id.plan_details_more_button;
  public static final int plan_details_more_icon = R.id.plan_details_more_icon;
  public static final int plan_details_title = R.id.plan_details_title;
  /**
   * The two sign-in button ids read resources whose names match the field names.
   */
  public static final int primarySignInButton = R.id.primary_sign_in_button;
  public static final int secondarySignInButton = R.id.secondary_sign_in_button;
  /**
   * The standard toolbar ids cover back, next, a separate next icon button and the title.
   */
  public static final int standard_toolbar_back_button = R.id.standard_toolbar_back_button;
  public static final int standard_toolbar_next_button = R.id.standard_toolbar_next_button;
  public static final int standard_toolbar_next_icon_button = R.id.standard_toolbar_next_icon_button;
  public static final int standard_toolbar_title = R.id.standard_toolbar_title;
  public static final int textItemHeader = R.id.text_item_header;
  public static final int textItemText = R.id.text_item_text;
  /**
   * progressIndicator and progressText read sync_ ids, a prefix the field names leave out.
   */
  public static final int progressIndicator = R.id.sync_progress_indicator;
  public static final int progressText = R.id.sync_progress_text;
    /**
     * Seven day chips numbered 1 to 7. No array is kept, so code that indexes days from 0 has to
     * map index 0 to dayChip1 and index 6 to dayChip7 itself.
     */
    public static final int dayChip1 = R.id.plansb_day_chip1;
    public static final int dayChip2 = R.id.plansb_day_chip2;
    public static final int dayChip3 = R.id.plansb_day_chip3;
    public static final int dayChip4 = R.id.plansb_day_chip4;
    public static final int dayChip5 = R.id.plansb_day_chip5;
    public static final int dayChip6 = R.id.plansb_day_chip6;
    public static final int dayChip7 = R.id.plansb_day_chip7;
    /**
     * The standard bar ids cover gray, blue, green, yellow and red, while the pace ids that follow
     * cover only blue, green, yellow and red. A loop pairing bars with paces therefore has one bar
     * more than it has paces.
     */
    public static final int standardBarGray = R.id.plansb_std_bar_gray;
    public static final int standardBarBlue = R.id.plansb_std_bar_blue;
    public static final int standardBarGreen = R.id.plansb_std_bar_green;
    public static final int standardBarYellow = R.id.plansb_std_bar_yellow;
    public static final int standardBarRed = R.id.plansb_std_bar_red;
    public static final int standardPaceBlue = R.id.plansb_std_pace_blue;
    public static final int standardPaceGreen = R.id.plansb_std_pace_green;
    public static final int standardPaceYellow = R.id.plansb_std_pace_yellow;
    public static final int standardPaceRed = R.id.plansb_std_pace_red;
    /**
     * The mirror ids repeat the standard set colour for colour, reading mir_ resources instead of
     * std_.
     */
    public static final int mirrorBarGray = R.id.plansb_mir_bar_gray;
    public static final int mirrorBarBlue = R.id.plansb_mir_bar_blue;
    public static final int mirrorBarGreen = R.id.plansb_mir_bar_green;
    public static final int mirrorBarYellow = R.id.plansb_mir_bar_yellow;
    public static final int mirrorBarRed = R.id.plansb_mir_bar_red;
    public static final int mirrorPaceBlue = R.id.plansb_mir_pace_blue;
    public static final int mirrorPaceGreen = R.id.plansb_mir_pace_green;
    public static final int mirrorPaceYellow = R.id.plansb_mir_pace_yellow;
    public static final int mirrorPaceRed = R.id.plansb_mir_pace_red;
    /**
     * The pace picker group reads pp_ ids: the picker, a primary label, a secondary label and a
     * unit label.
     */
    public static final int pacePicker = R.id.plansb_pp_picker;
    public static final int pacePrimaryLabel = R.id.plansb_pp_primary;
    public static final int paceSecondaryLabel = R.id.plansb_pp_secondary;
    public static final int paceUnitLabel = R.id.plansb_pp_unit;
    public static final int mapView = R.id.plansb_map_view;
    /**
     * These six share the cr_ prefix in their resource names: toolbar, run type item, data header,
     * zones image, zones list and add button.
     */
    public static final int toolbar = R.id.plansb_cr_toolbar;
    public static final int runTypeItem = R.id.plansb_cr_type;
    public static final int dataHeader = R.id.plansb_cr_header;
    public static final int zonesImage = R.id.plansb_cr_zones_image;
    public static final int zonesList = R.id.plansb_cr_zones;
    public static final int addZoneButton = R.id.plansb_cr_add;
    /**
     * The cz_ ids cover an icon, a zone button, a time view and a drag handle.
     */
    public static final int zoneIcon = R.id.plansb_cz_icon;
    public static final int zoneButton = R.id.plansb_cz_zone;
    public static final int zoneTime = R.id.plansb_cz_time;
    public static final int dragHandle = R.id.plansb_cz_drag;
    /**
     * The z_ ids cover a colour bar and name, value and distance texts.
     */
    public static final int zoneColorBar = R.id.plansb_z_bar;
    public static final int zoneNameText = R.id.plansb_z_name;
    public static final int zoneValueText = R.id.plansb_z_value;
    public static final int zoneDistanceText = R.id.plansb_z_distance;
    /**
     * The bottomSheet fields read ds_ ids, a prefix the field names do not show.
     */
    public static final int bottomSheetHeader = R.id.plansb_ds_header;
    public static final int bottomSheetDragHandle = R.id.plansb_ds_drag;
    public static final int bottomSheetList = R.id.plansb_ds_list;
    public static final int bottomSheetTitle = R.id.plansb_ds_title;
    public static final int bottomSheetAvatar = R.id.plansb_ds_avatar;
  /**
   * The four user plan ids cover the item view, its text and a primary and a secondary button.
   */
  public static final int userPlanItemView = R.id.user_plan_item_view;
  public static final int userPlanText = R.id.user_plan_text;
  public static final int userPlanPrimaryButton = R.id.user_plan_primary_button;
  public static final int userPlanSecondaryButton = R.id.user_plan_secondary_button;
  /**
   * The BMI ids cover an info button, value, category and placeholder texts, a chart with its
   * icon, and a data size button.
   */
  public static final int bmiInfoButton = R.id.bmi_info_button;
  public static final int bmiValueText = R.id.bmi_value_text;
  public static final int bmiCategoryText = R.id.bmi_category_text;
  public static final int bmiPlaceholderText = R.id.bmi_placeholder_text;
  public static final int bmiChart = R.id.bmi_chart;
  public static final int bmiChartIcon = R.id.bmi_chart_icon;
  public static final int bmiDataSizeButton = R.id.bmi_data_size_button;
  /**
   * The premium info ids cover a title, a detail text and an action.
   */
  public static final int premiumInfoTitle = R.id.premium_info_title;
  public static final int premiumInfoDetail = R.id.premium_info_detail;
  public static final int premiumInfoAction = R.id.premium_info_action;
  /**
   * Two link ids for BMI, one English and one localized.
   */
  public static final int bmiEnglishLink = R.id.bmi_english_link;
  public static final int bmiLocalizedLink = R.id.bmi_localized_link;
  public static final int markerValueText = R.id.marker_value_text;
  public static final int markerDateText = R.id.marker_date_text;
    /**
     * The calendar view itself uses the user_plan prefix, while the ids inside it, from dayText
     * on, use calendar_.
     */
    public static final int user_plan_calendar = R.id.user_plan_calendar;
    /**
     * dayText reads calendar_day_text, and the month title and the previous and next month buttons
     * read calendar_ ids as well.
     */
    public static final int dayText = R.id.calendar_day_text;
    public static final int monthTitle = R.id.calendar_month_title;
    public static final int previousMonthButton = R.id.calendar_previous_month;
    public static final int nextMonthButton = R.id.calendar_next_month;
    /**
     * Seven day-of-week ids numbered 1 to 7; nothing here fixes which weekday is first.
     */
    public static final int dayOfWeek1 = R.id.calendar_day_of_week_1;
    public static final int dayOfWeek2 = R.id.calendar_day_of_week_2;
    public static final int dayOfWeek3 = R.id.calendar_day_of_week_3;
    public static final int dayOfWeek4 = R.id.calendar_day_of_week_4;
    public static final int dayOfWeek5 = R.id.calendar_day_of_week_5;
    public static final int dayOfWeek6 = R.id.calendar_day_of_week_6;
    public static final int dayOfWeek7 = R.id.calendar_day_of_week_7;
  /**
   * The recycler list ids cover a barrier, a button, a title, a subtitle and the list itself.
   */
  public static final int recyclerListBarrier = R.id.recycler_list_barrier;
  public static final int recyclerListButton = R.id.recycler_list_button;
  public static final int recyclerListTitle = R.id.recycler_list_title;
  public static final int recyclerListSubtitle = R.id.recycler_list_subtitle;
  public static final int recyclerListList = R.id.recycler_list_list;
  /**
   * The card item ids cover an image, a selected marker, a title and a subtitle.
   */
  public static final int cardItemImage = R.id.card_item_image;
  public static final int cardItemSelected = R.id.card_item_selected;
  public static final int cardItemTitle = R.id.card_item_title;
  public static final int cardItemSubtitle = R.id.card_item_subtitle;
  /**
   * These four spell out the same R class in full, with a card and a price id for each of month
   * and year.
   */
  public static final int monthCard = org.brimeria.R.id.premium_month_card;
  public static final int yearCard = org.brimeria.R.id.premium_year_card;
  public static final int monthPrice = org.brimeria.R.id.premium_month_price;
  public static final int yearPrice = org.brimeria.R.id.premium_year_price;
  /**
   * barrier reads the bare barrier id, separate from recycler_list_barrier above.
   */
  public static final int barrier = R.id.barrier;
  public static final int markerIcon = R.id.marker_icon;
  public static final int markerLabel = R.id.marker_label;
  /**
   * Five zones, each with a duration text, a percent text and a bar view, fifteen fields in all,
   * with zone numbers starting at 1.
   */
  public static final int text_zone_1_duration = R.id.text_zone_1_duration;
  public static final int text_zone_1_percent = R.id.text_zone_1_percent;
  public static final int view_zone_1_bar = R.id.view_zone_1_bar;
  public static final int text_zone_2_duration = R.id.text_zone_2_duration;
  public static final int text_zone_2_percent = R.id.text_zone_2_percent;
  public static final int view_zone_2_bar = R.id.view_zone_2_bar;
  public static final int text_zone_3_duration = R.id.text_zone_3_duration;
  public static final int text_zone_3_percent = R.id.text_zone_3_percent;
  public static final int view_zone_3_bar = R.id.view_zone_3_bar;
  public static final int text_zone_4_duration = R.id.text_zone_4_duration;
  public static final int text_zone_4_percent = R.id.text_zone_4_percent;
  public static final int view_zone_4_bar = R.id.view_zone_4_bar;
  public static final int text_zone_5_duration = R.id.text_zone_5_duration;
  public static final int text_zone_5_percent = R.id.text_zone_5_percent;
  public static final int view_zone_5_bar = R.id.view_zone_5_bar;
  /**
   * The fully qualified R again. The height group has two pickers and two labels, and the weight
   * group has two pickers, a unit label and a decimal separator.
   */
  public static final int heightValuePicker = org.brimeria.R.id.height_picker_value;
  public static final int heightInchesPicker = org.brimeria.R.id.height_picker_inches;
  public static final int heightPrimaryLabel = org.brimeria.R.id.height_picker_primary_label;
  public static final int heightSecondaryLabel = org.brimeria.R.id.height_picker_secondary_label;
  public static final int weightWholePicker = org.brimeria.R.id.weight_picker_whole;
  public static final int weightDecimalPicker = org.brimeria.R.id.weight_picker_decimal;
  public static final int weightUnitLabel = org.brimeria.R.id.weight_picker_unit_label;
  public static final int weightDecimalSeparator = org.brimeria.R.id.weight_picker_decimal_separator;
  /**
   * The photo item ids cover an image, a header and a text.
   */
  public static final int photoItemImage = R.id.photo_item_image;
  public static final int photoItemHeader = R.id.photo_item_header;
  public static final int photoItemText = R.id.photo_item_text;
  /**
   * Five mood buttons numbered 1 to 5 read rn_mood_button ids.
   */
  public static final int moodButton1 = R.id.rn_mood_button_1;
  public static final int moodButton2 = R.id.rn_mood_button_2;
  public static final int moodButton3 = R.id.rn_mood_button_3;
  public static final int moodButton4 = R.id.rn_mood_button_4;
  public static final int moodButton5 = R.id.rn_mood_button_5;
  /**
   * The summary fields read rn_summary_ ids; summaryEndState and summaryMotionLayout read the
   * shorter names rn_summary_end and rn_summary_motion.
   */
  public static final int summaryActionButton = R.id.rn_summary_action;
  public static final int summaryAppBar = R.id.rn_summary_app_bar;
  public static final int summaryBackdrop = R.id.rn_summary_backdrop;
  public static final int summaryDataHeader = R.id.rn_summary_data_header;
  public static final int summaryEndState = R.id.rn_summary_end;
  public static final int summaryMotionLayout = R.id.rn_summary_motion;
  public static final int summaryRunType = R.id.rn_summary_run_type;
  public static final int summaryToolbar = R.id.rn_summary_toolbar;
  public static final int summaryZoneImage = R.id.rn_summary_zone_image;
  public static final int summaryZoneList = R.id.rn_summary_zone_list;
  /**
   * barChart reads the bare bar_chart id; the check item ids that follow cover a check box, a
   * title and a subtitle.
   */
  public static final int barChart = R.id.bar_chart;
  public static final int checkItemCheckBox = R.id.check_item_check_box;
  public static final int checkItemTitle = R.id.check_item_title;
  public static final int checkItemSubtitle = R.id.check_item_subtitle;
  /**
   * The edit form ids cover a title, a subtitle, a status, an icon, and an input layout with its
   * input field.
   */
  public static final int editFormTitle = R.id.edit_form_title;
  public static final int editFormSubtitle = R.id.edit_form_subtitle;
  public static final int editFormStatus = R.id.edit_form_status;
  public static final int editFormIcon = R.id.edit_form_icon;
  public static final int editFormInputLayout = R.id.edit_form_input_layout;
  public static final int editFormInputField = R.id.edit_form_input_field;
  /**
   * The picker ids come as picker and text pairs for hours, minutes and seconds, plus a unit
   * picker and its text.
   */
  public static final int pickerTitle = R.id.picker_title;
  public static final int pickerSubtitle = R.id.picker_subtitle;
  public static final int pickerHoursPicker = R.id.picker_hours_picker;
  public static final int pickerHoursText = R.id.picker_hours_text;
  public static final int pickerMinutesPicker = R.id.picker_minutes_picker;
  public static final int pickerMinutesText = R.id.picker_minutes_text;
  public static final int pickerSecondsPicker = R.id.picker_seconds_picker;
  public static final int pickerSecondsText = R.id.picker_seconds_text;
  public static final int pickerUnit = R.id.picker_unit;
  public static final int pickerUnitText = R.id.picker_unit_text;
  /**
   * The note item ids cover a header and a text.
   */
  public static final int noteItemHeader = R.id.note_item_header;
  public static final int noteItemText = R.id.note_item_text;
}
