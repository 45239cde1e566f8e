/*
 * String resource ids for the plan screens and the plan builder, as aliases of the app's R. Each
 * field only copies the id, so the text itself is edited in the string resources, not here.
 */
package app.res2;

import org.brimeria.R;

/** String ids asked under this name, as aliases of the app's R. */
public abstract class StringIds {
    /**
     * Ids from here to noTrainings come from plan_ resources, and the ones after them come from
     * plansb_ resources.
     */
    public static final int planLimitMessage = R.string.plan_limit_message;
    public static final int shareChooserTitle = R.string.plan_share_chooser_title;
    public static final int genericErrorMessage = R.string.plan_generic_error;
    public static final int deleteDialogTitle = R.string.plan_delete_dialog_title;
    public static final int planDeletedMessage = R.string.plan_deleted_message;
    public static final int cannotDeletePlanMessage = R.string.plan_cannot_delete_message;
    public static final int serviceUnavailableMessage = R.string.plan_service_unavailable;
    public static final int tabDetailsTitle = R.string.plan_tab_details;
    public static final int tabTrainingsTitle = R.string.plan_tab_trainings;
    public static final int tabGpsTitle = R.string.plan_tab_gps;
    public static final int tabReviewsTitle = R.string.plan_tab_reviews;
    public static final int reviewRequired = R.string.plan_review_required;
    public static final int noZonesMessage = R.string.plan_no_zones_message;
    public static final int weekLabel = R.string.plan_week_label;
    public static final int durationLabel = R.string.plan_duration_label;
    public static final int limitReached = R.string.plan_training_limit_reached;
    public static final int noTrainings = R.string.plan_no_trainings;
    /**
     * FINISH and NEXT are upper case, unlike the rest, and callers refer to them by these exact
     * names.
     */
    public static final int FINISH = R.string.plansb_finish;
    public static final int NEXT = R.string.plansb_next;
    /**
     * headerDate points at plansb_start_date while startDateLabel points at plansb_last_training,
     * so pick by the resource on the right, not by the alias.
     */
    public static final int headerDate = R.string.plansb_start_date;
    public static final int startDateLabel = R.string.plansb_last_training;
    public static final int trainingsSummary = R.string.plansb_trainings_summary;
    public static final int durationSummary = R.string.plansb_duration_summary;
    /**
     * noTrainingsMessage (plansb_no_trainings) and noTrainings above (plan_no_trainings) are
     * separate string resources and can have different text.
     */
    public static final int noTrainingsMessage = R.string.plansb_no_trainings;
    public static final int workoutDateTitle = R.string.plansb_workout_date;
    public static final int distanceLabel = R.string.plansb_distance;
    public static final int paceLabel = R.string.plansb_pace;
    public static final int imageItemLabel = R.string.plansb_image;
    public static final int invalidZonesMessage = R.string.plansb_invalid_zones;
}
