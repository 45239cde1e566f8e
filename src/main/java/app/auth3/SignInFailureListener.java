package app.auth3;

import android.content.Context;

import tasks.FailureListener;
import tasks.TaskResultSource;

final class SignInFailureListener implements FailureListener {
	final TaskResultSource callback;
	final Context context;
	SignInFailureListener(AuthManager authManager, TaskResultSource source, Context context) {
		this.callback = source;
		this.context = context;
	}
	@Override
	public final void onFailure(Exception e) {
		this.callback.setException(e);
		AuthManager.onTaskFinished(this.context);
	}
}
