/*
 * Drawable resource ids for icons used across the app: back and next icons, best time and best
 * distance icons, feel levels 1 to 5, music genres, and plan and premium icons. Each field only
 * copies the R id on its right, so changing an image means editing the drawable resource. Several
 * aliases share one drawable.
 */
package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class DrawableIds {
  /**
   * back_alternate_icon uses the ic_close drawable, while back_icon uses ic_back.
   */
  public static final int back_alternate_icon = R.drawable.ic_close;
  public static final int back_icon = R.drawable.ic_back;
  public static final int next_icon = R.drawable.ic_next;
  public static final int probe = R.drawable.ic_sign_in_logo;
  /**
   * Time-based best icons come first, then distance ones in km and mile pairs, then half marathon,
   * marathon, 50 km and 100 km, which have no mile version.
   */
  public static final int best12Minutes = R.drawable.ic_best_12_minutes;
  public static final int best1Hour = R.drawable.ic_best_1_hour;
  public static final int best2Hours = R.drawable.ic_best_2_hours;
  public static final int best5Hours = R.drawable.ic_best_5_hours;
  public static final int best1Km = R.drawable.ic_best_1_km;
  public static final int best1Mi = R.drawable.ic_best_1_mi;
  public static final int best3Km = R.drawable.ic_best_3_km;
  public static final int best3Mi = R.drawable.ic_best_3_mi;
  public static final int best5Km = R.drawable.ic_best_5_km;
  public static final int best5Mi = R.drawable.ic_best_5_mi;
  public static final int best10Km = R.drawable.ic_best_10_km;
  public static final int best10Mi = R.drawable.ic_best_10_mi;
  public static final int bestHalfMarathon = R.drawable.ic_best_half_marathon;
  public static final int bestMarathon = R.drawable.ic_best_marathon;
  public static final int best50Km = R.drawable.ic_best_50_km;
  public static final int best100Km = R.drawable.ic_best_100_km;
  /**
   * feelDrawable1 to feelDrawable5 map in order to ic_feel_1 to ic_feel_5, so the digit in the
   * alias matches the digit in the resource.
   */
  public static final int feelDrawable1 = R.drawable.ic_feel_1;
  public static final int feelDrawable2 = R.drawable.ic_feel_2;
  public static final int feelDrawable3 = R.drawable.ic_feel_3;
  public static final int feelDrawable4 = R.drawable.ic_feel_4;
  public static final int feelDrawable5 = R.drawable.ic_feel_5;
  public static final int GENRE_CLASSICAL = R.drawable.ic_genre_classical;
  public static final int GENRE_COUNTRY = R.drawable.ic_genre_country;
  public static final int GENRE_DEFAULT = R.drawable.ic_genre_default;
  public static final int GENRE_ELECTRONIC = R.drawable.ic_genre_electronic;
  public static final int GENRE_FOLK = R.drawable.ic_genre_folk;
  public static final int GENRE_HIP_HOP = R.drawable.ic_genre_hip_hop;
  public static final int GENRE_JAZZ = R.drawable.ic_genre_jazz;
  public static final int GENRE_METAL = R.drawable.ic_genre_metal;
  public static final int GENRE_POP = R.drawable.ic_genre_pop;
  public static final int GENRE_PUNK = R.drawable.ic_genre_punk;
  public static final int GENRE_ROCK = R.drawable.ic_genre_rock;
  public static final int GENRE_SAMBA = R.drawable.ic_genre_samba;
  public static final int GENRE_SOUNDTRACK = R.drawable.ic_genre_soundtrack;
    public static final int zoneButtonIcon = R.drawable.plansb_ic_zone;
  /**
   * icPlanCategory, icPlanDates and icPlanTrainings hold the same ids as iconFirst, iconSecond and
   * iconThird below. The two sets are interchangeable, and replacing one of these drawables
   * changes both.
   */
  public static final int icPlanCategory = R.drawable.ic_plan_category;
  public static final int icPlanDates = R.drawable.ic_plan_dates;
  public static final int icPlanTrainings = R.drawable.ic_plan_trainings;
    public static final int iconFirst = R.drawable.ic_plan_category;
    public static final int iconSecond = R.drawable.ic_plan_dates;
    public static final int iconThird = R.drawable.ic_plan_trainings;
  /**
   * premiumIcon and premiumDialogIcon both name ic_premium. The fully qualified org.brimeria.R is
   * the same class as the imported R.
   */
  public static final int premiumIcon = org.brimeria.R.drawable.ic_premium;
  public static final int premiumDialogIcon = org.brimeria.R.drawable.ic_premium;
  public static final int placeholder = R.drawable.placeholder;
  public static final int notificationIcon = R.drawable.rn_ic_run;
}
