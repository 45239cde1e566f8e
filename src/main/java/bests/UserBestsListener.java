/*
 * Callback contract whose one method takes a non-null UserBestsCard.
 */
package bests;

import androidx.annotation.NonNull;

import org.brimeria.core.common.ui.bests.UserBestsCard;

public interface UserBestsListener {
    void onUserBest(@NonNull UserBestsCard best);
}
