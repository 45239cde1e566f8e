/*
 * Predicate that is true for a UserBest whose isEnabled returns false. handleExcludedMap uses it
 * to keep only the disabled bests.
 */
package app.excluded;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

/**
 * Проверяет, что пользовательский рекорд отключён.
 */
public final class DisabledUserPredicate implements Predicate<UserBest> {

    @Override
    public boolean test(UserBest userBest) {
        return ProfileBestsExcludedFragment.isExcludedUser(userBest);
    }
}
