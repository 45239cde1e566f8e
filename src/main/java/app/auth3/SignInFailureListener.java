/*
 * Fails the sign-in task with the given exception, then calls AuthManager.onTaskFinished with the
 * stored context.
 */
package app.auth3;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SignInFailureListener implements OnFailureListener {
	final TaskCompletionSource callback;
	final Context context;
	SignInFailureListener(AuthManager authManager, TaskCompletionSource source, Context context) {
		this.callback = source;
		this.context = context;
	}
	@Override
	public final void onFailure(Exception e) {
		// setException throws IllegalStateException if the task is already complete, and
		// onTaskFinished is then skipped.
		this.callback.setException(e);
		AuthManager.onTaskFinished(this.context);
	}
}
