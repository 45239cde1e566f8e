/*
 * Handles a successful verification call. A valid response completes the sign-in task; otherwise
 * the phone verification state is cleared and a fallback starts with the same task.
 */
package app.auth3;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import verification.VerificationApi;

final class ProviderSignInListener implements OnSuccessListener {
	final PhoneVerifier owner;
	final TaskCompletionSource callback;
	final FirebaseAuth auth;
	final ProviderCallback provider;
	final Activity activity;
	ProviderSignInListener(PhoneVerifier phoneVerifier, TaskCompletionSource source, FirebaseAuth auth, ProviderCallback provider, Activity act) {
		this.owner = phoneVerifier;
		this.callback = source;
		this.auth = auth;
		this.provider = provider;
		this.activity = act;
	}
	@Override
	public final void onSuccess(Object object) {
		VerificationApi.Response response = (VerificationApi.Response) object;
		// A response accepted by isValidResponse completes the task with a SignInResult carrying
		// only its result, and the return skips the fallback.
		if (ProviderUtils.isValidResponse(response)) {
			this.callback.setResult(new SignInResult(response.getResult(), null, null));
			return;
		}
		// State is cleared before the fallback runs, which receives the same callback.
		PhoneVerifier.clearState();
		PhoneVerifier.verifyWithFallback(this.owner, this.auth, this.provider, this.activity, this.callback);
	}
}
