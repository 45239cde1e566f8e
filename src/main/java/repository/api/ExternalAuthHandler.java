package repository.api;

import android.app.Activity;

import androidx.lifecycle.LiveData;

public interface ExternalAuthHandler {

	/**
	 * The status of the auth flow.
	 */
	LiveData observeStatus(String service);

	/**
	 * The state string is supplied by the caller together with the service name.
	 */
	void startSignIn(Activity activity, String service, String state);


}
