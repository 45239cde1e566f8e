/*
 * Settings stored in RxPreferences under keys read from string resources through the Context.
 * Getters returning Single wrap the Maybe read in defaultIfEmpty; getters returning Maybe complete
 * empty when unset. The distance-unit and first-day-of-week defaults come from the default
 * locale's country. getDistanceGoal chains the stored number, the distance unit and a conversion
 * to meters. Each setter writes one key and returns the Completable from preferences.
 */
package app.settings;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.time.temporal.WeekFields;

import java.util.Locale;

import app.feedback2.SupportedLanguages;
import app.messages.LocalizedMessages;
import app.resources.StringResources;

public class AndroidSettingsRepository implements SettingsRepository {
    private final RxPreferences preferences;
    /**
     * Built once in the constructor from the same context and preferences; getPreferenceStore
     * returns this instance.
     */
    private final LocalizedMessages rxPreferences;
    private final Context context;

    public AndroidSettingsRepository(
            Context context,
            RxPreferences preferences
    ) {
        this.context = context;
        this.preferences = preferences;

        rxPreferences = new LocalizedMessages(context, preferences);
    }

    /**
     * Keeps 1 to 7 in java.time numbering (1 Monday, 7 Sunday); anything else, such as 0 or 8,
     * becomes the first day for the default locale's country, for example 7 (Sunday) for US.
     */
    private static Integer normalizeFirstDayOfWeek(Integer day) {
        if (day >= 1 && day <= 7) {
            return day;
        } else {
            return WeekFields.of(new Locale("", Locale.getDefault().getCountry()))
                    .getFirstDayOfWeek()
                    .getValue();
        }
    }

    // Converts a distance in miles or kilometers to meters
    private Integer convertDistance(Float distance, String distanceUnit) {
        // Any unit other than the miles string counts as kilometers. The cast truncates: 2.5 miles
        // gives (int) 4023.36 = 4023 meters, and 2.5 km gives 2500.
        if (distanceUnit.equals(context.getString(StringResources.unit_miles))) {
            return (int) (distance * 1609.344f);
        } else {
            return (int) (distance * 1000.0f);
        }
    }

    private SingleSource<Integer> getDistanceInUnits(Float distance) {
        // The conversion waits on getDistanceUnit, so a stored unit or the locale default decides
        // the factor.
        return getDistanceUnit().map(distanceUnit -> convertDistance(distance, distanceUnit));
    }

    @Override
    public Completable setTargetWeight(long targetWeight) {
        return preferences.setLong(context.getString(StringResources.key_target_weight), targetWeight);
    }

    @Override
    public Maybe<String> getGender() {
        // Stays a Maybe with no default, completing empty when the key was never set; getEmail,
        // getCountry2 and getName behave the same.
        return preferences.getString(context.getString(StringResources.key_gender));
    }

    @Override
    public Single<Boolean> getNotificationsEnabled() {
        return preferences.getBoolean(context.getString(StringResources.key_notifications_enabled))
                .defaultIfEmpty(false);
    }

    @Override
    public Maybe<String> getEmail() {
        return preferences.getString(context.getString(StringResources.key_email));
    }

    @Override
    public Single<String> getDistanceUnit() {
        String currentRegion = Locale.getDefault().getCountry();
        // Miles only when the default locale's country is US, LR or MM; any other country,
        // including an empty one, gives kilometers.
        String defaultDistanceUnit = (
                currentRegion.equals("US") || currentRegion.equals("LR") || currentRegion.equals("MM")
        ) ? context.getString(StringResources.unit_miles) : context.getString(StringResources.unit_kilometers);
        // A stored unit replaces this default whenever the key is set.
        return preferences.getString(context.getString(StringResources.key_distance_unit))
                .defaultIfEmpty(defaultDistanceUnit);
    }

    @Override
    public LocalizedMessages getPreferenceStore() {
        return rxPreferences;
    }

    @Override
    public Single<Boolean> getUseMetricUnits() {
        return preferences.getBoolean(context.getString(StringResources.key_use_metric_units))
                .defaultIfEmpty(true);
    }

    @Override
    public Single<Integer> getFirstDayOfWeek2() {
        // A stored string that is not a number makes the Single fail with NumberFormatException.
        // The fallback argument is computed when the method is called, not at subscription, and
        // normalizeFirstDayOfWeek then replaces out-of-range values, so a stored 9 becomes the
        // locale's first day.
        return preferences.getString(context.getString(StringResources.key_first_day_of_week))
                .map(Integer::parseInt)
                .defaultIfEmpty(
                        WeekFields.of(new Locale("", Locale.getDefault().getCountry()))
                                .getFirstDayOfWeek()
                                .getValue()
                )
                .map(AndroidSettingsRepository::normalizeFirstDayOfWeek);
    }

    @Override
    public Completable setName(String name) {
        return preferences.setString(context.getString(StringResources.key_name), name);
    }

    @Override
    public Single<Boolean> getRemindersEnabled() {
        return preferences.getBoolean(context.getString(StringResources.key_reminders_enabled))
                .defaultIfEmpty(true);
    }

    @Override
    public Single<Long> getStepGoal() {
        // 0 stands in for unset, so callers cannot tell an unset goal from a stored 0;
        // getTargetWeight, getWeeklyGoal and getBirthYear use the same fallback.
        return preferences.getLong(context.getString(StringResources.key_step_goal))
                .defaultIfEmpty(0L);
    }

    @Override
    public Completable setBirthYear(long year) {
        return preferences.setLong(context.getString(StringResources.key_birth_year), year);
    }

    @Override
    public Maybe<String> getCountry2() {
        return preferences.getString(context.getString(StringResources.key_country));
    }

    @Override
    public Single<Boolean> getMarketingOptIn() {
        return preferences.getBoolean(context.getString(StringResources.key_marketing_opt_in))
                .defaultIfEmpty(false);
    }

    @Override
    public Single<Boolean> getSoundEnabled() {
        return preferences.getBoolean(context.getString(StringResources.key_sound_enabled))
                .defaultIfEmpty(true);
    }

    @Override
    public Single<Boolean> getVibrationEnabled() {
        return preferences.getBoolean(context.getString(StringResources.key_vibration_enabled))
                .defaultIfEmpty(true);
    }

    @Override
    public Single<Boolean> getAnalyticsEnabled() {
        return preferences.getBoolean(context.getString(StringResources.key_analytics_enabled))
                .defaultIfEmpty(true);
    }

    @Override
    public Single<String> getDefaultWorkout() {
        return preferences.getString(context.getString(StringResources.key_default_workout))
                .defaultIfEmpty(SupportedLanguages.language);
    }

    @Override
    public Single<Boolean> getDarkMode() {
        return preferences.getBoolean(context.getString(StringResources.key_dark_mode))
                .defaultIfEmpty(false);
    }

    @Override
    public Completable setStepGoal(long goal) {
        return preferences.setLong(context.getString(StringResources.key_step_goal), goal);
    }

    @Override
    public Completable setCountry(String country) {
        return preferences.setString(context.getString(StringResources.key_country), country);
    }

    @Override
    public Completable setWeeklyGoal(long goal) {
        return preferences.setLong(context.getString(StringResources.key_weekly_goal), goal);
    }

    @Override
    public Single<Long> getTargetWeight() {
        return preferences.getLong(context.getString(StringResources.key_target_weight))
                .defaultIfEmpty(0L);
    }

    @Override
    public Single<Long> getWeeklyGoal() {
        return preferences.getLong(context.getString(StringResources.key_weekly_goal))
                .defaultIfEmpty(0L);
    }

    @Override
    public Completable setGender(String gender) {
        return preferences.setString(context.getString(StringResources.key_gender), gender);
    }

    @Override
    public Single<Integer> getDistanceGoal() {
        // The goal is stored as a string in the user's unit and defaults to 1. A stored "5" gives
        // 8046 meters with miles (5 × 1609.344 = 8046.72, truncated) and 5000 with kilometers; a
        // non-numeric value fails with NumberFormatException.
        return preferences.getString(context.getString(StringResources.key_distance_goal))
                .map(Float::parseFloat)
                .defaultIfEmpty(1f)
                .flatMap(this::getDistanceInUnits);
    }

    @Override
    public Maybe<String> getName() {
        return preferences.getString(context.getString(StringResources.key_name));
    }

    @Override
    public Single<Boolean> getWorkoutReminders() {
        return preferences.getBoolean(context.getString(StringResources.key_workout_reminders))
                .defaultIfEmpty(true);
    }

    @Override
    public Completable setEmail(String email) {
        return preferences.setString(context.getString(StringResources.key_email), email);
    }

    @Override
    public Single<Long> getBirthYear() {
        return preferences.getLong(context.getString(StringResources.key_birth_year))
                .defaultIfEmpty(0L);
    }
}
