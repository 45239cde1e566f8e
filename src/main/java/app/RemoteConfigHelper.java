/*
 * Reads app limits from Firebase Remote Config and refreshes them. The static getters read the
 * shared singleton directly, so they return the currently active values, or defaults before any
 * fetch, or 0 for a key that has neither. An instance holding an Activity applies settings and
 * defaults, then fetches and activates.
 */
package app;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.resources.BoolResources;

public class RemoteConfigHelper {

	private final Activity activity;
	private final FirebaseRemoteConfig remoteConfig;

	private final FirebaseRemoteConfigSettings.Builder reviewManager;

	public RemoteConfigHelper(Activity activity) {
		this.activity = activity;
		this.remoteConfig = FirebaseRemoteConfig.getInstance();
		this.reviewManager = new FirebaseRemoteConfigSettings.Builder();
	}

	public static int getFreePlanCountLimit() {
		// The long is cast to int, so a value outside int range wraps instead of failing.
		return (int) FirebaseRemoteConfig.getInstance().getLong("plan_count_limit_user_free");
	}

	public static long getReviewRequestInterval() {
		return FirebaseRemoteConfig.getInstance().getLong("in_app_review_request_interval");
	}

	public static int getPlanMinDescriptionLength() {
		return (int) FirebaseRemoteConfig.getInstance().getLong("plan_min_description_length");
	}

	public static int getPlanMinTitleLength() {
		return (int) FirebaseRemoteConfig.getInstance().getLong("plan_min_title_length");
	}

	public static int getPlanTrainingCountLimit() {
		return (int) FirebaseRemoteConfig.getInstance().getLong("plan_training_count_limit");
	}

	public static int getPremiumPlanCountLimit() {
		return (int) FirebaseRemoteConfig.getInstance().getLong("plan_count_limit_user_premium");
	}

	private static void onConfigUpdated(Task<Boolean> task) {
		if (task.isSuccessful()) {
			// The message is built but not logged.
			new StringBuilder().append("Remote Config params updated: ").append(task.getResult());
		}
	}

	public void fetchRemoteConfig() {
		// Settings come from a builder with nothing set, so the library defaults apply.
		remoteConfig.setConfigSettingsAsync(reviewManager.build());

		remoteConfig.setDefaultsAsync(BoolResources.boolFirst);
		// Passing the Activity scopes the listener to it, so the listener is removed when the
		// Activity stops.
		remoteConfig.fetchAndActivate()
				.addOnCompleteListener(activity, RemoteConfigHelper::onConfigUpdated);
	}
}
