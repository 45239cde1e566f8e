package app.auth3;

import android.content.Context;

import tasks.SuccessListener;
import tasks.TaskResultSource;

final class SignInSuccessListener implements SuccessListener {
	final TaskResultSource callback;
	final Context context;
	SignInSuccessListener(AuthManager authManager, TaskResultSource source, Context context) {
		this.callback = source;
		this.context = context;
	}
	@Override
	public final void onSuccess(Object object) {
		callback.setResult((com.google.firebase.auth.h_2) object);
		AuthManager.onTaskFinished(context);
	}
}
