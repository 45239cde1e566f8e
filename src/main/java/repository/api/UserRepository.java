/*
 * Contract for user account and profile data. One-shot reads come back as Rx Single or Observable,
 * ongoing state and the password and email updates as LiveData, and writes such as profile,
 * training, favorite, notified or public flags and account deletion as Completable.
 * currentUserEmail is the only method that answers synchronously, as a plain String.
 */
package repository.api;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.userPlan.UserTraining;

public interface UserRepository {

	Single fetchHistory();

	Single fetchWeights();

	Observable fetchProfile(String id);

	Observable fetchSettings();

	Observable fetchStats();

	Observable fetchUser();

	LiveData observeAvatar(int radius);

	LiveData observeImage(byte[] profile, byte[] menu);

	LiveData updatePassword(String password);

	LiveData observeName(String userId);

	LiveData observeFavorites();

	LiveData observeHistory();

	LiveData updateEmail(String email);

	LiveData observeSettings();

	LiveData observeWeightAt(int userPlanId, float distKm);

	LiveData observeWeights(UserWeights weights);

	LiveData observeUser();

	/**
	 * Unlike updatePassword, which takes only the new password and reports through LiveData, this
	 * takes the current and the new password and reports through a Completable.
	 */
	Completable changePassword(String pwd, String newPwd);

	Completable deleteAccount(String pwd);

	Completable deleteWorkout(String id);

	Completable removeItem(String id);

	Completable setFavorite(String id, boolean isFavorite);

	Completable setNotified(String id, boolean isNotified);

	Completable setPublic(String id, boolean isPublic);

	Completable saveProfile(UserProfile profile, UserWeights weights);

	Completable saveTraining(UserTraining training);

	Completable updateTraining(UserTraining training);

	Completable saveUser(UserShoes shoes, Uri avatar, boolean isAvatarChange);

	Completable uploadPhoto(String name, Uri photo);

	String currentUserEmail();
}
