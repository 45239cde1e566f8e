/*
 * Layout resource ids for the plan library, plan details and plan builder screens, under the names
 * those screens use. Each field only holds the value of the R entry on its right, and the alias
 * often differs from the layout file name, so check the R name before reusing one.
 */
package app.res2;

import org.brimeria.R;

/** Layout ids asked under this name, as aliases of the app's R. */
public abstract class LayoutIds2 {
    /**
     * planLibrary and planLibraryLayout are two separate layouts, plan_library and
     * plan_library_page; changing one leaves the other as it is.
     */
    public static final int planLibrary = R.layout.plan_library;
    public static final int planLibraryLayout = R.layout.plan_library_page;
    public static final int planListItemLayout = R.layout.plan_list_item;
    public static final int planNestedItem = R.layout.plan_nested_item;
    public static final int planSectionLayout = R.layout.plan_section;
    /**
     * planDetails inflates plan_reviews, so the alias and the file name do not match here.
     */
    public static final int planDetails = R.layout.plan_reviews;
    public static final int planHeaderItem = R.layout.plan_header_item;
    public static final int planReviewItem = R.layout.plan_review_item;
    public static final int trainingItem = R.layout.training_item;
    public static final int fragmentPlanRating = R.layout.fragment_plan_rating;
    /**
     * From here most aliases point at plansb_ layouts whose names differ from the alias, for
     * example toolbarButton inflates plansb_start and editItemCard inflates plansb_start_week.
     */
    public static final int mainPager = R.layout.plansb_wizard;
    public static final int toolbarButton = R.layout.plansb_start;
    public static final int editItemCard = R.layout.plansb_start_week;
    public static final int paceSelection = R.layout.plansb_start_zones;
    public static final int zoneInfo = R.layout.plansb_wizard_zones;
    public static final int paceBar = R.layout.plansb_pace_bar_page;
    public static final int listScreen = R.layout.plansb_wizard_trainings;
    /**
     * recyclerList here is plansb_recycler_list, while LayoutIds in app.resources has its own
     * recyclerList for recycler_list, so a class importing both must qualify the name.
     */
    public static final int recyclerList = R.layout.plansb_recycler_list;
    public static final int statCard = R.layout.plansb_stat_card;
    public static final int tabbedPager = R.layout.plansb_tabbed_pager;
    public static final int itemDetail = R.layout.plansb_item_detail;
    public static final int editForm = R.layout.plansb_edit_form;
    public static final int workoutItem = R.layout.plansb_workout_item;
    public static final int planCreatorZoneInfo = R.layout.plansb_zone_info;
    public static final int userPlan = R.layout.user_plan;
    public static final int weekHeaderLayout = R.layout.week_header;
    public static final int fragmentImagePicker = R.layout.plansb_image_picker;
    public static final int itemImage = R.layout.plansb_image_item;
}
