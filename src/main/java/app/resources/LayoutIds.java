/*
 * Layout resource ids used to inflate the app's dialogs, toolbars, list items, charts and plan
 * builder views, as aliases of the app's R. Each field holds only the id, so layout changes are
 * made in the resource files, and a rename there must be repeated here.
 */
package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class LayoutIds {
  public static final int DIALOG_CONTENT = R.layout.dialog_content;
  public static final int actionItem = R.layout.action_item;
  public static final int basic_data_header_view = R.layout.basic_data_header_view;
  public static final int basic_item_view = R.layout.basic_item_view;
  public static final int plan_details_toolbar = R.layout.plan_details_toolbar;
  public static final int signInLayout = R.layout.sign_in_layout;
  public static final int standard_toolbar = R.layout.standard_toolbar;
  public static final int textItemLayout = R.layout.text_item_layout;
  public static final int progressDialog = R.layout.sync_progress_dialog;
    /**
     * This indented block points at plansb_ layouts. As elsewhere, the alias often differs from
     * the file name; for example, bottomSheet inflates plansb_day_sheet.
     */
    public static final int daysChipsView = R.layout.plansb_days_chips;
    public static final int pacebarStandardLayout = R.layout.plansb_pacebar_standard;
    public static final int pacebarMirrorLayout = R.layout.plansb_pacebar_mirror;
    public static final int layoutPacePicker = R.layout.plansb_pace_picker;
    public static final int mapLayout = R.layout.plansb_map;
    public static final int fragmentCustomRunCreator = R.layout.plansb_custom_run;
    public static final int itemTrainingZone = R.layout.plansb_item_custom_zone;
    public static final int zoneItem = R.layout.plansb_item_zone;
    public static final int bottomSheet = R.layout.plansb_day_sheet;
  public static final int userPlanView = R.layout.user_plan_view;
  public static final int bmiMarkerView = R.layout.bmi_marker_view;
  public static final int bmiView = R.layout.bmi_view;
  public static final int premiumInfoView = R.layout.premium_info_view;
  public static final int dialogBmiInfo = R.layout.dialog_bmi_info;
    public static final int user_plan_calendar_view = R.layout.user_plan_calendar_view;
  /**
   * recyclerList and editForm here are recycler_list and hista_edit_form. LayoutIds2 has fields
   * with the same names for plansb_ layouts, so a class importing both needs the package-qualified
   * name.
   */
  public static final int recyclerList = R.layout.recycler_list;
  public static final int cardItem = R.layout.card_item;
  /**
   * The fully qualified org.brimeria.R, here and on the height and weight pickers, is the same
   * class as the imported R.
   */
  public static final int fragmentPremium = org.brimeria.R.layout.fragment_premium;
  /**
   * chartMarker, chart_layout and chartLayout are three distinct hista_ layouts; the zone duration
   * chart and the standard bar chart are different files.
   */
  public static final int chartMarker = R.layout.hista_chart_marker;
  public static final int chart_layout = R.layout.hista_zone_duration_chart;
  public static final int layoutHeightPicker = org.brimeria.R.layout.dialog_height_picker;
  public static final int layoutWeightPicker = org.brimeria.R.layout.dialog_weight_picker;
  public static final int photoItemLayout = R.layout.photo_item_layout;
  public static final int moodPickerView = R.layout.rn_mood_picker_view;
  public static final int trainingSummary = R.layout.rn_training_summary;
  public static final int checkItem = R.layout.hista_check_item;
  public static final int editForm = R.layout.hista_edit_form;
  public static final int picker = R.layout.hista_picker;
  public static final int chartLayout = R.layout.hista_standard_bar_chart;
  public static final int noteItemLayout = R.layout.note_item_layout;
}
