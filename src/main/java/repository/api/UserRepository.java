package repository.api;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.a_2;
import io.reactivex.rxjava3.core.o_2;
import io.reactivex.rxjava3.core.v_2;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.userPlan.UserTraining;

public interface UserRepository {

	v_2 fetchHistory();

	v_2 fetchWeights();

	/**
	 * Profiles are fetched by id, while settings, stats and user take no id.
	 */
	o_2 fetchProfile(String id);

	o_2 fetchSettings();

	o_2 fetchStats();

	o_2 fetchUser();

	LiveData observeAvatar(int radius);

	/**
	 * Takes two separate byte arrays, one for profile and one for menu.
	 */
	LiveData observeImage(byte[] profile, byte[] menu);

	LiveData observeEmail(String userId);

	LiveData observeName(String userId);

	LiveData observeFavorites();

	LiveData observeHistory();

	LiveData observeLevel(String userId);

	LiveData observeSettings();

	/**
	 * The distance is in kilometers and is paired with an int user plan id.
	 */
	LiveData observeWeightAt(int userPlanId, float distKm);

	LiveData observeWeights(UserWeights weights);

	LiveData observeUser();

	/**
	 * Both password changes and account deletion require the current password.
	 */
	a_2 changePassword(String pwd, String newPwd);

	a_2 deleteAccount(String pwd);

	a_2 deleteWorkout(String id);

	a_2 removeItem(String id);

	a_2 setFavorite(String id, boolean isFavorite);

	a_2 setNotified(String id, boolean isNotified);

	a_2 setPublic(String id, boolean isPublic);

	a_2 saveProfile(UserProfile profile, UserWeights weights);

	a_2 saveTraining(UserTraining training);

	a_2 updateTraining(UserTraining training);

	a_2 saveUser(UserShoes shoes, Uri avatar, boolean isAvatarChange);

	a_2 uploadPhoto(String name, Uri photo);

	/**
	 * Returns a plain String rather than an observable.
	 */
	String currentUserId();
}
