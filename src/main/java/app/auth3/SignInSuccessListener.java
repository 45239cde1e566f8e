/*
 * Completes the sign-in task with the success result, then calls AuthManager.onTaskFinished with
 * the stored context.
 */
package app.auth3;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SignInSuccessListener implements OnSuccessListener {
	final TaskCompletionSource callback;
	final Context context;
	SignInSuccessListener(AuthManager authManager, TaskCompletionSource source, Context context) {
		this.callback = source;
		this.context = context;
	}
	@Override
	public final void onSuccess(Object object) {
		// The result must be an h_2, or the cast throws ClassCastException before the task is
		// touched.
		callback.setResult((com.google.firebase.auth.h_2) object);
		AuthManager.onTaskFinished(context);
	}
}
