/*
 * Decides when a RefreshScheduler may run: only while activityCount is positive and the app is in
 * the foreground. The constructor registers an AuthStateListener that flips inBackground, while
 * setActivityCount and updateExpiry schedule or cancel on their own.
 */
package app.auth3;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.internal.firebase_auth_api.zzadg;

public final class TokenRefresher {

	// The RefreshScheduler responsible for scheduling the refresh.
	private final RefreshScheduler refresher;
	// The application status.
	private volatile boolean inBackground = false;

	/**
	 * Starts at zero, so nothing is scheduled until setActivityCount raises it.
	 */
	private volatile int activityCount = 0;

	public TokenRefresher(com.google.firebase.FirebaseApp app) {
		Context context = app.l();
		this.refresher = new RefreshScheduler(app);
		BackgroundDetector.initialize((Application) context.getApplicationContext());
		BackgroundDetector.getInstance().addListener(new AuthStateListener(this));
	}

	static RefreshScheduler getRefresher(TokenRefresher tokenRefresher) {
		return tokenRefresher.refresher;
	}

	static void setInBackground(TokenRefresher tokenRefresher, boolean inBackground) {
		tokenRefresher.inBackground = inBackground;
	}

	static boolean isInForeground(TokenRefresher tokenRefresher) {
		return tokenRefresher.isActive();
	}

	private final boolean isActive() {
		return activityCount > 0 && !inBackground;
	}

	public final void scheduleRefresh() {
		// Only cancels the scheduler; the background listener calls it when the app leaves the
		// foreground.
		refresher.cancel();
	}

	public final void setActivityCount(int count) {
		// Only a change from zero to positive schedules, and only a change from nonzero to zero
		// cancels; 2 to 3 just stores. The count is stored first so isActive sees it.
		if (count > 0 && activityCount == 0) {
			this.activityCount = count;
			if (isActive()) {
				refresher.schedule();
			}
		} else if (count == 0 && activityCount != 0) {
			refresher.cancel();
		}
		activityCount = count;
	}

	public final void updateExpiry(zzadg response) {
		if (response == null) {
			return;
		}
		long expiry;
		long startTime;
		expiry = response.zzb();
		// Default to one hour when the response carries no expiry.
		if (expiry <= 0) {
			expiry = 3600L;
		}
		startTime = response.zzc();
		// Expiry seconds become milliseconds added to zzc(); for example, 3600 with 1000 gives
		// 3601000. Backoff resets to -1.
		long millis = ((expiry * 1000L) + startTime);
		RefreshScheduler localRefresher = this.refresher;
		localRefresher.expiresAtMillis = millis;
		localRefresher.backoffMillis = -1L;
		if (isActive()) {
			this.refresher.schedule();
		}
	}
}
