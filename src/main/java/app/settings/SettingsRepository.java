/*
 * Contract for reading and writing app settings reactively. In AndroidSettingsRepository the
 * Single getters substitute a default for unset keys, the Maybe getters complete empty, and each
 * setter returns the Completable of one write.
 */
package app.settings;

import app.messages.LocalizedMessages;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

public interface SettingsRepository {

    Completable setTargetWeight(long targetWeight);

    Maybe<String> getGender();

    Single<Boolean> getNotificationsEnabled();

    Maybe<String> getEmail();

    Single<String> getDistanceUnit();

    /**
     * Returns a LocalizedMessages object rather than a stored value, unlike the other members.
     */
    LocalizedMessages getPreferenceStore();

    Single<Boolean> getUseMetricUnits();

    /**
     * AndroidSettingsRepository returns java.time numbering here: 1 for Monday to 7 for Sunday.
     */
    Single<Integer> getFirstDayOfWeek2();

    Completable setName(String name);

    Single<Boolean> getRemindersEnabled();

    Single<Long> getStepGoal();

    Completable setBirthYear(long year);

    Maybe<String> getCountry2();

    Single<Boolean> getMarketingOptIn();

    Single<Boolean> getSoundEnabled();

    Single<Boolean> getVibrationEnabled();

    Single<Boolean> getAnalyticsEnabled();

    Single<String> getDefaultWorkout();

    Single<Boolean> getDarkMode();

    Completable setStepGoal(long goal);

    Completable setCountry(String country);

    Completable setWeeklyGoal(long goal);

    Single<Long> getTargetWeight();

    Single<Long> getWeeklyGoal();

    Completable setGender(String gender);

    /**
     * AndroidSettingsRepository returns this in whole meters, converted from the stored goal and
     * the distance unit.
     */
    Single<Integer> getDistanceGoal();

    Maybe<String> getName();

    Single<Boolean> getWorkoutReminders();

    Completable setEmail(String email);

    Single<Long> getBirthYear();
}
