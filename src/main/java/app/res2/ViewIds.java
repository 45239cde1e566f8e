/*
 * Collects int view ids under short names of two kinds: lettered groups bound to fixed literals,
 * and descriptive names bound to fields of org.brimeria.R. The literals are compile-time
 * constants, so a caller keeps the copied value until it is recompiled, while the R-bound names
 * take their value from R rather than from this file. Each letter A to Z has a first id and a
 * Second id. A Third id exists for every lower letter but only for upper A through K. All literal
 * values are distinct, and within each column they rise with the letter, though not always by one.
 */
package app.res2;

import org.brimeria.R;

/** Resource ids. */
public abstract class ViewIds {
    /**
     * Upper first ids run 2131362261 to 2131362264 for A to D; E resumes at 2131362266, so no
     * constant here holds 2131362265.
     */
    public static final int viewIdA = 2131362261;
    /**
     * Upper Second ids for A through N are consecutive, 2131362321 to 2131362334, directly after
     * lowerViewIdZSecond at 2131362320.
     */
    public static final int viewIdASecond = 2131362321;
    /**
     * Third ids for A to C are 2131362996 to 2131362998, but D's is 2131363269, so a Third id
     * cannot be computed by adding one offset to the first id (A differs by 735, D by 3005).
     */
    public static final int viewIdAThird = 2131362996;

    public static final int viewIdB = 2131362262;
    public static final int viewIdBSecond = 2131362322;
    public static final int viewIdBThird = 2131362997;

    public static final int viewIdC = 2131362263;
    public static final int viewIdCSecond = 2131362323;
    public static final int viewIdCThird = 2131362998;

    public static final int viewIdD = 2131362264;
    public static final int viewIdDSecond = 2131362324;
    public static final int viewIdDThird = 2131363269;

    /**
     * E's first id sits two above D's, yet its Second 2131362325 is only one above D's 2131362324,
     * so first and Second ids are not a fixed distance apart.
     */
    public static final int viewIdE = 2131362266;
    public static final int viewIdESecond = 2131362325;
    public static final int viewIdEThird = 2131363270;

    public static final int viewIdF = 2131362267;
    public static final int viewIdFSecond = 2131362326;
    public static final int viewIdFThird = 2131363271;

    public static final int viewIdG = 2131362268;
    public static final int viewIdGSecond = 2131362327;
    public static final int viewIdGThird = 2131363272;

    public static final int viewIdH = 2131362269;
    public static final int viewIdHSecond = 2131362328;
    public static final int viewIdHThird = 2131363273;

    public static final int viewIdI = 2131362270;
    public static final int viewIdISecond = 2131362329;
    public static final int viewIdIThird = 2131363274;

    public static final int viewIdJ = 2131362271;
    public static final int viewIdJSecond = 2131362330;
    public static final int viewIdJThird = 2131363275;

    public static final int viewIdK = 2131362272;
    public static final int viewIdKSecond = 2131362331;
    public static final int viewIdKThird = 2131363276;

    /**
     * From L on, upper letters have no Third constant.
     */
    public static final int viewIdL = 2131362273;
    public static final int viewIdLSecond = 2131362332;

    public static final int viewIdM = 2131362274;
    public static final int viewIdMSecond = 2131362333;

    public static final int viewIdN = 2131362275;
    public static final int viewIdNSecond = 2131362334;

    public static final int viewIdO = 2131362276;
    /**
     * O's Second jumps from N's 2131362334 to 2131362574, starting a second run that reaches
     * 2131362587 at Z.
     */
    public static final int viewIdOSecond = 2131362574;

    public static final int viewIdP = 2131362277;
    public static final int viewIdPSecond = 2131362575;

    public static final int viewIdQ = 2131362278;
    public static final int viewIdQSecond = 2131362576;

    public static final int viewIdR = 2131362279;
    /**
     * R's Second skips 2131362577 and 2131362578 after Q's 2131362576, the only gap in the O to Z
     * Second run.
     */
    public static final int viewIdRSecond = 2131362579;

    public static final int viewIdS = 2131362280;
    public static final int viewIdSSecond = 2131362580;

    public static final int viewIdT = 2131362281;
    public static final int viewIdTSecond = 2131362581;

    public static final int viewIdU = 2131362282;
    public static final int viewIdUSecond = 2131362582;

    public static final int viewIdV = 2131362283;
    public static final int viewIdVSecond = 2131362583;

    public static final int viewIdW = 2131362284;
    public static final int viewIdWSecond = 2131362584;

    public static final int viewIdX = 2131362285;
    public static final int viewIdXSecond = 2131362585;

    public static final int viewIdY = 2131362286;
    public static final int viewIdYSecond = 2131362586;

    public static final int viewIdZ = 2131362287;
    /**
     * Z closes the upper groups; lowerViewIdAThird continues at the next value, 2131362588.
     */
    public static final int viewIdZSecond = 2131362587;

    /**
     * Lower first ids run from 2131362234 at A to 2131362260 at Z, just below upper A; the one gap
     * is 2131362248, between N and O.
     */
    public static final int lowerViewIdA = 2131362234;
    /**
     * Lower Second ids rise from 2131362288 but skip values, for example C is 2131362290 and D is
     * 2131362293, so they cannot be derived from the letter's position.
     */
    public static final int lowerViewIdASecond = 2131362288;
    /**
     * Lower Third ids start right after viewIdZSecond and climb in several runs up to 2131362994
     * at Z.
     */
    public static final int lowerViewIdAThird = 2131362588;

    public static final int lowerViewIdB = 2131362235;
    public static final int lowerViewIdBSecond = 2131362289;
    public static final int lowerViewIdBThird = 2131362589;

    public static final int lowerViewIdC = 2131362236;
    public static final int lowerViewIdCSecond = 2131362290;
    public static final int lowerViewIdCThird = 2131362590;

    public static final int lowerViewIdD = 2131362237;
    public static final int lowerViewIdDSecond = 2131362293;
    public static final int lowerViewIdDThird = 2131362591;

    public static final int lowerViewIdE = 2131362238;
    public static final int lowerViewIdESecond = 2131362294;
    public static final int lowerViewIdEThird = 2131362592;

    public static final int lowerViewIdF = 2131362239;
    public static final int lowerViewIdFSecond = 2131362295;
    public static final int lowerViewIdFThird = 2131362593;

    public static final int lowerViewIdG = 2131362240;
    public static final int lowerViewIdGSecond = 2131362297;
    public static final int lowerViewIdGThird = 2131362594;

    public static final int lowerViewIdH = 2131362241;
    public static final int lowerViewIdHSecond = 2131362298;
    /**
     * H's Third 2131362794 starts a new run after G's 2131362594, rising by one through L's
     * 2131362798.
     */
    public static final int lowerViewIdHThird = 2131362794;

    public static final int lowerViewIdI = 2131362242;
    public static final int lowerViewIdISecond = 2131362301;
    public static final int lowerViewIdIThird = 2131362795;

    public static final int lowerViewIdJ = 2131362243;
    public static final int lowerViewIdJSecond = 2131362302;
    public static final int lowerViewIdJThird = 2131362796;

    public static final int lowerViewIdK = 2131362244;
    public static final int lowerViewIdKSecond = 2131362304;
    public static final int lowerViewIdKThird = 2131362797;

    public static final int lowerViewIdL = 2131362245;
    public static final int lowerViewIdLSecond = 2131362305;
    public static final int lowerViewIdLThird = 2131362798;

    public static final int lowerViewIdM = 2131362246;
    public static final int lowerViewIdMSecond = 2131362306;
    public static final int lowerViewIdMThird = 2131362833;

    public static final int lowerViewIdN = 2131362247;
    public static final int lowerViewIdNSecond = 2131362307;
    public static final int lowerViewIdNThird = 2131362834;

    public static final int lowerViewIdO = 2131362249;
    public static final int lowerViewIdOSecond = 2131362308;
    public static final int lowerViewIdOThird = 2131362835;

    public static final int lowerViewIdP = 2131362250;
    public static final int lowerViewIdPSecond = 2131362309;
    /**
     * P, Q and R Thirds are 2131362940, 2131362942 and 2131362943, so 2131362941 is held by no
     * constant here.
     */
    public static final int lowerViewIdPThird = 2131362940;

    public static final int lowerViewIdQ = 2131362251;
    public static final int lowerViewIdQSecond = 2131362310;
    public static final int lowerViewIdQThird = 2131362942;

    public static final int lowerViewIdR = 2131362252;
    public static final int lowerViewIdRSecond = 2131362312;
    public static final int lowerViewIdRThird = 2131362943;

    public static final int lowerViewIdS = 2131362253;
    public static final int lowerViewIdSSecond = 2131362313;
    /**
     * S's Third is 2131362982; T through X then run from 2131362987 to 2131362991, and Y skips to
     * 2131362993.
     */
    public static final int lowerViewIdSThird = 2131362982;

    public static final int lowerViewIdT = 2131362254;
    public static final int lowerViewIdTSecond = 2131362314;
    public static final int lowerViewIdTThird = 2131362987;

    public static final int lowerViewIdU = 2131362255;
    public static final int lowerViewIdUSecond = 2131362315;
    public static final int lowerViewIdUThird = 2131362988;

    public static final int lowerViewIdV = 2131362256;
    public static final int lowerViewIdVSecond = 2131362316;
    public static final int lowerViewIdVThird = 2131362989;

    public static final int lowerViewIdW = 2131362257;
    public static final int lowerViewIdWSecond = 2131362317;
    public static final int lowerViewIdWThird = 2131362990;

    public static final int lowerViewIdX = 2131362258;
    public static final int lowerViewIdXSecond = 2131362318;
    public static final int lowerViewIdXThird = 2131362991;

    public static final int lowerViewIdY = 2131362259;
    public static final int lowerViewIdYSecond = 2131362319;
    public static final int lowerViewIdYThird = 2131362993;

    public static final int lowerViewIdZ = 2131362260;
    public static final int lowerViewIdZSecond = 2131362320;
    public static final int lowerViewIdZThird = 2131362994;
    /**
     * From here each name reads a field of R instead of a literal, so its value follows R and
     * never appears in this file.
     */
    public static final int planLibraryTabLayout = R.id.plan_library_tab_layout;
    public static final int planLibraryViewPager = R.id.plan_library_view_pager;
    public static final int planLibraryFab = R.id.plan_library_fab;
    public static final int planLibraryList = R.id.plan_library_list;
    public static final int planThumb = R.id.plan_thumb;
    public static final int planName = R.id.plan_name;
    public static final int planAuthor = R.id.plan_author;
    public static final int planCategory = R.id.plan_category;
    public static final int planPop = R.id.plan_pop;
    public static final int planSectionHeader = R.id.plan_section_header;
    public static final int planSectionList = R.id.plan_section_list;
    /**
     * The short names drop the prefixes of their R fields, so recyclerView resolves to
     * plan_reviews_list, not a generic list id.
     */
    public static final int recyclerView = R.id.plan_reviews_list;
    public static final int ratingView = R.id.plan_header_rating_view;
    /**
     * Header ids (ratingView, actionButton, promptView, menuButton) and review ids (ratingBar,
     * reviewText, dateText, reviewUserName) interleave, so declaration order does not separate the
     * two sets.
     */
    public static final int actionButton = R.id.plan_header_action;
    public static final int ratingBar = R.id.plan_review_rating_bar;
    public static final int promptView = R.id.plan_header_prompt;
    public static final int reviewText = R.id.plan_review_text;
    public static final int dateText = R.id.plan_review_date;
    public static final int menuButton = R.id.plan_header_menu;
    public static final int reviewUserName = R.id.plan_review_user_name;
    public static final int trainingIcon = R.id.training_item_icon;
    public static final int trainingWeek = R.id.training_item_week;
    public static final int trainingRunType = R.id.training_item_run_type;
    public static final int trainingDuration = R.id.training_item_duration;
    public static final int trainingZones = R.id.training_item_zones;
    /**
     * These three bind to plan_action fields, whereas menuAction below binds to the separate
     * plan_review_action_edit field.
     */
    public static final int actionShare = R.id.plan_action_share;
    public static final int actionEdit = R.id.plan_action_edit;
    public static final int actionDelete = R.id.plan_action_delete;
    public static final int menuAction = R.id.plan_review_action_edit;
    /**
     * toolbar, scrollView, reviewInput and dateLabel resolve to plan_rating fields despite their
     * generic names.
     */
    public static final int toolbar = R.id.plan_rating_toolbar;
    public static final int scrollView = R.id.plan_rating_scroll;
    public static final int reviewInput = R.id.plan_rating_review_input;
    public static final int dateLabel = R.id.plan_rating_date;
    /**
     * appBarLayout and viewPager map to plansb_wizard fields, while the four toolbarButton names
     * after them share a prefix but map to distinct plansb_start fields.
     */
    public static final int appBarLayout = R.id.plansb_wizard_app_bar;
    public static final int viewPager = R.id.plansb_wizard_pager;
    public static final int toolbarButtonAppBar = R.id.plansb_start_app_bar;
    public static final int toolbarButtonToolbar = R.id.plansb_start_toolbar;
    public static final int toolbarButtonAction = R.id.plansb_start_next;
    public static final int toolbarButtonPager = R.id.plansb_start_pager;
    /**
     * editCardItem resolves to plansb_week_summary and editCardEditItem to plansb_week_start, so
     * the name suffix here does not match the R field.
     */
    public static final int editCardItem = R.id.plansb_week_summary;
    public static final int editCardCard = R.id.plansb_week_card;
    public static final int editCardDaysChips = R.id.plansb_week_days;
    public static final int editCardTitleText = R.id.plansb_week_title;
    public static final int editCardSubtitleText = R.id.plansb_week_subtitle;
    public static final int editCardEditItem = R.id.plansb_week_start;
    /**
     * Option1 resolves to plansb_zones_mode_user and Option2 to plansb_zones_mode_plan, both
     * beside the group field plansb_zones_mode.
     */
    public static final int paceSelectionModeGroup = R.id.plansb_zones_mode;
    public static final int paceSelectionOption1 = R.id.plansb_zones_mode_user;
    public static final int paceSelectionOption2 = R.id.plansb_zones_mode_plan;
    public static final int paceSelectionGuideline = R.id.plansb_zones_guide;
    /**
     * Labels 1 to 3 interleave with the info button and the two bars; their numbers follow the R
     * suffixes, not their position in this list.
     */
    public static final int paceSelectionLabel1 = R.id.plansb_zones_label1;
    public static final int paceSelectionInfoButton = R.id.plansb_zones_info;
    public static final int paceSelectionLabel2 = R.id.plansb_zones_label2;
    public static final int paceSelectionStandardBar = R.id.plansb_zones_standard;
    public static final int paceSelectionLabel3 = R.id.plansb_zones_label3;
    public static final int paceSelectionMirrorBar = R.id.plansb_zones_mirror;
    /**
     * These four resolve to plansb_wz fields, while paceBarText alone resolves to plansb_pb_text.
     */
    public static final int zoneInfoView = R.id.plansb_wz_info;
    public static final int paceBarView = R.id.plansb_wz_bar;
    public static final int zoneIcon = R.id.plansb_wz_icon;
    public static final int zoneText = R.id.plansb_wz_text;
    public static final int paceBarText = R.id.plansb_pb_text;
    /**
     * addButton and headerView come from plansb_wt fields; recyclerList is a separate
     * plansb_recycler_list field.
     */
    public static final int addButton = R.id.plansb_wt_add;
    public static final int headerView = R.id.plansb_wt_header;
    public static final int recyclerList = R.id.plansb_recycler_list;
    public static final int labelText = R.id.plansb_stat_label;
    public static final int labelIcon = R.id.plansb_stat_label_icon;
    public static final int valueText = R.id.plansb_stat_value;
    public static final int valueIcon = R.id.plansb_stat_value_icon;
    /**
     * The six tabbed names map to plansb_tp fields; only tabbedCollapsingToolbar's field,
     * plansb_tp_collapsing, drops the word toolbar.
     */
    public static final int tabbedAppBar = R.id.plansb_tp_app_bar;
    public static final int tabbedFab = R.id.plansb_tp_fab;
    public static final int tabbedTabs = R.id.plansb_tp_tabs;
    public static final int tabbedToolbar = R.id.plansb_tp_toolbar;
    public static final int tabbedCollapsingToolbar = R.id.plansb_tp_collapsing;
    public static final int tabbedPager = R.id.plansb_tp_pager;
    /**
     * The three dividers are div1 to div3 in R and Divider1 to Divider3 here.
     */
    public static final int detailHeader = R.id.plansb_id_header;
    public static final int detailSummaryText = R.id.plansb_id_summary;
    public static final int detailFirstItem = R.id.plansb_id_first;
    public static final int detailDetailText = R.id.plansb_id_detail;
    public static final int detailNoteText = R.id.plansb_id_note;
    public static final int detailDivider1 = R.id.plansb_id_div1;
    public static final int detailDivider2 = R.id.plansb_id_div2;
    public static final int detailDivider3 = R.id.plansb_id_div3;
    public static final int detailAvatar = R.id.plansb_id_avatar;
    public static final int detailFooterText = R.id.plansb_id_footer;
    public static final int detailSecondItem = R.id.plansb_id_second;
    /**
     * These map to plansb_ef fields; editItemView2 to 5 resolve to item2 to item5, and no constant
     * here reads an item1 field.
     */
    public static final int headerImage = R.id.plansb_ef_header_image;
    public static final int saveButton = R.id.plansb_ef_save;
    public static final int infoCardView = R.id.plansb_ef_info_card;
    public static final int cardImage = R.id.plansb_ef_card_image;
    public static final int editItemView2 = R.id.plansb_ef_item2;
    public static final int editItemView3 = R.id.plansb_ef_item3;
    /**
     * divider, divider2 and divider3 resolve to div1, div2 and div3, so the unnumbered name is the
     * first.
     */
    public static final int divider = R.id.plansb_ef_div1;
    public static final int divider2 = R.id.plansb_ef_div2;
    public static final int divider3 = R.id.plansb_ef_div3;
    /**
     * textView and textView2 map to text1 and text2, again with the unnumbered name standing for
     * number one.
     */
    public static final int textView = R.id.plansb_ef_text1;
    public static final int editItemView4 = R.id.plansb_ef_item4;
    public static final int textView2 = R.id.plansb_ef_text2;
    public static final int editItemView5 = R.id.plansb_ef_item5;
    public static final int workoutOpenButton = R.id.plansb_wi_open;
    public static final int workoutDateText = R.id.plansb_wi_date;
    public static final int workoutDataHeader = R.id.plansb_wi_header;
    public static final int workoutMap = R.id.plansb_wi_map;
    /**
     * These three resolve to user_plan fields rather than plansb ones.
     */
    public static final int descriptionText = R.id.user_plan_description;
    public static final int summaryItems = R.id.user_plan_summary;
    public static final int calendarView = R.id.user_plan_calendar_view;
    /**
     * The week header pair uses week_header fields with no plan prefix.
     */
    public static final int weekHeaderIcon = R.id.week_header_icon;
    public static final int weekHeaderText = R.id.week_header_text;
    /**
     * The last two names bind to plansb_ip list and image fields, closing the R-bound section.
     */
    public static final int imagePickerList = R.id.plansb_ip_list;
    public static final int imagePickerImage = R.id.plansb_ip_image;
}
